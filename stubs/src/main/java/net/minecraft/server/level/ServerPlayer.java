// Stands in for the host (Minecraft): the server's player; opening a menu opens its client menu and screen.
package net.minecraft.server.level;

import java.util.UUID;
import java.util.function.Consumer;

import host.Host;
import io.netty.buffer.Unpooled;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl connection;
    private int containerCounter;

    public ServerPlayer(ServerLevel level, UUID uuid, String name) { super(level, uuid, name); }

    @Override public ServerLevel level() { return (ServerLevel) super.level(); }

    public void openMenu(MenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
        if (containerMenu != null) closeContainer();
        // This stub's counter grows without bound, while Minecraft's wraps back to 1 after 100.
        int id = ++containerCounter;
        AbstractContainerMenu menu = provider.createMenu(id, getInventory(), this);
        if (menu == null) return;
        containerMenu = menu;
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        extraData.accept(buf);
        Component title = provider.getDisplayName();
        // The client screen opens through a queued task rather than a network packet.
        Host.CLIENT_TASKS.add(() -> MenuScreens.open(menu.getType(), id, title, buf));
    }

    @Override
    public void closeContainer() {
        if (containerMenu != null) containerMenu.removed(this);
        containerMenu = null;
    }
}
