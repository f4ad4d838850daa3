// Stands in for the host (Minecraft): the server's world; block changes and updates reach the client's copy.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import host.Host;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;

public class ServerLevel extends Level {
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel() { super(false); }

    public List<ServerPlayer> players() { return players; }

    /** The chunks around each player are loaded too. */
    @Override
    public boolean isLoaded(BlockPos pos) {
        // Minecraft loads by chunk tickets and view distance; this stub instead counts any block
        // within a fixed square around a player as loaded.
        return super.isLoaded(pos) || players.stream().map(ServerPlayer::blockPosition)
                .anyMatch(p -> Math.abs(pos.getX() - p.getX()) < LOADED_RADIUS && Math.abs(pos.getZ() - p.getZ()) < LOADED_RADIUS);
    }

    @Override
    public void setBlock(BlockPos pos, BlockState state) {
        BlockState old = getBlockState(pos);
        super.setBlock(pos, state);
        sendBlockUpdated(pos, old, state, 3);
    }

    @Override
    public void removeBlock(BlockPos pos) {
        super.removeBlock(pos);
        Host.CLIENT_TASKS.add(() -> Minecraft.getInstance().level.removeBlock(pos));
    }

    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        BlockEntity be = getBlockEntity(pos);
        Packet<?> packet = be == null ? null : be.getUpdatePacket();
        // No packet is sent: a queued task writes the state and block entity data straight into
        // the client level.
        Host.CLIENT_TASKS.add(() -> {
            Level client = Minecraft.getInstance().level;
            if (!client.getBlockState(pos).equals(newState)) client.setBlock(pos, newState);
            if (packet instanceof ClientboundBlockEntityDataPacket data && client.getBlockEntity(pos) != null) {
                client.getBlockEntity(pos).loadCustomOnly(new ValueInput(data.tag()));
            }
        });
    }
}
