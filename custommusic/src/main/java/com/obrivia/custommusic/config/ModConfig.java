/*
 * Builds a NeoForge config spec in a static initializer with a "general" section that holds an
 * audio API base URL, an MP3-to-OGG conversion flag and a download size cap, and exposes each
 * entry as a static value.
 */
package com.obrivia.custommusic.config;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModConfig {
    public static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    public static final ModConfigSpec SPEC;

    // Config entries
    public static final ModConfigSpec.ConfigValue<String> API_BASE_URL;
    public static final ModConfigSpec.ConfigValue<Boolean> AUTO_CONVERT_MP3_TO_OGG;
    public static final ModConfigSpec.ConfigValue<Integer> MAX_FILE_SIZE_MB;

    static {
        // The push here and the pop below wrap all three defines, so their keys sit under the
        // "general" section.
        BUILDER.push("general");

        API_BASE_URL = BUILDER
                .comment("Base URL for audio API")
                .define("apiBaseUrl", "https://downloads.example/api/audio/");

        AUTO_CONVERT_MP3_TO_OGG = BUILDER
                .comment("Attempt to convert MP3 to OGG at runtime (requires additional dependencies)")
                .define("autoConvertMp3ToOgg", false);

        // The spec treats stored values outside 1 to 500 as invalid; 50 is the default.
        MAX_FILE_SIZE_MB = BUILDER
                .comment("Maximum allowed download size in MB")
                .defineInRange("maxFileSizeMB", 50, 1, 500);

        BUILDER.pop();
        // Build runs after every define and the pop, so the spec holds all three entries.
        SPEC = BUILDER.build();
    }

    @SubscribeEvent
    public static void onLoad(final ModConfigEvent event) {
    }
}
