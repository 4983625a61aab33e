package f.g.b.b.h.i;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: the step that runs once the token is known, sending its request with the token (endpoint "/cg"). */
public class cg extends Step {
    public cg(hg repository, f.g.c.p.f0 update, ai callback) {
        super(repository, callback, update);
    }
}
