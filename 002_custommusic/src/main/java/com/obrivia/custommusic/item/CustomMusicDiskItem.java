package com.obrivia.custommusic.item;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.TooltipDisplay;

public class CustomMusicDiskItem extends Item {

    public CustomMusicDiskItem(Properties properties) {
        super(properties);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
                                Consumer<Component> tooltip, TooltipFlag flag) {
        CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
        if (customData != null && customData.contains("CustomMusicFile")) {
            String filename = customData.copyTag().getStringOr("CustomMusicFile", "");
            tooltip.accept(Component.literal("\u00a77Track: " + filename).withStyle(ChatFormatting.GRAY));
            tooltip.accept(Component.literal("\u00a78Place in Disc Player and click Play").withStyle(ChatFormatting.DARK_GRAY));
        }
    }
}
