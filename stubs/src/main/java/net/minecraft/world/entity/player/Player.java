// Stands in for the host (Minecraft): a player: position, inventory, open menu, what it looks at, its messages.
package net.minecraft.world.entity.player;

import java.util.UUID;

import host.Host;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public abstract class Player {
    private static final double EYE_HEIGHT = 1.62, BLOCK_REACH = 4.5;
    private final Level level;
    private final UUID uuid;
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private double x, y, z;
    private BlockPos lookingAt;
    public AbstractContainerMenu containerMenu;

    protected Player(Level level, UUID uuid, String name) { this.level = level; this.uuid = uuid; this.name = name; }

    public Level level() { return level; }
    public UUID getUUID() { return uuid; }
    public Component getName() { return Component.literal(name); }
    public Inventory getInventory() { return inventory; }
    /**
     * In this stub the off hand is always empty and the main hand is always the inventory's first
     * slot.
     */
    public ItemStack getItemInHand(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? inventory.getSelectedItem() : ItemStack.EMPTY; }
    /**
     * Always false here, while Minecraft reports the player's game mode.
     */
    public boolean isCreative() { return false; }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void lookAt(BlockPos pos) { lookingAt = pos; }
    public BlockPos blockPosition() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

    public double distanceToSqr(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public float distanceTo(Player other) { return (float) Math.sqrt(distanceToSqr(other.x, other.y, other.z)); }

    /** Squared distance from the eyes to the nearest point of the block. */
    private double eyeDistanceSqr(BlockPos pos) {
        double dx = x - Math.clamp(x, pos.getX(), pos.getX() + 1), dy = y + EYE_HEIGHT - Math.clamp(y + EYE_HEIGHT, pos.getY(), pos.getY() + 1), dz = z - Math.clamp(z, pos.getZ(), pos.getZ() + 1);
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean canInteractWithBlock(BlockPos pos, double extra) { return eyeDistanceSqr(pos) < (BLOCK_REACH + extra) * (BLOCK_REACH + extra); }

    public HitResult pick(double distance, float partialTicks, boolean fluids) {
        // No ray is cast: only the block given to lookAt can be hit, and partialTicks and fluids
        // are ignored.
        return lookingAt != null && eyeDistanceSqr(lookingAt) <= distance * distance ? new BlockHitResult(lookingAt) : HitResult.MISS;
    }

    public void displayClientMessage(Component message, boolean actionBar) { Minecraft.getInstance().gui.show(message, actionBar); }
    public void sendSystemMessage(Component message) { displayClientMessage(message, false); }
    public void drop(ItemStack stack, boolean traceItem) { Host.dropped(stack, blockPosition()); }
    public abstract void closeContainer();
}
