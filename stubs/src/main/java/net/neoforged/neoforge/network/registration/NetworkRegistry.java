// Stands in for the host (NeoForge): sends payloads through their codec to the other side's queue.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

import host.Host;
import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class NetworkRegistry {
    private record Registration<T>(StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler, boolean toClient) {}

    private static final Map<Identifier, Registration<?>> PAYLOADS = new HashMap<>();

    static <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler, boolean toClient) {
        if (PAYLOADS.putIfAbsent(type.id(), new Registration<>(codec, handler, toClient)) != null) throw new IllegalStateException("Duplicate payload " + type.id());
    }

    public static boolean isRegistered(Identifier id) { return PAYLOADS.containsKey(id); }

    @SuppressWarnings("unchecked")
    public static <T> void send(CustomPacketPayload payload, boolean toClient, Player receiver) {
        Registration<T> reg = (Registration<T>) PAYLOADS.get(payload.type().id());
        if (reg == null || reg.toClient() != toClient) throw new IllegalStateException("Payload " + payload.type().id() + " is not registered for that side");
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        reg.codec().encode(buf, (T) payload);
        Queue<Runnable> side = toClient ? Host.CLIENT_TASKS : Host.SERVER_TASKS;
        IPayloadContext context = new IPayloadContext() {
            public Player player() { return receiver; }
            public void enqueueWork(Runnable task) { side.add(task); }
        };
        // Nothing crosses a connection: the payload is encoded now and decoded only when the
        // receiving side's queue runs this task, with enqueueWork adding to that same queue.
        side.add(() -> reg.handler().handle(reg.codec().decode(buf), context));
    }
}
