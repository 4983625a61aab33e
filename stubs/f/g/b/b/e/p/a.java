package f.g.b.b.e.p;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: a logger: its tag (a) and the prefix of its lines. */
public class a {
    public final String a;
    private final String prefix;

    public a(String tag, String prefix) {
        this.a = tag;
        this.prefix = prefix;
    }

    /** The line, formatted with the arguments, after the prefix. */
    public String c(String format, Object... args) {
        return prefix + " " + String.format(format, args);
    }
}
