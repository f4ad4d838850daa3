// Stands in for the host (Minecraft): a count of an item with its data components.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.serialization.Codec;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    /**
     * Only id, count, custom data and custom name are written and read, each under a key of this
     * stub's own, while Minecraft's codec stores a components map.
     */
    public static final Codec<ItemStack> OPTIONAL_CODEC = Codec.of(ItemStack::save, tag -> parse((CompoundTag) tag));
    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) { this.item = item.asItem(); this.count = count; }

    public boolean isEmpty() { return item == Items.AIR || count <= 0; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public boolean is(Item other) { return getItem() == other; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void grow(int n) { count += n; }
    public void shrink(int n) { count -= n; }
    /**
     * This stub reads the item's fixed limit, while Minecraft reads the stack's max stack size
     * component.
     */
    public int getMaxStackSize() { return item.getMaxStackSize(); }

    public ItemStack split(int n) {
        ItemStack out = copyWithCount(Math.min(n, getCount()));
        shrink(out.getCount());
        return out;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) { return (T) components.get(type); }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<T> type, T value) { return (T) components.put(type, value); }

    public ItemStack copy() { return copyWithCount(count); }

    public ItemStack copyWithCount(int n) {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, n);
        copy.components.putAll(components);
        return copy;
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) { return a.getItem() == b.getItem() && a.components.equals(b.components); }

    public Component getHoverName() {
        Component name = get(DataComponents.CUSTOM_NAME);
        // Without a custom name this stub shows the registry id, while Minecraft shows the item's
        // translated name.
        return name != null ? name : Component.literal(String.valueOf(BuiltInRegistries.ITEM.getKey(getItem())));
    }

    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName());
        getItem().appendHoverText(this, context, TooltipDisplay.DEFAULT, lines::add, flag);
        return lines;
    }

    private static Object save(ItemStack stack) {
        CompoundTag tag = new CompoundTag();
        if (stack.isEmpty()) return tag;
        tag.putString("id", String.valueOf(BuiltInRegistries.ITEM.getKey(stack.item)));
        tag.put("count", stack.count);
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        if (data != null) tag.put("custom_data", data.copyTag());
        Component name = stack.get(DataComponents.CUSTOM_NAME);
        if (name != null) tag.putString("custom_name", name.getString());
        return tag;
    }

    private static ItemStack parse(CompoundTag tag) {
        Item item = tag.contains("id") ? BuiltInRegistries.ITEM.getValue(Identifier.parse(tag.getStringOr("id", ""))) : Items.AIR;
        if (item == null) throw new IllegalArgumentException("Unknown item " + tag);
        ItemStack stack = new ItemStack(item, tag.get("count") instanceof Integer n ? n : 1);
        if (tag.get("custom_data") instanceof CompoundTag data) stack.set(DataComponents.CUSTOM_DATA, CustomData.of(data));
        if (tag.contains("custom_name")) stack.set(DataComponents.CUSTOM_NAME, Component.literal(tag.getStringOr("custom_name", "")));
        return stack;
    }

    @Override
    public String toString() {
        return isEmpty() ? "empty" : getCount() + " " + BuiltInRegistries.ITEM.getKey(item) + (components.isEmpty() ? "" : " " + components.values());
    }
}
