package f.g.b.b.h.i;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: the caller's request with an identifier (l) and continue URI (m). */
public class tc extends Texts {
}
