/*
 * Carries a broadcaster's settings from a client to the server: position, frequency, station name
 * and the chosen audio files. The server handler first checks that the sender can reach the block.
 * It then writes the settings into the RadioBroadcasterBlockEntity, switches it to broadcasting,
 * marks it for saving and pushes a block update so clients receive the new data. Finally it
 * reports the outcome to the sender in chat.
 */
package com.obrivia.custommusic.network;

import com.obrivia.custommusic.blockentity.RadioBroadcasterBlockEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client -> Server update for station name and selected audio files.
 */
public record RadioStationUpdatePacket(
        BlockPos broadcasterPos,
        String frequency,
        String stationName,
        List<String> audioFiles
) implements CustomPacketPayload {

    public static final Type<RadioStationUpdatePacket> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("custommusic", "radio_station_update"));

    /**
     * A hand-written codec, because the list has variable length. The reader must consume fields
     * in exactly the writer's order: position, frequency, name, a VarInt count, then that many
     * strings.
     */
    public static final StreamCodec<FriendlyByteBuf, RadioStationUpdatePacket> STREAM_CODEC =
            StreamCodec.of(
                    (buf, packet) -> {
                        BlockPos.STREAM_CODEC.encode(buf, packet.broadcasterPos);
                        ByteBufCodecs.STRING_UTF8.encode(buf, packet.frequency);
                        ByteBufCodecs.STRING_UTF8.encode(buf, packet.stationName);

                        // Encode list size then each file name
                        buf.writeVarInt(packet.audioFiles.size());
                        // Two files, a.ogg and b.ogg, become the count 2 followed by two
                        // length-prefixed UTF-8 strings; an empty list writes only the count 0.
                        for (String file : packet.audioFiles) {
                            ByteBufCodecs.STRING_UTF8.encode(buf, file);
                        }
                    },
                    buf -> {
                        BlockPos pos = BlockPos.STREAM_CODEC.decode(buf);
                        String freq = ByteBufCodecs.STRING_UTF8.decode(buf);
                        String name = ByteBufCodecs.STRING_UTF8.decode(buf);

                        // The count read here drives the loop, so it must equal the number of
                        // strings written or every later byte would be misread.
                        int size = buf.readVarInt();
                        List<String> files = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            files.add(ByteBufCodecs.STRING_UTF8.decode(buf));
                        }

                        return new RadioStationUpdatePacket(pos, freq, name, files);
                    }
            );

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public void handle(IPayloadContext context) {
        context.enqueueWork(() -> {
            // Only a server player can apply changes; any other sender is ignored.
            if (!(context.player() instanceof ServerPlayer player)) return;
            ServerLevel level = player.level();

            // Unloaded or out-of-reach positions are ignored with no chat reply, unlike the
            // wrong-block case below.
            if (!level.isLoaded(broadcasterPos) || !player.canInteractWithBlock(broadcasterPos, 4.0)) {
                return;
            }

            var blockEntity = level.getBlockEntity(broadcasterPos);

            if (blockEntity instanceof RadioBroadcasterBlockEntity be) {
                // Defensive copy here to prevent state sharing
                List<String> copiedFiles = new ArrayList<>(audioFiles);

                // 1. Mark as live
                be.setBroadcasting(true);

                // 2. Apply station settings
                be.setFrequency(frequency);
                be.setStationName(stationName);
                // The block entity receives the copied list rather than the decoded one.
                be.setAudioFiles(copiedFiles);

                // 3. Two-step sync:
                // A) Mark BlockEntity data for save
                be.setChanged();

                // B) Force client sync of block state
                level.sendBlockUpdated(broadcasterPos, be.getBlockState(), be.getBlockState(), Block.UPDATE_ALL);

                // The track count is taken from the stored copy, and the frequency is shown
                // exactly as sent, followed by MHz.
                player.sendSystemMessage(Component.literal("§aStation Live: " + stationName + " (" + frequency + " MHz) - " + copiedFiles.size() + " tracks selected."));
            } else {
                // Reached when the loaded, reachable position holds some other block; the reply
                // names that position.
                player.sendSystemMessage(Component.literal("§cRadio Broadcaster block entity not found at: " + broadcasterPos));
            }
        });
    }
}
