package com.obrivia.custommusic;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obrivia.custommusic.audio.AudioDownloader;
import com.obrivia.custommusic.audio.AudioFileCache;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 3, behind the account check: AudioDownloader, from a server of the test's own on the loopback address. */
class DownloadTest extends GameTest {
    private static final byte[] SONG = "RIFF a small song".getBytes();
    private static HttpServer server;

    @BeforeAll
    static void serve() throws Exception {
        Map<String, byte[]> files = Map.of("/song.wav", SONG, "/big.wav", new byte[1024 * 1024 + 1]);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = files.get(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @AfterAll
    static void stop() { server.stop(0); }

    private static URL url(String path) throws Exception {
        return URI.create("http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + path).toURL();
    }

    @Test
    void downloadSavesTheFileInTheAudioFolder() throws Exception {
        AudioDownloader.downloadAsync(url("/song.wav"), Paths.get("obrivia", "audio", "song.wav")).get(10, SECONDS);
        assertTrue(AudioFileCache.fileExists("song.wav"));
        assertArrayEquals(SONG, Files.readAllBytes(AudioFileCache.getFilePath("song.wav")));
    }

    @Test
    void aMissingFileAndOneOverMaxFileSizeFailAndLeaveNoFile() throws Exception {
        Path target = Paths.get("obrivia", "audio", "refused.wav");
        ExecutionException missing = assertThrows(ExecutionException.class, () -> AudioDownloader.downloadAsync(url("/missing.wav"), target).get(10, SECONDS));
        assertTrue(missing.getMessage().contains("HTTP 404"), missing.getMessage());
        ExecutionException tooLarge = assertThrows(ExecutionException.class, () -> AudioDownloader.downloadAsync(url("/big.wav"), target).get(10, SECONDS));
        assertTrue(tooLarge.getMessage().contains("larger than 1 MB"), tooLarge.getMessage());
        assertFalse(Files.exists(target));
        assertFalse(Files.exists(Paths.get("obrivia", "audio", "refused.wav.part")));
    }
}
