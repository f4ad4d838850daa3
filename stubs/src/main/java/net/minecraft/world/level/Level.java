// Stands in for the host (Minecraft): a flat world of block states and block entities.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

public abstract class Level {
    /** Chunks this far from the origin, and on the server from each player, are loaded. */
    public static final int LOADED_RADIUS = 256;
    private final boolean clientSide;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private long gameTime;

    protected Level(boolean clientSide) { this.clientSide = clientSide; }

    public boolean isClientSide() { return clientSide; }
    public long getGameTime() { return gameTime; }
    public void tickTime() { gameTime++; }
    /**
     * Loaded only within a fixed square around the origin, unlike Minecraft's chunk loading.
     */
    public boolean isLoaded(BlockPos pos) { return Math.abs(pos.getX()) < LOADED_RADIUS && Math.abs(pos.getZ()) < LOADED_RADIUS; }

    public BlockState getBlockState(BlockPos pos) {
        // Unset positions read as stone below y 64 and air above, rather than from chunks.
        return blocks.getOrDefault(pos, (pos.getY() < 64 ? Blocks.STONE : Blocks.AIR).defaultBlockState());
    }

    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    /** Sets a state; a new block that has a block entity gets a new one, loaded into this level. */
    public void setBlock(BlockPos pos, BlockState state) {
        if (getBlockState(pos).getBlock() != state.getBlock()) removeBlock(pos);
        blocks.put(pos, state);
        BlockEntity be = blockEntities.get(pos);
        if (be != null) be.setBlockState(state);
        else if (state.getBlock() instanceof EntityBlock entityBlock) {
            be = entityBlock.newBlockEntity(pos, state);
            be.setLevel(this);
            blockEntities.put(pos, be);
            be.onLoad();
        }
    }

    public void removeBlock(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) {
            be.preRemoveSideEffects(pos, be.getBlockState());
            be.setRemoved();
        }
        blocks.put(pos, Blocks.AIR.defaultBlockState());
    }

    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
        BlockEntity be = getBlockEntity(pos);
        // This stub asks only block entities, while NeoForge also asks providers registered for
        // blocks that have none.
        return be == null ? null : RegisterCapabilitiesEvent.lookup(capability, be, context);
    }
}
