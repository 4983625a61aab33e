package f.g.b.b.h.i;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: what a backend call answers to: it hands the answer on to the wrapped callback. */
public class Reply {
    private final ai callback;

    public Reply(ai callback) {
        this.callback = callback;
    }

    public void a(Object response) {
        callback.a(response);
    }
}
