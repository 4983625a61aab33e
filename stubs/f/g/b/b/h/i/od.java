package f.g.b.b.h.i;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: the caller's request with an assertion (l). */
public class od {
    public yl l;
}
