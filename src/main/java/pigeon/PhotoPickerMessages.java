package pigeon;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo picker API Dart calls, and the three-element error list sent back when a call fails.
 */
public class PhotoPickerMessages {
    public static ArrayList<Object> wrapError(Throwable exception) {
        ArrayList<Object> errorList = new ArrayList<Object>(3);
        // Slots: code (toString), message (simple class name), details (cause and stack trace).
        errorList.add(exception.toString());
        errorList.add(exception.getClass().getSimpleName());
        errorList.add(
                "Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception));
        return errorList;
    }

    /**
     * Answers one call, once, when the pick is done.
     */
    public interface Result<T> {
        void success(T result);
    }

    /**
     * Generated interface from Pigeon that represents a handler of messages from Flutter.
     */
    public interface PhotoPickerPigeon {
        void pickCameraAndroid(String reason, Result<String> result);

        void pickGalleryVideoAndroid(Result<String> result);

        void pickGalleryAndroid(String reason, Result<String> result);

        void pickGalleryMultipleAndroid(String reason, Result<List<String>> result);

        void discardBytes(Result<byte[]> result);
    }
}
