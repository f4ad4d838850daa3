/*
 * Resolves audio file names against obrivia/audio, relative to the working directory, and checks
 * for them.
 */
package com.obrivia.custommusic.audio;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Finds downloaded audio files in obrivia/audio.
 */
public class AudioFileCache {
    private static final Path AUDIO_DIR = Paths.get("obrivia", "audio");

    public static Path getFilePath(String filename) {
        return AUDIO_DIR.resolve(filename);
    }

    public static boolean fileExists(String filename) {
        // A directory or a missing path both give false.
        return Files.isRegularFile(getFilePath(filename));
    }
}
