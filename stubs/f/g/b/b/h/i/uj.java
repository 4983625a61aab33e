package f.g.b.b.h.i;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: the answer to a phone verification, handed on to every caller waiting for that number. */
public class uj extends ai {
    private final xj pending;
    private final String phoneNumber;

    public uj(xj pending, ai callback, String phoneNumber) {
        super(null, null);
        this.pending = pending;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void a(Object response) {
        pending.answer(phoneNumber, response);
    }
}
