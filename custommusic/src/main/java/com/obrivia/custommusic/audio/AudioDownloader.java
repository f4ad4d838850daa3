/*
 * Downloads a URL on a pool thread by streaming an HTTP GET into a ".part" file beside the target,
 * then moving it over the target once the whole body is read within the configured size. A non-200
 * status, a body over the limit, a bad URI or an I/O error deletes the partial file and fails the
 * future with the cause wrapped in a CompletionException.
 */
package com.obrivia.custommusic.audio;

import com.obrivia.custommusic.config.ModConfig;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

import org.slf4j.Logger;

public class AudioDownloader {
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Downloads the URL into the target file, creating its folder. Completes exceptionally,
     * leaving no file behind, when the request fails or the file is larger than maxFileSizeMB.
     */
    public static CompletableFuture<Void> downloadAsync(URL url, Path target) {
        return CompletableFuture.runAsync(() -> {
            // Read inside the task, so a changed limit applies to downloads started after the
            // change.
            int maxMb = ModConfig.MAX_FILE_SIZE_MB.get();
            // For target tone.wav the bytes go to tone.wav.part, so the target path never holds a
            // half-written file.
            Path partial = target.resolveSibling(target.getFileName() + ".part");
            try {
                HttpRequest request = HttpRequest.newBuilder().uri(url.toURI()).GET().timeout(Duration.ofSeconds(30)).build();
                // The NORMAL redirect policy follows redirects except from https to http.
                HttpResponse<InputStream> response = HttpClient.newBuilder().followRedirects(HttpClient.Redirect.NORMAL).build()
                        .send(request, HttpResponse.BodyHandlers.ofInputStream());
                try (InputStream in = response.body()) {
                    // The status is checked inside the try-with-resources so the body stream is
                    // closed on this error path too.
                    if (response.statusCode() != 200) {
                        throw new IOException("HTTP " + response.statusCode());
                    }
                    Files.createDirectories(target.getParent());
                    try (OutputStream out = Files.newOutputStream(partial)) {
                        byte[] buffer = new byte[8192];
                        long total = 0;
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            total += n;
                            // The limit uses long arithmetic; with maxMb = 1 it is 1,048,576
                            // bytes, and the chunk that takes the total past it throws before it
                            // is written.
                            if (total > maxMb * 1024L * 1024L) {
                                throw new IOException("File is larger than " + maxMb + " MB");
                            }
                            out.write(buffer, 0, n);
                        }
                    }
                }
                // Runs only after both streams are closed, so the moved file is complete; an
                // existing file of that name is overwritten.
                Files.move(partial, target, StandardCopyOption.REPLACE_EXISTING);
                LOGGER.info("Downloaded {} to {}", url, target);
            } catch (IOException | InterruptedException | URISyntaxException e) {
                try {
                    Files.deleteIfExists(partial);
                } catch (IOException ignored) {
                }
                throw new CompletionException(e);
            }
        });
    }
}
