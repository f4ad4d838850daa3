/*
 * Drives the mod's commands as the player Dev through the host's run action and checks the chat,
 * tooltip and sound lines they print. A loopback HTTP server on a free port, started once for the
 * class, answers /song.wav with SONG, /big.wav with one byte over 1 MiB, and any other path with a
 * bodiless 404. Around each test, the account verifier's private static cache is reached by
 * reflection: Dev's entry is set to true before the test and removed after it.
 */
package com.obrivia.custommusic;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obrivia.custommusic.util.AccountVerifier;
import com.sun.net.httpserver.HttpServer;

import host.Host;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Get, play, stop and create, begun behind the account check by the test's own call. The
 * download host, music-downloads.example, is this test's server on the loopback address (the hosts file in
 * src/test/resources, handed to the JVM by surefire).
 */
class VerifiedCommandTest extends GameTest {
    /**
     * Served at /song.wav and compared byte for byte with the saved file.
     */
    private static final byte[] SONG = "RIFF a small song".getBytes();
    private static HttpServer server;
    /**
     * This is the verifier's own map object, so puts and removes here change what the mod reads.
     */
    private static Map<UUID, Boolean> serverVerifiedCache;

    @BeforeAll
    @SuppressWarnings("unchecked")
    static void serve() throws Exception {
        var field = AccountVerifier.class.getDeclaredField("serverVerifiedCache");
        field.setAccessible(true);
        serverVerifiedCache = (Map<UUID, Boolean>) field.get(null);
        // 1024 * 1024 + 1 = 1,048,577 bytes, one past the 1 MB limit whose refusal a test expects.
        Map<String, byte[]> files = Map.of("/song.wav", SONG, "/big.wav", new byte[1024 * 1024 + 1]);
        // Port 0 lets the system pick a free port, which the tests read back through getAddress.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = files.get(exchange.getRequestURI().getPath());
            // A length of -1 sends no body, so an unknown path gets an empty 404.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @AfterAll
    static void stop() { server.stop(0); }

    /** Once the login's own lookup has settled, the test marks Dev verified. */
    @BeforeEach
    void verify() throws Exception {
        // Dev's entry is put only after the login's own entry exists, so true is written over that
        // entry rather than before it.
        await("the login's account lookup", () -> serverVerifiedCache.containsKey(Host.serverPlayer.getUUID()));
        serverVerifiedCache.put(Host.serverPlayer.getUUID(), true);
    }

    @AfterEach
    void unverify() { serverVerifiedCache.remove(Host.serverPlayer.getUUID()); }

    /** Runs the command, then waits until a chat line contains the text; returns all that was printed. */
    private static List<String> awaitChat(String command, String text) throws Exception {
        List<String> out = new ArrayList<>(run(command));
        // Each pass sleeps 20 ms and ticks once through run("wait 20"), until a line starting with
        // [chat] holds the text or 10 seconds pass.
        for (long end = System.currentTimeMillis() + 10000; out.stream().noneMatch(l -> l.startsWith("[chat]") && l.contains(text)); ) {
            assertTrue(System.currentTimeMillis() < end, "timed out waiting for " + text + " in " + out);
            out.addAll(run("wait 20"));
        }
        return out;
    }

    @Test
    void createGivesADiskNamedAfterAnExistingFile() throws Exception {
        assertEquals(List.of("[chat] Created Disk: tone"), run("/custommusic create tone DISK"));
        // The tooltip comes from the client's held item, which shows the disk because the create
        // run ended with a tick that copies the server inventory to the client.
        assertEquals(List.of("[tooltip] Custom Disk: tone", "[tooltip] Track: tone.wav",
                "[tooltip] Place in Disc Player and click Play"), run("tooltip"));
        assertEquals(List.of("[chat] File not found: absent.wav"), run("/custommusic create absent DISK"));
    }

    @Test
    void playSoundsAtThePlayersBlockUntilStop() throws Exception {
        run("tp 3 64 4");
        assertEquals(List.of("[chat] Playing: tone (nearby players only)"), run("/custommusic play tone"));
        awaitSound(3, 64, 4, true);
        assertEquals(List.of("[chat] Stopped audio at your location"), run("/custommusic stop"));
        // No waiting is needed: the sound is gone once the stop run returns.
        assertNull(soundAt(3, 64, 4));
    }

    @Test
    void getSavesAFileFromTheAllowedHostIntoTheAudioFolder() throws Exception {
        String url = "http://music-downloads.example:" + server.getAddress().getPort();
        List<String> chat = awaitChat("/custommusic get song " + url + "/song.wav", "Downloaded");
        assertEquals(List.of("[chat] Starting download: song.wav", "[chat] ✓ Downloaded: song.wav"),
                chat.stream().filter(l -> l.startsWith("[chat]")).toList());
        assertArrayEquals(SONG, Files.readAllBytes(Paths.get("obrivia", "audio", "song.wav")));
    }

    @Test
    void getRefusesAMissingFileAFileOverMaxFileSizeAndAnyOtherHost() throws Exception {
        String url = "http://music-downloads.example:" + server.getAddress().getPort();
        Path target = Paths.get("obrivia", "audio", "refused.wav");
        // The 404 shows up as the status at the end of the failure line.
        assertTrue(awaitChat("/custommusic get refused " + url + "/missing.wav", "✗ Download failed:").stream()
                .anyMatch(l -> l.endsWith("HTTP 404")));
        assertTrue(awaitChat("/custommusic get refused " + url + "/big.wav", "✗ Download failed:").stream()
                .anyMatch(l -> l.endsWith("File is larger than 1 MB")));
        // Neither failure leaves the target or a .part file behind.
        assertFalse(Files.exists(target));
        assertFalse(Files.exists(Paths.get("obrivia", "audio", "refused.wav.part")));

        // Same server and path, named by the bound address's host string instead of the allowed
        // name, so only the host differs.
        String other = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/song.wav";
        assertEquals(List.of("[chat] Only downloads from music-downloads.example allowed"), run("/custommusic get refused " + other));
        // The refusal comes from the command itself, not from parsing, because StringReader allows
        // '+' in unquoted text.
        assertEquals(List.of("[chat] Invalid filename. Use only letters, numbers, underscores, hyphens, and dots."),
                run("/custommusic get bad+name " + url + "/song.wav"));
    }
}
