package app.pigeon;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.StandardMessageCodec;

/**
 * Uses the same map layout as CommonErrors: "message", "code" and "details".
 */
public class SecurityErrors {
    public static Map<String, Object> buildErrorMap(
            Throwable exception
    ) {
        final Map errorMap = new HashMap<String, Object>();
        errorMap.put("message", exception.toString());
        errorMap.put("code", exception.getClass().getSimpleName());
        errorMap.put(
                "details", "Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception));
        return errorMap;
    }

    public static Map wrapError(Throwable exception) {
        return buildErrorMap(exception);
    }

    /**
     * Callback for asynchronous API method results.
     */
    public interface SecurityReplyCallback<T> {
        void reply(T result);
    }

    /**
     * Status queries return directly. Only checkStatus answers through a callback.
     */
    public interface SecurityStatus {
        Boolean isLocked();

        Boolean isVerified();

        Boolean isReady();

        Boolean isEnabled();

        Boolean isSupported();

        Boolean isExpired();

        void checkStatus(SecurityErrors.SecurityReplyCallback<Boolean> result);
    }

    /**
     * Holds one shared instance, while SecurityApiSetup.getCodec builds its own StandardMessageCodec on each call.
     */
    public static class SecurityCodec extends StandardMessageCodec {
        public static final SecurityCodec INSTANCE = new SecurityCodec();

    }
}
