package f.g.b.b.h.i;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: the verification code request: phone number (l), expiration (m), force (n), locale (o), safety-net flag (r), app hash (t). */
public class ll {
    public String l, o;
    public long m;
    public boolean n, r;
    public ak t;
}
