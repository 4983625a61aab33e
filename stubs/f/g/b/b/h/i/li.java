package f.g.b.b.h.i;

import android.os.RemoteException;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: the caller's callbacks: told the backend's answer (a), or that a call is done (U). */
public interface li {
    void a(Object response) throws RemoteException;

    void U() throws RemoteException;
}
