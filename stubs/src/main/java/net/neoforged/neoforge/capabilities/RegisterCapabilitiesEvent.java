// Stands in for the host (NeoForge): asks mods which block entities offer which capabilities.
package net.neoforged.neoforge.capabilities;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterCapabilitiesEvent extends Event implements IModBusEvent {
    private static final Map<BlockCapability<?, ?>, Map<BlockEntityType<?>, ICapabilityProvider<BlockEntity, Object, Object>>> PROVIDERS = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T, C, BE extends BlockEntity> void registerBlockEntity(BlockCapability<T, C> capability, BlockEntityType<BE> type, ICapabilityProvider<? super BE, C, T> provider) {
        // A second provider for one type replaces the first here, where NeoForge keeps each
        // provider and asks them in turn.
        PROVIDERS.computeIfAbsent(capability, c -> new HashMap<>()).put(type, (ICapabilityProvider<BlockEntity, Object, Object>) (Object) provider);
    }

    @SuppressWarnings("unchecked")
    public static <T, C> T lookup(BlockCapability<T, C> capability, BlockEntity be, C context) {
        var provider = PROVIDERS.getOrDefault(capability, Map.of()).get(be.getType());
        return provider == null ? null : (T) provider.getCapability(be, context);
    }
}
