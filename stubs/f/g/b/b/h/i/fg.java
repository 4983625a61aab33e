package f.g.b.b.h.i;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: a backend answer handed on to the caller. */
public class fg extends Reply {
    public fg(ai callback) {
        super(callback);
    }
}
