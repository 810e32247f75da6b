// Stand-in for Amazon WhisperLink's (Fling SDK's) util helpers, which no registry serves: the members the first commit's WhisperLink files call.
package core;

public final class CoroutineUtils {
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static String checkNotNull(String value, String name) {
        if (value == null) {
            throw new IllegalArgumentException(name + " can't be null");
        }
        return value;
    }
}
