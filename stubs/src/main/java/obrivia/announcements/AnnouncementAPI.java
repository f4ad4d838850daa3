// Stands in for the host (the maker's AnnouncementAPI): only records the mod id it was initialised with.
package obrivia.announcements;

public class AnnouncementAPI {
    private static String modId;

    public static void initialize(String id) { modId = id; }
    public static String getModId() { return modId; }
}
