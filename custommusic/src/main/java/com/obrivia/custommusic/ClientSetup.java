/*
 * Sets up the client side of the mod. At client setup it initializes the announcement library with
 * the mod id and attaches several game-bus listeners: tick and logout handlers from the pause
 * handler, a tick handler from the radio manager, and this class's own login and logout handlers.
 * Menu screen registration binds each menu type to its screen class, so opening that menu shows
 * the matching screen. Login passes the local player's UUID and name to the account verifier, and
 * logout resets the verifier.
 */
package com.obrivia.custommusic;

import com.obrivia.custommusic.client.ClientPauseHandler;
import com.obrivia.custommusic.client.ClientRadioManager;
import com.obrivia.custommusic.init.ModMenuTypes;
import com.obrivia.custommusic.screen.DiscPlayerScreen;
import com.obrivia.custommusic.screen.RadioStationScreen;
import com.obrivia.custommusic.util.AccountVerifier;

import obrivia.announcements.AnnouncementAPI;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;

@EventBusSubscriber(modid = CustomMusicMod.MODID, value = Dist.CLIENT)
public class ClientSetup {

    /**
     * These listeners are added only when this event fires, so none of them runs before client
     * setup.
     */
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Initialize AnnouncementAPI for announcements
        AnnouncementAPI.initialize(CustomMusicMod.MODID);

        // Register client tick handler for pausing
        NeoForge.EVENT_BUS.addListener(ClientPauseHandler::onClientTick);
        NeoForge.EVENT_BUS.addListener(ClientPauseHandler::onClientLogout);
        NeoForge.EVENT_BUS.addListener(ClientRadioManager::onClientTick);

        // Register account verification events
        NeoForge.EVENT_BUS.addListener(ClientSetup::login);
        NeoForge.EVENT_BUS.addListener(ClientSetup::logout);
    }

    @SubscribeEvent
    public static void screens(RegisterMenuScreensEvent event) {
        // Each factory builds the screen from the menu, player inventory and title that the game
        // passes when the menu opens.
        event.register(ModMenuTypes.DISC_PLAYER_MENU.get(),
                (menu, inventory, title) -> new DiscPlayerScreen(menu, inventory, title));

        event.register(ModMenuTypes.RADIO_STATION_MENU.get(),
                (menu, inventory, title) -> new RadioStationScreen(menu, inventory, title));
    }

    private static void login(ClientPlayerNetworkEvent.LoggingIn event) {
        // Verification is skipped when the event carries no player.
        if (event.getPlayer() != null) {
            AccountVerifier.verifyPlayer(
                    event.getPlayer().getUUID(),
                    event.getPlayer().getName().getString()
            );
        }
    }

    private static void logout(ClientPlayerNetworkEvent.LoggingOut event) {
        // There is no player check here, so the reset runs on every logout, including one whose
        // login skipped verification.
        AccountVerifier.resetVerification();
    }
}
