package f.g.b.b.h.i;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: the caller's request with a custom token (l) and tenant (m). */
public class qd extends Texts {
}
