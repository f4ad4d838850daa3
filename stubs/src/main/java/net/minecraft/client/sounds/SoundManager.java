// Stands in for the host (Minecraft): the game's sound engine: opens OpenAL on a loopback device, which needs no sound card, and mixes a tick of sound each tick.
package net.minecraft.client.sounds;

import java.nio.ByteBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.lwjgl.BufferUtils;
import org.lwjgl.openal.AL;
import org.lwjgl.openal.AL10;
import org.lwjgl.openal.ALC;
import org.lwjgl.openal.ALC10;
import org.lwjgl.openal.SOFTLoopback;

public class SoundManager {
    private static final int RATE = 44100, FRAMES_PER_TICK = RATE / 20;
    private final long device;
    /**
     * Each tick's samples land here and are never played, unlike the game, which sends its sound
     * to an output device.
     */
    private final ShortBuffer mix = BufferUtils.createShortBuffer(2 * FRAMES_PER_TICK);

    public SoundManager() {
        ALC.createCapabilities(0L);
        device = SOFTLoopback.alcLoopbackOpenDeviceSOFT((ByteBuffer) null);
        if (device == 0L) throw new IllegalStateException("OpenAL could not open a loopback device");
        int[] attributes = {SOFTLoopback.ALC_FORMAT_CHANNELS_SOFT, SOFTLoopback.ALC_STEREO_SOFT,
                SOFTLoopback.ALC_FORMAT_TYPE_SOFT, SOFTLoopback.ALC_SHORT_SOFT, ALC10.ALC_FREQUENCY, RATE, 0};
        ALC10.alcMakeContextCurrent(ALC10.alcCreateContext(device, attributes));
        AL.createCapabilities(ALC.createCapabilities(device));
    }

    public void tick() { SOFTLoopback.alcRenderSamplesSOFT(device, mix, FRAMES_PER_TICK); }

    /** The sources that are playing or paused, with their place and the length of their buffer. */
    public List<String> sources() {
        List<String> out = new ArrayList<>();
        for (int source = 1; source <= 1024; source++) {
            if (!AL10.alIsSource(source)) continue;
            int state = AL10.alGetSourcei(source, AL10.AL_SOURCE_STATE);
            if (state != AL10.AL_PLAYING && state != AL10.AL_PAUSED) continue;
            float[] x = new float[1], y = new float[1], z = new float[1];
            AL10.alGetSource3f(source, AL10.AL_POSITION, x, y, z);
            int buffer = AL10.alGetSourcei(source, AL10.AL_BUFFER);
            double seconds = (double) AL10.alGetBufferi(buffer, AL10.AL_SIZE) / (AL10.alGetBufferi(buffer, AL10.AL_FREQUENCY)
                    * AL10.alGetBufferi(buffer, AL10.AL_CHANNELS) * AL10.alGetBufferi(buffer, AL10.AL_BITS) / 8);
            out.add(String.format(Locale.ROOT, "source %d %s at %.1f %.1f %.1f, %.1f s", source, state == AL10.AL_PLAYING ? "playing" : "paused", x[0], y[0], z[0], seconds));
        }
        return out;
    }
}
