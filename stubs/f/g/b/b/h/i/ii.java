package f.g.b.b.h.i;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: a group of the backend's endpoints: their address (base) and name (b). */
public class ii {
    private final String base;
    public final String b;

    public ii(String base, String b) {
        this.base = base;
        this.b = b;
    }

    /** The endpoint's address, with the API key. */
    public String a(String path, String key) {
        return base + path + "?key=" + key;
    }
}
