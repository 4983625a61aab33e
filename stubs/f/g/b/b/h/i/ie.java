package f.g.b.b.h.i;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: the caller's request with a profile update (l) for a token (m). */
public class ie {
    public f.g.c.p.f0 l;
    public String m;
}
