package f.g.b.b.h.i;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: the caller's request with a credential (l). */
public class ud {
    public f.g.c.p.e_2 l;
}
