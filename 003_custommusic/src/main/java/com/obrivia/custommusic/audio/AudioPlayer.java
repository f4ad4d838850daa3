package com.obrivia.custommusic.audio;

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

import static org.lwjgl.openal.AL10.*;

public class AudioPlayer {

    private static final org.slf4j.Logger LOGGER = com.mojang.logging.LogUtils.getLogger();

    // Map key: filename + "|" + posX + ":" + posY + ":" + posZ
    private static final Map<String, Integer> activeSources = new ConcurrentHashMap<>();
    private static final Map<String, Integer> activeBuffers = new ConcurrentHashMap<>();
    private static boolean isPausedByGame = false;

    public static void playSoundAt(String filename, BlockPos position) {
        String key = makeKey(filename, position);
        LOGGER.info("[AudioPlayer] Request to play: {} at {}", filename, position);

        stopSoundAt(filename, position);

        File file = AudioFileCache.getFilePath(filename).toFile();

        if (!file.exists()) {
            LOGGER.error("[AudioPlayer] FILE NOT FOUND: {}", file.getAbsolutePath());
            return;
        }

        LOGGER.debug("[AudioPlayer] File found: {} (Size: {} bytes)", file.getAbsolutePath(), file.length());

        Minecraft mc = Minecraft.getInstance();
        if (mc == null || mc.isPaused() || mc.getSoundManager() == null) {
            LOGGER.warn("[AudioPlayer] Cannot play: MC is null, paused, or sound manager missing.");
            return;
        }

        new Thread(() -> {
            try {
                AudioInputStream ais = AudioSystem.getAudioInputStream(file);
                AudioFormat format = ais.getFormat();

                if (format.getEncoding() != AudioFormat.Encoding.PCM_SIGNED) {
                    AudioFormat decodedFormat = new AudioFormat(
                            AudioFormat.Encoding.PCM_SIGNED,
                            format.getSampleRate(),
                            16,
                            format.getChannels(),
                            format.getChannels() * 2,
                            format.getSampleRate(),
                            false
                    );
                    ais = AudioSystem.getAudioInputStream(decodedFormat, ais);
                    format = ais.getFormat();
                }

                byte[] data = ais.readAllBytes();
                ais.close();

                LOGGER.debug("[AudioPlayer] Decoded {} bytes of PCM data", data.length);

                AudioFormat finalFormat = format;

                mc.execute(() -> {
                    try {
                        int error = AL10.alGetError();
                        if (error != AL10.AL_NO_ERROR) {
                            LOGGER.error("[AudioPlayer] Pre-existing OpenAL error: {}", error);
                        }

                        int buffer = alGenBuffers();
                        int alFormat = (finalFormat.getChannels() == 1) ? AL10.AL_FORMAT_MONO16 : AL10.AL_FORMAT_STEREO16;

                        ByteBuffer pcmData = ByteBuffer.allocateDirect(data.length)
                                .order(ByteOrder.LITTLE_ENDIAN)
                                .put(data);
                        pcmData.flip();

                        alBufferData(buffer, alFormat, pcmData, (int) finalFormat.getSampleRate());

                        error = AL10.alGetError();
                        if (error != AL10.AL_NO_ERROR) {
                            LOGGER.error("[AudioPlayer] OpenAL error after alBufferData: {}", error);
                            alDeleteBuffers(buffer);
                            return;
                        }

                        int source = alGenSources();

                        float x = position.getX() + 0.5f;
                        float y = position.getY() + 0.5f;
                        float z = position.getZ() + 0.5f;

                        alSourcei(source, AL10.AL_BUFFER, buffer);
                        alSourcef(source, AL10.AL_GAIN, 1.0f);
                        alSourcei(source, AL10.AL_LOOPING, AL10.AL_FALSE);
                        alSource3f(source, AL10.AL_POSITION, x, y, z);
                        alSourcei(source, AL10.AL_SOURCE_RELATIVE, AL10.AL_FALSE);
                        alSourcef(source, AL10.AL_REFERENCE_DISTANCE, 16.0f);
                        alSourcef(source, AL10.AL_MAX_DISTANCE, 64.0f);
                        alSourcef(source, AL10.AL_ROLLOFF_FACTOR, 1.0f);

                        alSourcePlay(source);

                        error = AL10.alGetError();
                        if (error != AL10.AL_NO_ERROR) {
                            LOGGER.error("[AudioPlayer] OpenAL error after alSourcePlay: {}", error);
                            alDeleteSources(source);
                            alDeleteBuffers(buffer);
                            return;
                        }

                        activeSources.put(key, source);
                        activeBuffers.put(key, buffer);

                        LOGGER.info("[AudioPlayer] ✅ SUCCESSFULLY PLAYING {} at {}", filename, position);

                    } catch (Exception e) {
                        LOGGER.error("[AudioPlayer] Failed to play sound at {}", position, e);
                    }
                });

            } catch (Exception e) {
                LOGGER.error("[AudioPlayer] Failed to load/decode audio file {}", filename, e);
            }
        }).start();
    }

    private static String makeKey(String filename, BlockPos pos) {
        return filename + "|" + pos.getX() + ":" + pos.getY() + ":" + pos.getZ();
    }

    public static void stopSoundAt(String filename, BlockPos position) {
        String posSuffix = "|" + position.getX() + ":" + position.getY() + ":" + position.getZ();
        activeSources.entrySet().removeIf(entry -> {
            String key = entry.getKey();
            if (key.endsWith(posSuffix) && (filename.isEmpty() || key.startsWith(filename + "|"))) {
                Integer source = entry.getValue();
                Integer buffer = activeBuffers.get(key);
                if (source != null) {
                    AL10.alSourceStop(source);
                    AL10.alDeleteSources(source);
                }
                if (buffer != null) {
                    AL10.alDeleteBuffers(buffer);
                }
                activeBuffers.remove(key);
                LOGGER.debug("[AudioPlayer] Stopped sound for key: {}", key);
                return true;
            }
            return false;
        });
    }

    public static void playSound(String filename) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null) {
            playSoundAt(filename, mc.player.blockPosition());
        }
    }

    public static void stopSound() {
        activeSources.forEach((key, source) -> {
            AL10.alSourceStop(source);
            AL10.alDeleteSources(source);
        });
        activeBuffers.forEach((key, buffer) -> AL10.alDeleteBuffers(buffer));
        activeSources.clear();
        activeBuffers.clear();
    }

    public static void pauseSounds() {
        if (isPausedByGame) return;
        isPausedByGame = true;
        activeSources.forEach((key, source) -> AL10.alSourcePause(source));
    }

    public static void resumeSounds() {
        if (!isPausedByGame) return;
        isPausedByGame = false;
        // Only resume sources that were paused; finished ones must not restart
        activeSources.forEach((key, source) -> {
            if (AL10.alGetSourcei(source, AL10.AL_SOURCE_STATE) == AL10.AL_PAUSED) {
                AL10.alSourcePlay(source);
            }
        });
    }
}
