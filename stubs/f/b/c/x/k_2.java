package f.b.c.x;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: the argument checks. */
public class k_2 {
    /** The value, which must not be null. */
    public static <T> T k(T value) {
        if (value == null) throw new NullPointerException("null reference");
        return value;
    }

    /** The text, which must be neither null nor empty. */
    public static String h(String text) {
        if (text == null || text.isEmpty()) throw new IllegalArgumentException("Given String is empty or null");
        return text;
    }
}
