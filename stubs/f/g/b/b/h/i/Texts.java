package f.g.b.b.h.i;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: the text fields (l, m, n) of a caller's request. */
public class Texts {
    public String l, m, n;
}
