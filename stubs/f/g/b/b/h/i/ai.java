package f.g.b.b.h.i;

import android.os.RemoteException;

import com.google.android.gms.common.logging.Logger;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: the caller's callbacks wrapped: an answer goes on to them, a failure to do so is logged. */
public class ai {
    private final li callbacks;
    private final Logger logger;

    public ai(li callbacks, Logger logger) {
        this.callbacks = callbacks;
        this.logger = logger;
    }

    public void a(Object response) {
        try {
            callbacks.a(response);
        } catch (RemoteException e) {
            logger.e("RemoteException when sending the answer", e);
        }
    }
}
