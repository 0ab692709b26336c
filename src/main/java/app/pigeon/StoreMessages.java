package app.pigeon;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.StandardMessageCodec;

/**
 * Uses the same map layout as CommonMessages: "message", "code" and "details".
 */
public class StoreMessages {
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
    public interface ReplyCallback<T> {
        void reply(T result);
    }

    /**
     * Status queries return directly. Only checkAndroid answers through a callback.
     */
    public interface StoreApi {
        Boolean isYingyongbaoCheck();

        Boolean isVivoCheck();

        Boolean isOppoCheck();

        Boolean isHuaweiCheck();

        Boolean isXiaomiCheck();

        Boolean isBubugaoCheck();

        void checkAndroid(StoreMessages.ReplyCallback<Boolean> result);
    }

    /**
     * Holds one shared instance, while SecurityApiSetup.getCodec builds its own StandardMessageCodec on each call.
     */
    public static class StoreCodec extends StandardMessageCodec {
        public static final StoreCodec INSTANCE = new StoreCodec();

    }
}
