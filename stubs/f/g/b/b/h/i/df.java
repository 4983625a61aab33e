package f.g.b.b.h.i;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: a phone verification answer handed on to every caller waiting for that number. */
public class df extends Reply {
    public df(uj callback) {
        super(callback);
    }
}
