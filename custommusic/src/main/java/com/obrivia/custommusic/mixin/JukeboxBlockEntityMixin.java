/*
 * Hooks the vanilla jukebox's item pop-out so that a disk carrying "CustomMusicFile" triggers stop
 * packets to players within 64 blocks. Because the hook runs before the method body, slot 0 still
 * holds the disk and its filename can be read. Stacks without that key, vanilla records among
 * them, pass through with no packets sent.
 */
package com.obrivia.custommusic.mixin;

import com.obrivia.custommusic.network.ModMessages;
import com.obrivia.custommusic.network.StopSoundPacket;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(JukeboxBlockEntity.class)
public abstract class JukeboxBlockEntityMixin {

    /**
     * Inject at the head of popOutTheItem to stop custom audio for nearby players when the disc is ejected.
     */
    @Inject(method = "popOutTheItem", at = @At("HEAD"))
    private void customMusic$stopAudioOnEject(CallbackInfo ci) {
        // The cast through Object is the usual mixin way to reach the target class's own methods
        // from the mixin instance.
        JukeboxBlockEntity self = (JukeboxBlockEntity) (Object) this;
        ItemStack stack = self.getItem(0);

        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        // An empty slot or a stack without the key returns here, so vanilla behaviour continues
        // unchanged.
        if (data == null || !data.contains("CustomMusicFile")) return;

        String filename = data.copyTag().getStringOr("CustomMusicFile", "");
        BlockPos pos = self.getBlockPos();

        // On a client level nothing is sent.
        if (self.getLevel() instanceof ServerLevel serverLevel) {
            serverLevel.players().forEach(p -> {
                // The threshold is squared, 4096, and measured to the block's corner; unlike the
                // item's own stop, the packet carries the disc's filename.
                if (p.distanceToSqr(pos.getX(), pos.getY(), pos.getZ()) <= 64 * 64) { // within 64 blocks
                    ModMessages.sendToPlayer(new StopSoundPacket(filename, pos), p);
                }
            });
        }
    }
}
