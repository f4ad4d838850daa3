/*
 * Plays audio files as looping positional OpenAL sources, one per block position, keyed by the
 * position's short string. playSoundAt first stops the position, then reads and converts the file
 * to 16-bit mono PCM on a new thread, starting from an offset. It then posts the bytes to the
 * client thread, which creates the buffer and source. Between those two steps, pendingPlays holds
 * a token for the position, so a stop or a newer play in that window cancels the upload. The stop,
 * pause and resume methods act on the source and buffer ids recorded once playback has started.
 */
package com.obrivia.custommusic.audio;

import com.mojang.logging.LogUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;

import org.lwjgl.openal.AL10;
import org.slf4j.Logger;

public class AudioPlayer {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Maps a position key to its OpenAL source id; entries are added only after the source started
     * without error.
     */
    private static final Map<String, Integer> activeSources = new ConcurrentHashMap<>();
    /**
     * Maps the same key to the buffer bound to that source; it is always deleted together with the
     * source.
     */
    private static final Map<String, Integer> activeBuffers = new ConcurrentHashMap<>();
    private static final Map<String, Object> pendingPlays = new ConcurrentHashMap<>(); // plays whose file is still being read
    private static boolean isPausedInternal = false;

    public static void playSoundAt(String filename, BlockPos position, long offsetMs) {
        String key = position.toShortString();
        // Stopping first also drops any pending token, so an earlier load still reading for this
        // position throws its result away.
        stopSoundAt(position); // Stop existing before replacing

        File file = AudioFileCache.getFilePath(filename).toFile();
        if (!file.exists()) {
            LOGGER.error("[AudioPlayer] FILE NOT FOUND: {}", file.getAbsolutePath());
            return;
        }

        // A fresh object serves as an identity token. The client-thread step uploads only if the
        // map still holds this exact object, so a later play at the same key supersedes this one.
        Object play = new Object();
        pendingPlays.put(key, play);
        new Thread(() -> {
            try (AudioInputStream fileStream = AudioSystem.getAudioInputStream(file)) {
                // Convert to 16-bit mono PCM
                AudioFormat baseFormat = fileStream.getFormat();
                // Target layout is signed 16-bit little-endian mono at the source sample rate,
                // with 2-byte frames, which is what AL_FORMAT_MONO16 below expects. If no
                // converter exists, the call throws and the catch block logs it.
                AudioFormat monoFormat = new AudioFormat(
                        AudioFormat.Encoding.PCM_SIGNED,
                        baseFormat.getSampleRate(),
                        16, 1, 2,
                        baseFormat.getSampleRate(),
                        false
                );

                AudioInputStream ais = AudioSystem.getAudioInputStream(monoFormat, fileStream);
                // Skip ahead to the playback offset
                long bytesPerMs = (long) (monoFormat.getSampleRate() * monoFormat.getFrameSize() / 1000.0f);
                // An offset past the end of the audio leaves readAllBytes with an empty array.
                ais.skip(offsetMs * bytesPerMs);
                byte[] data = ais.readAllBytes();
                ais.close();

                // OpenAL work is posted to the client thread; the background thread only reads and
                // converts the file.
                Minecraft.getInstance().execute(() -> {
                    // The two-argument remove succeeds only if the key still maps to this token.
                    // It fails when stopSoundAt, stopSound or a newer play removed or replaced the
                    // token, and then the decoded data is dropped before any OpenAL object exists.
                    if (!pendingPlays.remove(key, play)) return; // stopped or replaced while the file was read
                    int buffer = AL10.alGenBuffers();
                    // LWJGL reads from a direct buffer; flip sets the position back to zero after
                    // the put, so all bytes are uploaded.
                    ByteBuffer pcmData = ByteBuffer.allocateDirect(data.length).order(ByteOrder.LITTLE_ENDIAN).put(data);
                    pcmData.flip();
                    AL10.alBufferData(buffer, AL10.AL_FORMAT_MONO16, pcmData, (int) monoFormat.getSampleRate());

                    // On failure the buffer is deleted and nothing is recorded, so isPlayingAt
                    // reports false for this position afterwards.
                    int error = AL10.alGetError();
                    if (error != AL10.AL_NO_ERROR) {
                        LOGGER.error("[AudioPlayer] OpenAL error after alBufferData: {}", error);
                        AL10.alDeleteBuffers(buffer);
                        return;
                    }

                    int source = AL10.alGenSources();
                    AL10.alSourcei(source, AL10.AL_BUFFER, buffer);
                    // The +0.5 offsets place the sound at the centre of the block.
                    AL10.alSource3f(source, AL10.AL_POSITION, position.getX() + 0.5f, position.getY() + 0.5f, position.getZ() + 0.5f);

                    // Distance falloff
                    AL10.alSourcef(source, AL10.AL_REFERENCE_DISTANCE, 6.0f);
                    AL10.alSourcef(source, AL10.AL_MAX_DISTANCE, 64.0f);
                    AL10.alSourcef(source, AL10.AL_ROLLOFF_FACTOR, 1.5f);

                    // Loop, positioned in world space
                    AL10.alSourcei(source, AL10.AL_LOOPING, AL10.AL_TRUE);
                    // Absolute positioning keeps the sound at the block while the listener moves.
                    AL10.alSourcei(source, AL10.AL_SOURCE_RELATIVE, AL10.AL_FALSE);

                    AL10.alSourcePlay(source);

                    error = AL10.alGetError();
                    if (error != AL10.AL_NO_ERROR) {
                        LOGGER.error("[AudioPlayer] OpenAL error after alSourcePlay: {}", error);
                        AL10.alDeleteSources(source);
                        AL10.alDeleteBuffers(buffer);
                        return;
                    }

                    // The source is recorded only after playback started, and from then on
                    // stopSoundAt can find it.
                    activeSources.put(key, source);
                    activeBuffers.put(key, buffer);
                });
            } catch (Exception e) {
                // The two-argument remove leaves a newer play's token at this key untouched.
                pendingPlays.remove(key, play);
                LOGGER.error("OpenAL Play Error", e);
            }
        }).start();
    }

    public static void stopSoundAt(BlockPos position) {
        String key = position.toShortString();
        // The pending token is removed unconditionally, which cancels any load still running for
        // this key even when nothing is active yet.
        pendingPlays.remove(key);
        if (activeSources.containsKey(key)) {
            int source = activeSources.remove(key);
            AL10.alSourceStop(source);
            AL10.alDeleteSources(source);
            if (activeBuffers.containsKey(key)) {
                AL10.alDeleteBuffers(activeBuffers.remove(key));
            }
        }
    }

    public static boolean isPlayingAt(BlockPos pos) {
        return activeSources.containsKey(pos.toShortString()) || pendingPlays.containsKey(pos.toShortString());
    }

    public static void stopSound() {
        // Every source is stopped and deleted, then every buffer. Clearing pendingPlays means that
        // no in-flight load still finds its token.
        activeSources.forEach((key, source) -> { AL10.alSourceStop(source); AL10.alDeleteSources(source); });
        activeBuffers.forEach((key, buffer) -> AL10.alDeleteBuffers(buffer));
        activeSources.clear();
        activeBuffers.clear();
        pendingPlays.clear();
    }

    public static void pauseSounds() {
        // The flag makes repeated pause calls act once, until resumeSounds clears it.
        if (isPausedInternal) return;
        isPausedInternal = true;
        activeSources.forEach((key, source) -> AL10.alSourcePause(source));
    }

    public static void resumeSounds() {
        if (!isPausedInternal) return;
        isPausedInternal = false;
        // Only resume sources that were paused; finished ones must not restart
        activeSources.forEach((key, source) -> {
            // Only sources in the paused state are restarted; a source in any other state is left
            // as it is.
            if (AL10.alGetSourcei(source, AL10.AL_SOURCE_STATE) == AL10.AL_PAUSED) {
                AL10.alSourcePlay(source);
            }
        });
    }
}
