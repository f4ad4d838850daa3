package com.obrivia.custommusic.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;

/**
 * Custom music disk item - similar to vanilla disks but plays custom audio
 */
public class CustomMusicDiskItem extends Item {
    
    public CustomMusicDiskItem(Properties properties) {
        super(properties);
    }
    
    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, 
                                List<Component> tooltip, TooltipFlag flag) {
        CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
        if (customData != null && customData.contains("CustomMusicFile")) {
            String filename = customData.copyTag().getString("CustomMusicFile");
            tooltip.add(Component.literal("§7Track: " + filename).withStyle(ChatFormatting.GRAY));
            tooltip.add(Component.literal("§8Place in Disc Player and click Play").withStyle(ChatFormatting.DARK_GRAY));
        }
    }
}
