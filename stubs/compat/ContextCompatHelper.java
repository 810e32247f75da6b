// Stand-in for the string-joining helper that Amazon WhisperLink's (Fling SDK's) code calls, which no registry serves.
package compat;

public final class ContextCompatHelper {
    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }
}
