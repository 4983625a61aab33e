package f.g.b.b.h.i;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: the caller's request with a code (l), new password (m) and tenant (n). */
public class gc extends Texts {
}
