// Stands in for the host (Minecraft): who runs a command.
package net.minecraft.commands;

import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final ServerPlayer player;

    public CommandSourceStack(ServerPlayer player) { this.player = player; }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    /**
     * broadcastToAdmins is ignored, unlike the game, which also relays such messages to operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) { if (player != null) player.sendSystemMessage(message.get()); }
    public void sendFailure(Component message) { if (player != null) player.sendSystemMessage(Component.empty().append(message).withStyle(ChatFormatting.RED)); }
}
