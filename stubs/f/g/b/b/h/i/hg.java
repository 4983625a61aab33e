package f.g.b.b.h.i;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: the repository: the backend client (a), token steps, and credential requests. */
public class hg {
    public final mj a;

    public hg(zi client) {
        this.a = client;
    }

    /** Runs the step with the token. */
    public void a(String token, Step step) {
        step.a(token);
    }

    /** Sends a credential request. */
    public void b(gk request, ai callback) {
        ((zi) a).send("/gk", request, new Reply(callback));
    }
}
