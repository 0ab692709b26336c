/*
 * Converts a Throwable into the three-element error list that the analytics channel handlers send
 * back, and declares the exception type and handler interface they use.
 */
package app.pigeon;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Uses the same three-element error layout as DeviceMessages and FileLinkerMessages.
 */
public class AnalyticsMessages {
    public static ArrayList<Object> wrapError(Throwable exception) {
        ArrayList<Object> errorList = new ArrayList<Object>(3);
        // An AnalyticsException supplies its own slots in the order code, message, details.
        if (exception instanceof AnalyticsException) {
            AnalyticsException error = (AnalyticsException) exception;
            errorList.add(error.code);
            errorList.add(error.getMessage());
            errorList.add(error.details);
        } else {
            // Any other throwable fills the slots from itself; for new
            // IllegalStateException("boom") the list is ["java.lang.IllegalStateException: boom",
            // "IllegalStateException", "Cause: null, Stacktrace: ..."].
            errorList.add(exception.toString());
            errorList.add(exception.getClass().getSimpleName());
            errorList.add(
                    "Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception));
        }
        return errorList;
    }

    /**
     * Error class for passing custom error details to Flutter via a thrown PlatformException.
     */
    public static class AnalyticsException extends RuntimeException {
        /**
         * Public and settable after construction; both fields may be left null, and details has to
         * be a value the channel codec can encode.
         */
        public String code;
        public Object details;
    }

    /**
     * Generated interface from Pigeon that represents a handler of messages from Flutter.
     */
    public interface AnalyticsApi {
        /**
         * Each method here matches one channel registered in AnalyticsApiSetup.
         */
        void onEvent(String eventId);

        void onEventParameters(String eventId, Map<String, String> parameters);

        void reportFlutterError(
                String exception,
                List<Map<String, String>> trace,
                String message,
                String library);

        void reportErrorAndroid(
                String exception,
                List<Map<String, String>> trace,
                String message,
                String type);

        void reportErrorIOS(String error);

        void setUpUMIOS(String key, String channel);

        void startEventIOS(String key);

        void endEventIOS(String key);

        void setBuglyUserIdAndroid(String userID);

    }
}
