// Stand-in for Amazon WhisperLink (Fling SDK), which no registry serves: maps a search channel to its registrar id.
package tasks;

public final class AwaitTaskHelper {
    public static String mapChannel(String channel) {
        return channel;
    }
}
