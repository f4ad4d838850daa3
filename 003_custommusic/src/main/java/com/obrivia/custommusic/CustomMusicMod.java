package com.obrivia.custommusic;

import com.obrivia.custommusic.blockentity.DiscPlayerBlockEntity;
import com.obrivia.custommusic.client.ClientPauseHandler;
import com.obrivia.custommusic.command.CustomMusicCommand;
import com.obrivia.custommusic.init.ModBlockEntities;
import com.obrivia.custommusic.init.ModBlocks;
import com.obrivia.custommusic.init.ModItems;
import com.obrivia.custommusic.init.ModMenuTypes;
import com.obrivia.custommusic.network.ModMessages;
import com.obrivia.custommusic.screen.DiscPlayerScreen;
import com.obrivia.custommusic.util.AccountVerifier;

import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@Mod("custommusic")
public class CustomMusicMod {

    public static final String MODID = "custommusic";
    private static final org.slf4j.Logger LOGGER = com.mojang.logging.LogUtils.getLogger();

    public CustomMusicMod(IEventBus modEventBus, ModContainer modContainer) {

        ModItems.ITEMS.register(modEventBus);
        ModBlocks.BLOCKS.register(modEventBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modEventBus);
        ModMenuTypes.MENUS.register(modEventBus);


        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::clientSetup);
        modEventBus.addListener(ModMessages::register);
        modEventBus.addListener(this::addCreative);
        modEventBus.addListener(this::registerScreens);


        modEventBus.addListener(this::registerCapabilities);


        NeoForge.EVENT_BUS.addListener(this::onRegisterCommands);
        NeoForge.EVENT_BUS.addListener(this::onClientPlayerLogin);
        NeoForge.EVENT_BUS.addListener(this::onServerPlayerLogin);
        NeoForge.EVENT_BUS.addListener(this::onClientPlayerLogout);

    }


    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.FUNCTIONAL_BLOCKS) {
            event.accept(ModItems.DISC_PLAYER_ITEM.get());
            event.accept(ModItems.CUSTOM_MUSIC_DISK.get());
        }
    }


    private void registerScreens(RegisterMenuScreensEvent event) {
        event.register(
                ModMenuTypes.DISC_PLAYER_MENU.get(),
                (menu, playerInventory, title) -> new DiscPlayerScreen(menu, playerInventory, title)
        );
    }


    private void registerCapabilities(RegisterCapabilitiesEvent event) {
        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                ModBlockEntities.DISC_PLAYER_BE.get(),
                (be, side) -> ((DiscPlayerBlockEntity) be).getInventory()
        );
    }

    private void commonSetup(FMLCommonSetupEvent e) {

    }

    private void clientSetup(FMLClientSetupEvent e) {
        LOGGER.info("[CustomMusicMod] Client setup running");


        NeoForge.EVENT_BUS.addListener(ClientPauseHandler::onClientTick);


        NeoForge.EVENT_BUS.addListener(ClientPauseHandler::onClientLogout);
    }


    private void onClientPlayerLogin(ClientPlayerNetworkEvent.LoggingIn event) {
        var player = event.getPlayer();
        if (player != null) {
            LOGGER.info("🔥 [CLIENT] Login detected for {}", player.getName().getString());
            AccountVerifier.verifyPlayer(
                    player.getUUID(),
                    player.getName().getString()
            );
        }
    }


    private void onClientPlayerLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        AccountVerifier.resetVerification();
    }


    private void onServerPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        var player = event.getEntity();
        if (!player.level().isClientSide()) {
            LOGGER.info("🔥 [SERVER] Login detected for {} ({})",
                    player.getName().getString(), player.getUUID());
            AccountVerifier.verifyPlayerServerSide(
                    player.getUUID(),
                    player.getName().getString()
            );
        }
    }


    private void onRegisterCommands(RegisterCommandsEvent event) {
        CustomMusicCommand.register(event.getDispatcher());
    }
}
