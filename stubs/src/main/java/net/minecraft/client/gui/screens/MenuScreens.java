// Stands in for the host (Minecraft): the screens of menu types; opens the client's menu and screen.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U create(T menu, Inventory inventory, Component title);
    }

    /**
     * A second registration for the same type silently replaces the first here, where the game's
     * MenuScreens throws.
     */
    public static void register(MenuType<?> type, ScreenConstructor<?, ?> constructor) { SCREENS.put(type, constructor); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void open(MenuType<?> type, int containerId, Component title, FriendlyByteBuf data) {
        Minecraft mc = Minecraft.getInstance();
        AbstractContainerMenu menu = type.create(containerId, mc.player.getInventory(), data);
        mc.player.containerMenu = menu;
        ScreenConstructor constructor = SCREENS.get(type);
        if (constructor != null) mc.setScreenAndShow(constructor.create(menu, mc.player.getInventory(), title));
    }
}
