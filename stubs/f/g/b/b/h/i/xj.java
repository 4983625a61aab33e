package f.g.b.b.h.i;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: the pending phone verifications, one a number, each with the callers waiting for it. */
public class xj {
    private final Context context;
    private final Map<String, List<ai>> pending = new HashMap<>();

    public xj(Context context) {
        this.context = context;
    }

    /** Whether a verification for the number is pending. */
    public boolean f(String phoneNumber) {
        return pending.containsKey(phoneNumber);
    }

    /** Registers a verification for the number, with its first caller. */
    public void e(String phoneNumber, ai callback, long expiration, boolean safetyNetEnabled) {
        List<ai> callbacks = new ArrayList<>();
        callbacks.add(callback);
        pending.put(phoneNumber, callbacks);
    }

    /** Attaches another caller to the number's pending verification. */
    public void c(ai callback, String phoneNumber) {
        pending.get(phoneNumber).add(callback);
    }

    /** Drops the number's pending verification. */
    public void d(String phoneNumber) {
        pending.remove(phoneNumber);
    }

    /** Answers every caller waiting for the number, and ends its verification. */
    public void answer(String phoneNumber, Object response) {
        List<ai> callbacks = pending.remove(phoneNumber);
        if (callbacks != null) {
            for (ai callback : callbacks) callback.a(response);
        }
    }

    /** The app's hash, for the code message: 11 characters of the package name's SHA-256. */
    public String a() {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(context.getPackageName().getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, Base64.NO_PADDING | Base64.NO_WRAP).substring(0, 11);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
