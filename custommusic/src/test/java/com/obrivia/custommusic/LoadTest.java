/*
 * Checks that loading the mod registers its items, blocks, block entity types, menus, network
 * payloads, command root, functional-blocks tab entries, a common config and its announcement mod
 * id.
 */
package com.obrivia.custommusic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import obrivia.announcements.AnnouncementAPI;

import org.junit.jupiter.api.Test;

/** The host loads the mod. */
class LoadTest extends GameTest {

    /**
     * Builds ids in the custommusic namespace.
     */
    private static Identifier id(String path) { return Identifier.fromNamespaceAndPath("custommusic", path); }

    @Test
    void loadingRegistersWhatTheModOffers() {
        // Five items, one for each block plus the disk.
        for (String item : List.of("custom_music_disk", "disc_player", "radio_broadcaster", "radio_amplifier", "radio_modifier")) {
            assertNotNull(BuiltInRegistries.ITEM.getValue(id(item)), item);
        }
        for (String block : List.of("disc_player", "radio_broadcaster", "radio_amplifier", "radio_modifier")) {
            assertNotNull(BuiltInRegistries.BLOCK.getValue(id(block)), block);
        }
        // Only three block entity types: the amplifier is a block without one.
        for (String type : List.of("disc_player_be", "radio_broadcaster_be", "radio_modifier_be")) {
            assertNotNull(BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(id(type)), type);
        }
        assertNotNull(BuiltInRegistries.MENU.getValue(id("disc_player_menu")));
        assertNotNull(BuiltInRegistries.MENU.getValue(id("radio_station_menu")));
        // Each payload id must be known to the network registry.
        for (String payload : List.of("play_sound", "stop_sound", "disc_player_action", "disc_player_mode_change",
                "disc_player_mode_sync", "disc_player_frequency_change", "radio_station_update")) {
            assertTrue(NetworkRegistry.isRegistered(id(payload)), payload);
        }
        assertNotNull(Host.dispatcher.getRoot().getChild("custommusic"));
        var functionalBlocks = Host.CREATIVE_TABS.stream().filter(t -> t.getTabKey() == CreativeModeTabs.FUNCTIONAL_BLOCKS).findFirst().orElseThrow();
        // The functional blocks tab holds exactly the Disc Player and the disk, in that order, one
        // of each.
        assertEquals(List.of("1 custommusic:disc_player", "1 custommusic:custom_music_disk"), functionalBlocks.getEntries().stream().map(Object::toString).toList());
        // The first config of the first loaded mod is a common config.
        assertEquals(ModConfig.Type.COMMON, Host.MODS.getFirst().getConfigs().getFirst().type());
        assertEquals("custommusic", AnnouncementAPI.getModId());
    }
}
