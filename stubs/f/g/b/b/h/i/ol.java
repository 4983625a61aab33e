package f.g.b.b.h.i;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: the account update request: identifier (p) and value (t). */
public class ol {
    public String p, t;
}
