/*
 * Checks whether a player's account is verified by sending the player's UUID to a remote HTTP
 * endpoint, keeping one result for the local client and a per-UUID map for the server side. Both
 * verify methods return at once and run the request on a background thread via
 * CompletableFuture.runAsync. Results appear later through isPlayerVerified or
 * isPlayerVerifiedServerSide, which report false until a true result arrives. The client result
 * stays fixed until resetVerification clears it, and a negative client answer also posts a chat
 * message with a sign-up link on the game thread.
 */
package com.obrivia.custommusic.util;

import com.mojang.logging.LogUtils;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.Style;

import org.slf4j.Logger;

public class AccountVerifier {

    private static final Logger LOGGER = LogUtils.getLogger();
    private static final String API_URL = "https://mod-service.example/api/verifyaccount/index.php";
    /**
     * Three states: null means not yet checked or reset, so verifyPlayer may send a request; true
     * or false holds the last outcome and blocks further requests.
     */
    private static Boolean isClientVerified = null;
    
    // Un cache thread-safe pour les status de validation côté serveur (UUID -> Boolean)
    private static final ConcurrentHashMap<UUID, Boolean> serverVerifiedCache = new ConcurrentHashMap<>();

    public static void verifyPlayer(UUID playerUuid, String playerName) {
        // Any stored result, false included, skips the request, so a failed check is only retried
        // after resetVerification.
        if (isClientVerified != null) {
            return;
        }
        LOGGER.info("[AccountVerifier-Client] Verifying {}...", playerName);

        CompletableFuture.runAsync(() -> {
            try {
                // Example: UUID 123e4567-e89b-12d3-a456-426614174000 becomes
                // 123e4567e89b12d3a456426614174000 in the query string.
                String uuidClean = playerUuid.toString().replace("-", "").toLowerCase();
                String requestUrl = API_URL + "?uuid=" + uuidClean;

                HttpClient client = HttpClient.newHttpClient();
                HttpRequest request = HttpRequest.newBuilder()
                        .uri(URI.create(requestUrl))
                        .GET()
                        .timeout(Duration.ofSeconds(10))
                        .build();

                HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());

                // Verification needs status 200 and the exact substring "verified":true in the
                // body; a body with "verified": true (with a space) or any other status counts as
                // not verified.
                if (response.statusCode() == 200 && response.body().contains("\"verified\":true")) {
                    isClientVerified = true;
                    LOGGER.info("[AccountVerifier-Client] ✅ {} IS VERIFIED.", playerName);
                } else {
                    isClientVerified = false;
                    LOGGER.warn("[AccountVerifier-Client] ❌ {} NOT verified.", playerName);
                    sendUnverifiedMessage();
                }
            } catch (Exception e) {
                LOGGER.error("[AccountVerifier-Client] Error: {}", e.getMessage());
                // Errors set the state to false without sending the chat message.
                isClientVerified = false;
            }
        });
    }

    /**
     * Vérifie un joueur côté SERVEUR et met le résultat en cache.
     */
    public static void verifyPlayerServerSide(UUID playerUuid, String playerName) {
        // Any cached entry, true or false, skips the request; entries are only ever added here, so
        // each UUID is queried once once a result is stored.
        if (serverVerifiedCache.containsKey(playerUuid)) {
            LOGGER.debug("[AccountVerifier-Server] {} already verified in cache.", playerName);
            return;
        }

        LOGGER.info("[AccountVerifier-Server] Verifying {} on Server...", playerName);

        CompletableFuture.runAsync(() -> {
            try {
                String uuidClean = playerUuid.toString().replace("-", "").toLowerCase();
                String requestUrl = API_URL + "?uuid=" + uuidClean;

                HttpClient client = HttpClient.newHttpClient();
                HttpRequest request = HttpRequest.newBuilder()
                        .uri(URI.create(requestUrl))
                        .GET()
                        .timeout(Duration.ofSeconds(10))
                        .build();

                HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());
                boolean verified = response.statusCode() == 200 && response.body().contains("\"verified\":true");
                
                // Every completed response is cached, non-200 ones as false, so later calls for
                // this UUID return early.
                serverVerifiedCache.put(playerUuid, verified);
                
                if (verified) {
                    LOGGER.info("[AccountVerifier-Server] ✅ {} IS VERIFIED (Server Side).", playerName);
                } else {
                    LOGGER.warn("[AccountVerifier-Server] ❌ {} NOT verified (Server Side).", playerName);
                }
            } catch (Exception e) {
                LOGGER.error("[AccountVerifier-Server] Error: {}", e.getMessage());
                // Failures are cached as false too, so isPlayerVerifiedServerSide reports false
                // and the UUID is not queried again.
                serverVerifiedCache.put(playerUuid, false);
            }
        });
    }

    public static boolean isPlayerVerified() {
        // Comparing against Boolean.TRUE maps null (unchecked or still pending) to false.
        return Boolean.TRUE.equals(isClientVerified);
    }

    public static boolean isPlayerVerifiedServerSide(UUID playerUuid) {
        // A UUID with no entry yet gives null, which the next line treats as unverified.
        Boolean status = serverVerifiedCache.get(playerUuid);
        return Boolean.TRUE.equals(status);
    }

    public static void resetVerification() {
        // Clearing to null lets the next verifyPlayer call send a fresh request.
        isClientVerified = null;
    }

    /**
     * Builds chat text followed by an underlined aqua link that opens the registration page on
     * click and shows a hint on hover.
     */
    public static Component getUnverifiedMessage() {
        return Component.literal("In order to use the commands for the Custom Music mod, you need to create an account on the Starlight Hub. ")
                .append(Component.literal("Click Here to sign up.")
                        .withStyle(Style.EMPTY
                                .withColor(ChatFormatting.AQUA)
                                .withUnderlined(true)
                                .withClickEvent(new ClickEvent.OpenUrl(URI.create("https://mod-service.example/register/")))
                                .withHoverEvent(new HoverEvent.ShowText(Component.literal("Open registration page")))
                        )
                );
    }

    private static void sendUnverifiedMessage() {
        Minecraft mc = Minecraft.getInstance();
        // With no local player there is nowhere to show the message, so it is dropped.
        if (mc.player == null) return;
        // Called from the background task, so the message is handed to the client's main thread
        // via execute.
        mc.execute(() -> mc.player.sendSystemMessage(getUnverifiedMessage()));
    }
}
