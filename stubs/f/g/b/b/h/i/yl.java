package f.g.b.b.h.i;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: an identity provider assertion; z_2 marks it to be returned with a token. */
public class yl {
    public boolean z_2;
}
