package f.g.b.b.h.i;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: a backend answer handed on to the caller. */
public class ze extends Reply {
    public ze(ai callback) {
        super(callback);
    }
}
