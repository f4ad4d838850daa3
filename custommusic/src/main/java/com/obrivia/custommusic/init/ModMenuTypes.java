/*
 * Registers the two menu types that the mod's screens open, one for the disc player and one for
 * the radio station. Each type is created lazily when the menu register fires.
 */
package com.obrivia.custommusic.init;

import com.obrivia.custommusic.menu.DiscPlayerMenu;
import com.obrivia.custommusic.menu.RadioStationMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModMenuTypes {
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, "custommusic");

    /**
     * IMenuTypeExtension.create passes the opening packet's extra buffer to the client-side
     * factory, so each menu needs a constructor taking (id, inventory, FriendlyByteBuf).
     */
    public static final DeferredHolder<MenuType<?>, MenuType<DiscPlayerMenu>> DISC_PLAYER_MENU =
            MENUS.register("disc_player_menu", () -> IMenuTypeExtension.create(DiscPlayerMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<RadioStationMenu>> RADIO_STATION_MENU =
            MENUS.register("radio_station_menu", () -> IMenuTypeExtension.create(RadioStationMenu::new));
}
