package f.g.b.b.h.i;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: the app hash attached to a phone verification request. */
public class ak {
    public final String hash;

    public ak(String hash) {
        this.hash = hash;
    }
}
