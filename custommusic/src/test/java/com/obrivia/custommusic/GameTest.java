package com.obrivia.custommusic;

import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;

/**
 * Starts the host once, in the test game directory (target/game) with a config of maxFileSizeMB = 1 and a
 * 301-second tone in obrivia/audio, and drives it through the console's actions, as a player does.
 */
abstract class GameTest {
    /**
     * The CustomMusicFile tag points the disk at the tone written in startGame.
     */
    static final String DISK = "give custommusic:custom_music_disk {CustomMusicFile:\"tone.wav\"}";
    private final List<String> placed = new ArrayList<>();

    @BeforeAll
    static void startGame() throws Exception {
        Files.createDirectories(Paths.get("config"));
        // This is written before Host.start so the mod loads a 1 MB limit. VerifiedCommandTest's
        // big.wav is one byte over it.
        Files.writeString(Paths.get("config", "custommusic-common.toml"), "[general]\nmaxFileSizeMB = 1\n");
        Path tone = Paths.get("obrivia", "audio", "tone.wav");
        // An existing tone is kept. At 301 s it runs past the 300 s position that RadioTest
        // expects.
        if (!Files.exists(tone)) {
            Files.createDirectories(tone.getParent());
            Files.write(tone, wav(301));
        }
        Host.start();
    }

    /** A 440 Hz tone, 16-bit mono at 8 kHz. */
    static byte[] wav(int seconds) throws IOException {
        // Two bytes a sample at 8000 samples a second gives 16000 bytes a second, or 4,816,000 for
        // 301 s.
        ByteBuffer pcm = ByteBuffer.allocate(seconds * 16000).order(ByteOrder.LITTLE_ENDIAN);
        // An amplitude of 8000 stays well inside a short's 32767.
        for (int i = 0; i < seconds * 8000; i++) pcm.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / 8000)));
        AudioFormat format = new AudioFormat(8000, 16, 1, true, false);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        AudioSystem.write(new AudioInputStream(new java.io.ByteArrayInputStream(pcm.array()), format, seconds * 8000L), AudioFileFormat.Type.WAVE, out);
        return out.toByteArray();
    }

    /** Runs the actions, one a line; returns what they printed. */
    static List<String> run(String... actions) throws Exception {
        List<String> out = new ArrayList<>();
        for (String action : actions) out.addAll(Host.run(action));
        return out;
    }

    void place(String block, int x, int y, int z) throws Exception {
        run("place " + block + " " + x + " " + y + " " + z);
        placed.add(x + " " + y + " " + z);
    }

    /** Ticks until the condition holds, for up to five seconds. */
    static void await(String what, BooleanSupplier condition) throws Exception {
        for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean(); Thread.sleep(10)) {
            assertTrue(System.currentTimeMillis() < end, "timed out waiting for " + what);
            Host.tick();
        }
    }

    /** The playing or paused source at the centre of a block, as the console lists it, or null. */
    static String soundAt(int x, int y, int z) throws Exception {
        // For 0 64 2 this is " at 0.5 64.5 2.5,". The leading " at " keeps a source at 10.5 64.5
        // 2.5 from matching.
        String at = " at " + x + ".5 " + y + ".5 " + z + ".5,";
        return run("sounds").stream().filter(s -> s.contains(at)).findFirst().orElse(null);
    }

    static void awaitSound(int x, int y, int z, boolean playing) throws Exception {
        await("a source at " + x + " " + y + " " + z, () -> {
            try {
                return (soundAt(x, y, z) != null) == playing;
            } catch (Exception e) {
                // BooleanSupplier cannot throw a checked exception.
                throw new IllegalStateException(e);
            }
        });
    }

    /** Closes screens, breaks what the test placed, empties the inventory, and logs out and in, which stops all sound. */
    @AfterEach
    void cleanUp() throws Exception {
        while (!run("screen").getFirst().equals("[screen] none")) run("esc");
        for (String pos : placed) run("break " + pos);
        // Slots 0 to 35 are the hotbar and the main inventory.
        for (int i = 0; i < 36; i++) Host.serverPlayer.getInventory().setItem(i, net.minecraft.world.item.ItemStack.EMPTY);
        run("logout", "login");
    }
}
