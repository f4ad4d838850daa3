/*
 * Registers the mod's three block entity types in the custommusic namespace, each tied to one
 * block from ModBlocks. Each type is built inside a supplier that runs only when the deferred
 * register fires. Each supplier calls get() on a ModBlocks holder, so it relies on the block
 * registry being filled before block entity types. The register does nothing until it is attached
 * to the mod event bus.
 */
package com.obrivia.custommusic.init;

import com.obrivia.custommusic.blockentity.DiscPlayerBlockEntity;
import com.obrivia.custommusic.blockentity.RadioBroadcasterBlockEntity;
import com.obrivia.custommusic.blockentity.RadioStationModifierBlockEntity;

import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlockEntities {
    /**
     * Every holder below is queued on this register; calling get() on one before registration has
     * run throws instead of returning null.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "custommusic");

    /**
     * The Set lists the only blocks allowed to host this type; a disc player block entity at any
     * other block state fails the type's validity check.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<DiscPlayerBlockEntity>> DISC_PLAYER_BE =
            BLOCK_ENTITIES.register("disc_player_be", () -> new BlockEntityType<>(
                    DiscPlayerBlockEntity::new,
                    Set.of(ModBlocks.DISC_PLAYER.get())
            ));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<RadioBroadcasterBlockEntity>> RADIO_BROADCASTER_BE =
            BLOCK_ENTITIES.register("radio_broadcaster_be", () -> new BlockEntityType<>(
                    RadioBroadcasterBlockEntity::new,
                    Set.of(ModBlocks.RADIO_BROADCASTER.get())
            ));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<RadioStationModifierBlockEntity>> RADIO_MODIFIER_BE =
            BLOCK_ENTITIES.register("radio_modifier_be", () -> new BlockEntityType<>(
                    RadioStationModifierBlockEntity::new,
                    Set.of(ModBlocks.RADIO_MODIFIER.get())
            ));
}
