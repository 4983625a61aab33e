package f.g.b.b.h.i;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: the backend's answer to the MFA sign-in finish request. */
public class lk {
}
