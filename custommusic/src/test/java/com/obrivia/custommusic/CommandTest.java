/*
 * Checks that each custom music subcommand, for a player without a verified account, answers only
 * with the sign-up message and has no effect, and that play suggestions offer wav files without
 * their extension while leaving out other files in obrivia/audio.
 */
package com.obrivia.custommusic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obrivia.custommusic.util.AccountVerifier;

import host.Host;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The account check on every command, and the file-name suggestions. */
class CommandTest extends GameTest {

    @Test
    void everyCommandAnswersAnUnverifiedPlayerWithTheSignUpMessage() throws Exception {
        // One case for each subcommand: get, play, stop and create.
        for (String command : List.of("/custommusic get song https://music-downloads.example/song.wav",
                "/custommusic play tone", "/custommusic stop", "/custommusic create tone DISK")) {
            assertEquals(List.of("[chat] In order to use the commands for the Custom Music mod, you need to create an account"
                    + " on the Starlight Hub. Click Here to sign up."), run(command), command);
        }
        // The create command gave no disk, so hotbar slot 0 stays empty.
        assertTrue(Host.serverPlayer.getInventory().getItem(0).isEmpty());
        assertFalse(AccountVerifier.isPlayerVerifiedServerSide(Host.serverPlayer.getUUID()));
    }

    @Test
    void suggestionsListTheWavFilesWithoutTheirExtension() throws Exception {
        // A non-wav file placed in the audio folder to prove suggestions filter by extension.
        Files.writeString(Paths.get("obrivia", "audio", "notes.txt"), "not audio");
        // The console prints all suggestions on one line separated by spaces.
        List<String> suggestions = List.of(run("complete /custommusic play ").getFirst().split(" "));
        assertTrue(suggestions.contains("tone"), suggestions.toString());
        assertFalse(suggestions.stream().anyMatch(s -> s.startsWith("notes") || s.endsWith(".wav")), suggestions.toString());
    }
}
