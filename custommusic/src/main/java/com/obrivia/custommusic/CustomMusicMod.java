/*
 * Mod entry point, built by the loader with the mod event bus and container. It attaches the item,
 * block, block-entity and menu deferred registers to the mod bus and registers the common config
 * spec. On the mod bus it also adds packet registration, creative tab contents and the item
 * capability for the disc player block entity. On the game bus it adds command registration and a
 * login hook that hands each player's UUID and name to the account verifier, but only on a server
 * level. The registers must be attached here, in the constructor, before the registry events fire,
 * or their entries are never created.
 */
package com.obrivia.custommusic;

import com.obrivia.custommusic.command.CustomMusicCommand;
import com.obrivia.custommusic.config.ModConfig;
import com.obrivia.custommusic.init.ModBlockEntities;
import com.obrivia.custommusic.init.ModBlocks;
import com.obrivia.custommusic.init.ModItems;
import com.obrivia.custommusic.init.ModMenuTypes;
import com.obrivia.custommusic.network.ModMessages;
import com.obrivia.custommusic.util.AccountVerifier;
import com.mojang.logging.LogUtils;

import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.slf4j.Logger;

@Mod(CustomMusicMod.MODID)
public class CustomMusicMod {
    public static final String MODID = "custommusic";
    private static final Logger LOGGER = LogUtils.getLogger();

    public CustomMusicMod(IEventBus modEventBus, ModContainer modContainer) {
        // Register deferred registries
        ModItems.ITEMS.register(modEventBus);
        ModBlocks.BLOCKS.register(modEventBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modEventBus);
        ModMenuTypes.MENUS.register(modEventBus);

        // Register the common config
        modContainer.registerConfig(net.neoforged.fml.config.ModConfig.Type.COMMON, ModConfig.SPEC);

        // Register mod bus event listeners
        modEventBus.addListener(this::commonSetup);
        // ModMessages::register is added as a mod-bus listener; its event type is inferred from
        // the method's parameter.
        modEventBus.addListener(ModMessages::register);
        modEventBus.addListener(this::addCreative);
        modEventBus.addListener(this::registerCapabilities);

        // Register NeoForge event bus listeners
        NeoForge.EVENT_BUS.addListener(this::onRegisterCommands);
        NeoForge.EVENT_BUS.addListener(this::onServerPlayerLogin);
    }

    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        // Both items go only into the functional blocks tab; every other tab is left unchanged.
        if (event.getTabKey() == CreativeModeTabs.FUNCTIONAL_BLOCKS) {
            event.accept(ModItems.DISC_PLAYER_ITEM.get());
            event.accept(ModItems.CUSTOM_MUSIC_DISK.get());
        }
    }

    private void registerCapabilities(RegisterCapabilitiesEvent event) {
        // The side argument is ignored, so anything that queries the item capability, such as a
        // hopper, sees the same inventory from every face.
        event.registerBlockEntity(
                Capabilities.Item.BLOCK,
                ModBlockEntities.DISC_PLAYER_BE.get(),
                (blockEntity, side) -> blockEntity.getInventory()
        );
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
    }

    /**
     * Verifies the account of a player logging in, on the server side only.
     */
    private void onServerPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        var player = event.getEntity();
        if (!player.level().isClientSide()) {
            LOGGER.info("\ud83d\udd25 [SERVER] Login detected for {} ({})", player.getName().getString(), player.getUUID());
            // The name is passed as the plain string of the player's name component, alongside the
            // UUID.
            AccountVerifier.verifyPlayerServerSide(
                    player.getUUID(),
                    player.getName().getString()
            );
        }
    }

    private void onRegisterCommands(RegisterCommandsEvent event) {
        // Commands are added to the dispatcher carried by each event, so they are registered again
        // whenever the server rebuilds its command tree, for example on reload.
        CustomMusicCommand.register(event.getDispatcher());
    }
}
