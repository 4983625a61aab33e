package f.g.b.b.h.i;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: the caller's request with a value (l) and token (m). */
public class ge extends Texts {
}
