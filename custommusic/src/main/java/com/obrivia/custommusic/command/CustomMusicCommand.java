/*
 * Registers the /custommusic command tree with four subcommands. get downloads a .wav from one
 * allowed host into the audio directory. play sends a play packet to players near the caller, stop
 * sends a stop packet to the caller, and create gives the caller a disc naming a file. Each
 * handler first passes checkVerification, which needs a player source that AccountVerifier marks
 * verified. Filenames may be typed with or without .wav and are normalized to end in .wav before
 * lookup in AudioFileCache or writing to disk. Each handler returns 1 on every path and reports
 * the outcome through chat messages.
 */
package com.obrivia.custommusic.command;

import com.obrivia.custommusic.audio.AudioDownloader;
import com.obrivia.custommusic.audio.AudioFileCache;
import com.obrivia.custommusic.init.ModItems;
import com.obrivia.custommusic.network.ModMessages;
import com.obrivia.custommusic.network.PlaySoundPacket;
import com.obrivia.custommusic.network.StopSoundPacket;
import com.obrivia.custommusic.util.AccountVerifier;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

import org.slf4j.Logger;

public class CustomMusicCommand {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Relative path, so it resolves against the process working directory.
     */
    private static final Path AUDIO_DIR = Paths.get("obrivia", "audio");

    /**
     * Suggests .wav files in the audio directory without their extension, e.g. song.wav is offered
     * as song; a missing directory or a listing error yields no suggestions instead of failing the
     * command.
     */
    private static final SuggestionProvider<CommandSourceStack> FILENAME_SUGGESTIONS =
            (context, builder) -> {
                List<String> files = new ArrayList<>();
                try {
                    if (Files.exists(AUDIO_DIR) && Files.isDirectory(AUDIO_DIR)) {
                        try (DirectoryStream<Path> stream = Files.newDirectoryStream(AUDIO_DIR, "*.wav")) {
                            for (Path file : stream) {
                                String name = file.getFileName().toString();
                                // Ties the fixed four-character cut below to a name that really
                                // ends in lowercase .wav.
                                if (name.endsWith(".wav")) {
                                    files.add(name.substring(0, name.length() - 4));
                                }
                            }
                        }
                    }
                } catch (IOException e) {
                    LOGGER.warn("Failed to list audio files for suggestions", e);
                }
                return SharedSuggestionProvider.suggest(files, builder);
            };

    // Helper methods
    private static String normalizeFilename(String filename) {
        // Appends .wav unless already present: song becomes song.wav, song.wav stays, and song.mp3
        // becomes song.mp3.wav.
        if (filename == null) return null;
        return filename.endsWith(".wav") ? filename : filename + ".wav";
    }

    /**
     * Reverses normalizeFilename for display: song.wav becomes song, and song stays song.
     */
    private static String getBaseFilename(String filename) {
        if (filename == null) return null;
        return filename.endsWith(".wav") ? filename.substring(0, filename.length() - 4) : filename;
    }

    // Check server-side if the player is verified
    private static boolean checkVerification(CommandContext<CommandSourceStack> context) {
        try {
            // A non-player source such as the console makes this throw, and it is refused with no
            // message sent.
            ServerPlayer sourcePlayer = context.getSource().getPlayerOrException();
            UUID playerUuid = sourcePlayer.getUUID();

            if (AccountVerifier.isPlayerVerifiedServerSide(playerUuid)) {
                return true;
            }

            // Send message to player
            sourcePlayer.sendSystemMessage(AccountVerifier.getUnverifiedMessage());
            return false;

        } catch (CommandSyntaxException e) {
            return false;
        }
    }

    /**
     * The filename is a single word and the URL takes the rest of the line, so the URL may contain
     * spaces and any other characters.
     */
    public static LiteralArgumentBuilder<CommandSourceStack> getGetCommand() {
        return Commands.literal("get")
                .then(Commands.argument("filename", StringArgumentType.word())
                        .suggests(FILENAME_SUGGESTIONS)
                        .then(Commands.argument("url", StringArgumentType.greedyString())
                                .executes(CustomMusicCommand::downloadAudio)));
    }

    public static LiteralArgumentBuilder<CommandSourceStack> getPlayCommand() {
        return Commands.literal("play")
                .then(Commands.argument("filename", StringArgumentType.word())
                        .suggests(FILENAME_SUGGESTIONS)
                        .executes(CustomMusicCommand::playAudio));
    }

    public static LiteralArgumentBuilder<CommandSourceStack> getStopCommand() {
        return Commands.literal("stop")
                .executes(CustomMusicCommand::stopAudio);
    }

    /**
     * The literal DISK must follow the filename, e.g. /custommusic create song DISK.
     */
    public static LiteralArgumentBuilder<CommandSourceStack> getCreateCommand() {
        return Commands.literal("create")
                .then(Commands.argument("filename", StringArgumentType.word())
                        .suggests(FILENAME_SUGGESTIONS)
                        .then(Commands.literal("DISK")
                                .executes(CustomMusicCommand::createDisk)));
    }

    private static int downloadAudio(CommandContext<CommandSourceStack> context) {
        // Unverified callers have already been told why by checkVerification; the command still
        // reports 1.
        if (!checkVerification(context)) return 1;

        String filename = StringArgumentType.getString(context, "filename");
        String urlStr = StringArgumentType.getString(context, "url").trim();

        try {
            URL url = new URL(urlStr);
            String host = url.getHost();

            // The whole host must equal the allowed one, ignoring case, so a subdomain or a host
            // that only contains that name is rejected.
            if (host == null || !host.equalsIgnoreCase("music-downloads.example")) {
                context.getSource().sendFailure(
                        Component.literal("§cOnly downloads from music-downloads.example allowed"));
                return 1;
            }

            // Allows only letters, digits, underscore, hyphen and dot, so slashes and spaces are
            // rejected and the name resolves as one path element inside AUDIO_DIR.
            if (!filename.matches("^[a-zA-Z0-9_\\-\\.]+$")) {
                context.getSource().sendFailure(
                        Component.literal("§cInvalid filename. Use only letters, numbers, underscores, hyphens, and dots."));
                return 1;
            }

            String safeFilename = normalizeFilename(filename);
            Path targetPath = AUDIO_DIR.resolve(safeFilename);

            context.getSource().sendSuccess(
                    () -> Component.literal("§eStarting download: " + safeFilename), false);

            // The download runs asynchronously, so this method returns first and the callbacks
            // report to the same command source later.
            AudioDownloader.downloadAsync(url, targetPath)
                    .thenRun(() -> {
                        // Success is confirmed by finding the file in AudioFileCache, not by the
                        // future completing alone.
                        if (AudioFileCache.fileExists(safeFilename)) {
                            context.getSource().sendSuccess(
                                    () -> Component.literal("§a✓ Downloaded: " + safeFilename), false);
                        } else {
                            context.getSource().sendFailure(
                                    Component.literal("§c✗ Download completed but file not found: " + safeFilename));
                        }
                    })
                    .exceptionally(ex -> {
                        LOGGER.error("Download failed for {}: {}", urlStr, ex.getMessage(), ex);
                        context.getSource().sendFailure(
                                Component.literal("§c✗ Download failed: " + ex.getMessage()));
                        return null;
                    });

        } catch (MalformedURLException e) {
            context.getSource().sendFailure(Component.literal("§cInvalid URL format: " + urlStr));
        } catch (Exception e) {
            context.getSource().sendFailure(Component.literal("§cUnexpected error: " + e.getMessage()));
        }
        return 1;
    }

    private static int playAudio(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        if (!checkVerification(context)) return 1;

        String inputFilename = StringArgumentType.getString(context, "filename");
        String filename = normalizeFilename(inputFilename);
        ServerPlayer sourcePlayer = context.getSource().getPlayerOrException();

        // Checked on the server first, so no packet goes out for a name the server cache does not
        // know.
        if (!AudioFileCache.fileExists(filename)) {
            context.getSource().sendFailure(Component.literal("§cFile not found: " + filename));
            return 1;
        }

        // The origin is fixed once at the caller's block, so every listener is told the same
        // position.
        BlockPos soundPosition = sourcePlayer.blockPosition();
        double range = 64.0;

        // Only players in the caller's own level within 64 blocks, inclusive, are reached; the
        // caller is at distance 0 and is always included.
        sourcePlayer.level().players().forEach(player -> {
            if (player.distanceTo(sourcePlayer) <= range) {
                ModMessages.sendToPlayer(
                        new PlaySoundPacket(filename, soundPosition, System.currentTimeMillis()),
                        player
                );
            }
        });

        String displayName = getBaseFilename(inputFilename);
        context.getSource().sendSuccess(
                () -> Component.literal("§aPlaying: " + displayName + " (nearby players only)"), false);
        return 1;
    }

    private static int stopAudio(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        if (!checkVerification(context)) return 1;

        ServerPlayer player = context.getSource().getPlayerOrException();

        // Send stop packet to this player
        ModMessages.sendToPlayer(
                new StopSoundPacket("", player.blockPosition()),
                player
        );

        context.getSource().sendSuccess(
                () -> Component.literal("§aStopped audio at your location"), false);
        return 1;
    }

    private static int createDisk(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        if (!checkVerification(context)) return 1;

        String inputFilename = StringArgumentType.getString(context, "filename");
        String filename = normalizeFilename(inputFilename);
        ServerPlayer player = context.getSource().getPlayerOrException();

        if (!AudioFileCache.fileExists(filename)) {
            context.getSource().sendFailure(Component.literal("§cFile not found: " + filename));
            return 1;
        }

        ItemStack disk = new ItemStack(ModItems.CUSTOM_MUSIC_DISK.get());
        String displayName = getBaseFilename(inputFilename);
        disk.set(DataComponents.CUSTOM_NAME, Component.literal("Custom Disk: " + displayName));

        CompoundTag tag = new CompoundTag();
        // Stores the normalized name, e.g. song.wav, while the visible item name uses the base
        // name song.
        tag.putString("CustomMusicFile", filename);
        disk.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));

        // If the inventory cannot take the disk, it is dropped at the player instead of being
        // lost.
        if (!player.getInventory().add(disk)) {
            player.drop(disk, false);
        }

        context.getSource().sendSuccess(
                () -> Component.literal("§aCreated Disk: " + displayName), false);
        return 1;
    }

    /**
     * Each builder method creates a fresh node, and all four are attached under the single
     * custommusic root.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.literal("custommusic")
                        .then(getGetCommand())
                        .then(getPlayCommand())
                        .then(getStopCommand())
                        .then(getCreateCommand())
        );
    }
}
