// Stand-in for the R8-outlined helpers that common/DiscoveryManager2's WhisperLink kinds call, which no registry serves.
package helpers;

public final class Utils {
    public static String concat(String first, String second) {
        return first + second;
    }

    public static Object newObject() {
        return new Object();
    }
}
