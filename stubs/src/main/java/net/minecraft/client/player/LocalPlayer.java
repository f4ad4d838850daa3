// Stands in for the host (Minecraft): the client's player.
package net.minecraft.client.player;

import java.util.UUID;

import host.Host;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, UUID uuid, String name) { super(level, uuid, name); }

    @Override
    public void closeContainer() {
        Host.SERVER_TASKS.add(() -> Host.serverPlayer.closeContainer());
        // The game sets this to the inventory menu instead.
        containerMenu = null;
        Minecraft.getInstance().setScreenAndShow(null);
    }
}
