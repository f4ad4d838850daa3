// Stands in for the host (Minecraft): what the player looks at.
package net.minecraft.world.phys;

public class HitResult {
    public enum Type { MISS, BLOCK }

    public static final HitResult MISS = new HitResult(Type.MISS);
    private final Type type;

    protected HitResult(Type type) { this.type = type; }

    public Type getType() { return type; }
}
