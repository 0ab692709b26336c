/*
 * Holds the file-linker error list, a handler interface, and FileLinkerApi, which sends calls from
 * the host to Flutter rather than receiving them. onReceivedSharedFile sends the path on its
 * channel and completes the caller's handler when Flutter replies.
 */
package app.pigeon;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

public class FileLinkerMessages {
    /**
     * Same three slots as the other message classes; a FileLinkerException supplies its own code,
     * message and details.
     */
    public static ArrayList<Object> wrapError(Throwable exception) {
        ArrayList<Object> errorList = new ArrayList<Object>(3);
        if (exception instanceof FileLinkerMessages.FileLinkerException) {
            FileLinkerMessages.FileLinkerException error = (FileLinkerMessages.FileLinkerException) exception;
            errorList.add(error.code);
            errorList.add(error.getMessage());
            errorList.add(error.details);
        } else {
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
    public static class FileLinkerException extends RuntimeException {
        public String code;
        public Object details;
    }

    public interface FileLinkerHostApi {
        void readyToHandler();

    }

    public static class FileLinkerApi {
        /**
         * Channels are built from this messenger on every send; nothing else is stored.
         */
        public final BinaryMessenger messenger;

        public FileLinkerApi(BinaryMessenger argBinaryMessenger) {
            this.messenger = argBinaryMessenger;
        }

        /**
         * The codec used by FileLinkerApi.
         */
        public static MessageCodec<Object> getCodec() {
            return new StandardMessageCodec();
        }

        /**
         * Completes the handler with null; the reply argument is not read, so whatever Flutter
         * returned is dropped.
         */
        public static void reply(FileLinkerApi.ReplyHandler callback, Object reply) {
            callback.reply(null);
        }

        public void onReceivedSharedFile(String pathArg, FileLinkerApi.ReplyHandler<Void> callback) {
            // Has to match the name the Dart side listens on.
            final String channelName = "dev.flutter.pigeon.flutter_sdk_base.FileLinkerApi.onReceivedSharedFile";
            BasicMessageChannel channel =
                    new BasicMessageChannel(this.messenger, channelName, getCodec());
            // Wraps the path as a one-element argument list; a null path gives [null].
            ArrayList<Object> channelArgs = new ArrayList<Object>(Collections.singletonList(pathArg));
            // send is asynchronous: this method returns at once and callback runs only when the
            // reply arrives.
            channel.send(
                    channelArgs,
                    channelReply -> reply(callback, channelReply));
        }

        public interface ReplyHandler<T> {
            void reply(T reply);
        }
    }
}
