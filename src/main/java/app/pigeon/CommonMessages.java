/*
 * Builds the error map that the common channel handlers send under the "error" key, and declares
 * the shared codec, callback type and handler interface.
 */
package app.pigeon;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.StandardMessageCodec;

public class CommonMessages {
    public static Map<String, Object> buildErrorMap(
            Throwable exception
    ) {
        // A raw HashMap keyed by "message", "code" and "details"; for new
        // IllegalArgumentException("bad") these hold "java.lang.IllegalArgumentException: bad",
        // "IllegalArgumentException" and the cause plus stack trace text.
        final Map errorMap = new HashMap<String, Object>();
        errorMap.put("message", exception.toString());
        errorMap.put("code", exception.getClass().getSimpleName());
        errorMap.put(
                "details", "Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception));
        return errorMap;
    }

    /**
     * Returns exactly what buildErrorMap builds; handlers call this name.
     */
    public static Map wrapError(Throwable exception) {
        return buildErrorMap(exception);
    }

    public static class CommonCodec extends StandardMessageCodec {
        /**
         * Adds no types to StandardMessageCodec, so it encodes the same values; the single
         * instance is what CommonApiSetup.getCodec returns.
         */
        public static final CommonCodec INSTANCE = new CommonCodec();

    }

    /**
     * Callback for asynchronous API method results.
     */
    public interface ReplyCallback<T> {
        void reply(T result);
    }

    /**
     * Generated class from Pigeon that represents a handler of messages from Flutter.
     */
    public interface CommonApi {
        void agreePrivacy();

        Boolean showPrivacy();

        void closeAccount(CommonMessages.ReplyCallback<Void> result);

        void showGoodComment();

        void showAlertNotification();

        void uploadBaseValueAndroid();

        void uploadBaseValueIOS();

        void goAppStore(String url);

        void jumpToMarket(String packageName);

        void jumpToApp(String packageName);

        void jumpToBrowser(String url);

        void openSystemFileSharing(
                String path, CommonMessages.ReplyCallback<Void> result);

    }
}
