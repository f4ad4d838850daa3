/*
 * Lets the custom music disk be put into or taken out of a vanilla jukebox by right-clicking with
 * the disk, using the filename stored in the stack's custom data under "CustomMusicFile". use()
 * raycasts for the targeted block and, on the server only, picks insert or eject from the
 * jukebox's slot 0. It then asks stopAudioAtJukebox and broadcastPlayToNearby to send packets to
 * every player within 64 blocks. The tooltip reads the same key to show the track name.
 */
package com.obrivia.custommusic.item;

import com.obrivia.custommusic.network.ModMessages;
import com.obrivia.custommusic.network.PlaySoundPacket;
import com.obrivia.custommusic.network.StopSoundPacket;
import com.mojang.logging.LogUtils;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

import org.slf4j.Logger;

public class CustomMusicDiskItem extends Item {
    private static final Logger LOGGER = LogUtils.getLogger();

    public CustomMusicDiskItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        LOGGER.info("[CustomMusicDisk] use() called on {}! Hand={}", level.isClientSide() ? "CLIENT" : "SERVER", hand);

        // We need to check what block the player is looking at
        HitResult hitResult = player.pick(5.0D, 0.0F, false);

        if (hitResult.getType() == HitResult.Type.BLOCK) {
            BlockHitResult blockHit = (BlockHitResult) hitResult;
            BlockPos pos = blockHit.getBlockPos();

            // Check if it is a Jukebox
            if (level.getBlockState(pos).is(Blocks.JUKEBOX)) {
                LOGGER.info("[CustomMusicDisk] Looking at Jukebox at {}", pos);

                // A jukebox block whose block entity is missing or of another type also ends in
                // PASS.
                if (level.getBlockEntity(pos) instanceof JukeboxBlockEntity jukebox) {
                    String filename = null;
                    var customData = stack.get(DataComponents.CUSTOM_DATA);
                    if (customData != null && customData.contains("CustomMusicFile")) {
                        // A key that holds a non-string value gives an empty filename, which is
                        // still non-null and so is inserted and played.
                        filename = customData.copyTag().getStringOr("CustomMusicFile", "");
                    }

                    // Only the server changes the jukebox and sends packets; the client returns
                    // SUCCESS without touching state so both sides treat the click as consumed.
                    if (!level.isClientSide()) {
                        // An empty slot means insert; any item in it, even a vanilla record, is
                        // ejected instead, and the disk in hand is left untouched.
                        if (jukebox.getItem(0).isEmpty()) {
                            // INSERT DISC
                            if (filename != null) {
                                LOGGER.info("[CustomMusicDisk] Inserting '{}' into Jukebox", filename);

                                // Stop any playing sound
                                stopAudioAtJukebox(level, pos);

                                // Insert disc
                                jukebox.setItem(0, stack.copyWithCount(1));
                                jukebox.setChanged();

                                // Consume the item from player's hand
                                if (!player.isCreative()) {
                                    stack.shrink(1);
                                }

                                // Broadcast play
                                broadcastPlayToNearby(level, pos, filename);

                                // The true argument puts the text on the action bar rather than in
                                // chat.
                                player.displayClientMessage(
                                    Component.literal("§7▶ Now playing: " + filename).withStyle(ChatFormatting.GRAY),
                                    true
                                );
                            } else {
                                LOGGER.warn("[CustomMusicDisk] Disk has no filename in NBT!");
                            }
                        } else {
                            // EJECT DISC
                            LOGGER.info("[CustomMusicDisk] Ejecting disc from Jukebox");

                            // Stop audio
                            stopAudioAtJukebox(level, pos);

                            // Get item from jukebox
                            ItemStack ejectedStack = jukebox.removeItem(0, 1);
                            jukebox.setChanged();

                            // Give disc back to player
                            if (!player.getInventory().add(ejectedStack)) {
                                player.drop(ejectedStack, false);
                            }

                            player.displayClientMessage(
                                Component.literal("§7⏹ Ejected disc").withStyle(ChatFormatting.GRAY),
                                true
                            );
                        }
                        return InteractionResult.SUCCESS;
                    }
                    // Client side also reports success
                    return InteractionResult.SUCCESS;
                }
            }
        }

        // PASS lets normal item use go on when the player is not aimed at a jukebox.
        return InteractionResult.PASS;
    }

    /**
     * Sends an empty filename, unlike the jukebox mixin, which passes the ejected disc's name.
     */
    private void stopAudioAtJukebox(Level level, BlockPos pos) {
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.players().forEach(p -> {
                // Squared distance is compared with 64*64 = 4096 and measured to the block's
                // corner; a player 50 blocks east and 40 up gives 2500+1600 = 4100, so gets
                // nothing.
                if (p.distanceToSqr(pos.getX(), pos.getY(), pos.getZ()) <= 64 * 64) {
                    ModMessages.sendToPlayer(new StopSoundPacket("", pos), p);
                }
            });
        }
    }

    /**
     * The timestamp is read separately for each player, so recipients can get slightly different
     * millisecond values.
     */
    private void broadcastPlayToNearby(Level level, BlockPos pos, String filename) {
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.players().forEach(p -> {
                if (p.distanceToSqr(pos.getX(), pos.getY(), pos.getZ()) <= 64 * 64) {
                    ModMessages.sendToPlayer(new PlaySoundPacket(filename, pos, System.currentTimeMillis()), p);
                }
            });
        }
    }

    /**
     * Stacks without the key get no extra lines, so a blank disk shows only its name.
     */
    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
                                Consumer<Component> tooltip, TooltipFlag flag) {
        CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
        if (customData != null && customData.contains("CustomMusicFile")) {
            String filename = customData.copyTag().getStringOr("CustomMusicFile", "");
            tooltip.accept(Component.literal("\u00a77Track: " + filename).withStyle(ChatFormatting.GRAY));
            tooltip.accept(Component.literal("\u00a78Place in Disc Player and click Play").withStyle(ChatFormatting.DARK_GRAY));
        }
    }
}
