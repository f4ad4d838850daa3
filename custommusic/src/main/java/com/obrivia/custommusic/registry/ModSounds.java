/*
 * Creates the deferred sound-event register for the custommusic namespace and registers two disk
 * sound events, each identified by the same path it is registered under. The suppliers resolve
 * only once the register has been processed.
 */
package com.obrivia.custommusic.registry;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(BuiltInRegistries.SOUND_EVENT, "custommusic");

    /**
     * Variable-range events scale their hearing distance with playback volume instead of using a
     * fixed range.
     */
    public static final Supplier<SoundEvent> CUSTOM_DISK_SOUND_1 = SOUND_EVENTS.register("custom_disk_1",
            () -> SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath("custommusic", "custom_disk_1")));
    public static final Supplier<SoundEvent> CUSTOM_DISK_SOUND_2 = SOUND_EVENTS.register("custom_disk_2",
            () -> SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath("custommusic", "custom_disk_2")));
}
