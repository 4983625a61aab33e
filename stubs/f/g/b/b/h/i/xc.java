package f.g.b.b.h.i;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: the caller's request with a token (l) and assertion (m). */
public class xc {
    public String l;
    public yl m;
}
