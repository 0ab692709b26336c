package app.pigeon;

import android.util.Log;

import java.util.ArrayList;

/**
 * Builds the three-element error list sent back to the caller.
 */
public class DeviceErrors {
    public static ArrayList<Object> wrapError(Throwable exception) {
        ArrayList<Object> errorList = new ArrayList<Object>(3);
        // For a DeviceException, the fields the thrower set are sent as they are. code and details
        // are null if left unset.
        if (exception instanceof DeviceErrors.DeviceException) {
            DeviceErrors.DeviceException error = (DeviceErrors.DeviceException) exception;
            errorList.add(error.code);
            errorList.add(error.getMessage());
            errorList.add(error.details);
        } else {
            // Other throwables fill the three slots with toString(), the simple class name, and
            // the cause plus stack trace.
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
    public static class DeviceException extends RuntimeException {
        public String code;
        public Object details;
    }

    /**
     * Generated interface from Pigeon that represents a handler of messages from Flutter.
     */
    public interface DeviceApi {
        Long getAndroidSdkInt();

        Boolean isDeviceRoot();

    }
}
