// Stand-in for the R8-outlined string helpers that Amazon WhisperLink's (Fling SDK's) code calls, which no registry serves,
// and for its unidentified create().
package compat;

public final class ContextCompatHelper {
    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }

    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String describe(String text, Object value) {
        return text + value;
    }

    public static Object create() {
        return null;
    }

    public static java.util.Set newConcurrentSet() {
        return java.util.concurrent.ConcurrentHashMap.newKeySet();
    }
}
