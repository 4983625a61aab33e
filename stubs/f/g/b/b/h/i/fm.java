package f.g.b.b.h.i;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: the backend's answer to the password sign-in request. */
public class fm {
}
