// Stand-in for Amazon WhisperLink's (Fling SDK's) hash util, which no registry serves: the text's hash code in hex.
package util;

public final class HashUtil {
    public static String hash(String text) {
        return Integer.toHexString(text.hashCode());
    }
}
