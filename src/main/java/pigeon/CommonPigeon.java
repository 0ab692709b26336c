/*
 * Connects Flutter to a MiscHostApi implementation over one named BasicMessageChannel per method,
 * all set up together by setUp. Each handler takes the argument list Flutter sent, calls the
 * matching method, and replies with a one-element list [result] or with the three-element list
 * from wrapError. saveFileToUser and openFile reply only when the implementation calls its
 * ResultCallback, so they can finish after the handler returns. The other methods reply before the
 * handler returns. Passing a null api to setUp removes the handler from every channel.
 */
package pigeon;

import android.util.Log;

import java.util.ArrayList;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

/**
 * The misc host API: saving and opening files, the cache, links and the system settings pages.
 * Replies are lists: [result] on success, or code, message and details on failure.
 */
public class CommonPigeon {
    /**
     * Builds the failure reply that Flutter reads as a platform error. Slot 0 is the exception's
     * toString, slot 1 its simple class name, and slot 2 the cause plus the full stack trace from
     * Log.getStackTraceString. For example, an IOException("disk full") with no cause gives
     * "java.io.IOException: disk full", "IOException" and "Cause: null, Stacktrace: ...".
     */
    public static ArrayList<Object> wrapError(Throwable exception) {
        ArrayList<Object> errorList = new ArrayList<Object>(3);
        errorList.add(exception.toString());
        errorList.add(exception.getClass().getSimpleName());
        errorList.add(
                "Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception));
        return errorList;
    }

    /**
     * Lets an implementation finish its work later. The handler sends its reply from onSuccess, so
     * the Flutter call stays pending until onSuccess is called.
     */
    public interface ResultCallback<T> {
        void onSuccess(T result);
    }

    /** Generated interface from Pigeon that represents a handler of messages from Flutter. */
    public interface MiscHostApi {
        /**
         * The answer comes through the callback, not a return value, and reaches Flutter as
         * [true], [false] or [null].
         */
        void saveFileToUser(String path, ResultCallback<Boolean> result);
        void openFile(String path, ResultCallback<Void> result);
        void clearCache();
        void openUrl(String url);
        void prefetchUrl(String url);
        void openSettings();
        void openAppSettings(String packageName);
        void openAppDetails(String packageName);
        /**
         * The only method that returns its answer directly, so its handler can reply before
         * returning.
         */
        Boolean checkEnabled();

        /** The codec used by MiscHostApi. */
        static MessageCodec<Object> getCodec() {
            // A new plain StandardMessageCodec on each call, with no custom type tags. Every
            // argument and result here must be a standard type such as a String, Boolean or null.
            return new StandardMessageCodec();
        }

        /** Sets up an instance of `MiscHostApi` to handle messages through the `binaryMessenger`. */
        static void setUp(BinaryMessenger binaryMessenger, MiscHostApi api) {
            {
                // The channel name must match the one the Dart side uses exactly, or its calls for
                // this method get no handler.
                BasicMessageChannel<Object> channel =
                        new BasicMessageChannel<>(
                                binaryMessenger, "dev.flutter.pigeon.flutter_sdk_base.MiscHostApi.saveFileToUser", getCodec());
                // A null api clears this channel's handler, so each of the nine channels can be
                // torn down by calling setUp(messenger, null).
                if (api != null) {
                    channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            try {
                            // Arguments arrive as a list in parameter order, and the path is
                            // element 0. The casts sit inside the try, so a malformed message
                            // comes back as an error reply.
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            String pathArg = (String) args.get(0);
                            // The reply is built in onSuccess, not after saveFileToUser returns.
                            // The result goes into the empty list at index 0, giving a reply such
                            // as [true].
                            api.saveFileToUser(pathArg, new ResultCallback<Boolean>() {
                                public void onSuccess(Boolean result) {
                                    wrapped.add(0, result);
                                    reply.reply(wrapped);
                                }
                            });
                            } catch (Throwable exception) {
                                // This catches only what the casts or saveFileToUser throw while
                                // the handler is still running.
                                reply.reply(wrapError(exception));
                            }
                        });
                } else {
                    channel.setMessageHandler(null);
                }
            }
            {
                BasicMessageChannel<Object> channel =
                        new BasicMessageChannel<>(
                                binaryMessenger, "dev.flutter.pigeon.flutter_sdk_base.MiscHostApi.openFile", getCodec());
                if (api != null) {
                    channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            try {
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            String pathArg = (String) args.get(0);
                            // The result type is Void, so the value passed to onSuccess can only
                            // be null and the success reply is [null].
                            api.openFile(pathArg, new ResultCallback<Void>() {
                                public void onSuccess(Void result) {
                                    wrapped.add(0, result);
                                    reply.reply(wrapped);
                                }
                            });
                            } catch (Throwable exception) {
                                // Same error path as saveFileToUser: only exceptions thrown before
                                // this handler returns are caught here.
                                reply.reply(wrapError(exception));
                            }
                        });
                } else {
                    channel.setMessageHandler(null);
                }
            }
            {
                BasicMessageChannel<Object> channel =
                        new BasicMessageChannel<>(
                                binaryMessenger, "dev.flutter.pigeon.flutter_sdk_base.MiscHostApi.clearCache", getCodec());
                if (api != null) {
                    channel.setMessageHandler(
                        (message, reply) -> {
                            // Starts empty and ends as one of two replies: [null] once clearCache
                            // returns, or the error list that replaces it if clearCache throws.
                            // Either way exactly one reply is sent after the try.
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            try {
                                api.clearCache();
                                wrapped.add(0, null);
                            } catch (Throwable exception) {
                                wrapped = wrapError(exception);
                            }
                            reply.reply(wrapped);
                        });
                } else {
                    channel.setMessageHandler(null);
                }
            }
            {
                BasicMessageChannel<Object> channel =
                        new BasicMessageChannel<>(
                                binaryMessenger, "dev.flutter.pigeon.flutter_sdk_base.MiscHostApi.openUrl", getCodec());
                if (api != null) {
                    channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            try {
                                // The URL is element 0. A missing element or a non-String value
                                // throws inside the try and is sent back as an error.
                                ArrayList<Object> args = (ArrayList<Object>) message;
                                String urlArg = (String) args.get(0);
                                api.openUrl(urlArg);
                                wrapped.add(0, null);
                            } catch (Throwable exception) {
                                wrapped = wrapError(exception);
                            }
                            reply.reply(wrapped);
                        });
                } else {
                    channel.setMessageHandler(null);
                }
            }
            {
                BasicMessageChannel<Object> channel =
                        new BasicMessageChannel<>(
                                binaryMessenger, "dev.flutter.pigeon.flutter_sdk_base.MiscHostApi.prefetchUrl", getCodec());
                if (api != null) {
                    channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            try {
                                ArrayList<Object> args = (ArrayList<Object>) message;
                                String urlArg = (String) args.get(0);
                                // Same shape as openUrl: one String argument, and the reply is
                                // [null] as soon as prefetchUrl returns.
                                api.prefetchUrl(urlArg);
                                wrapped.add(0, null);
                            } catch (Throwable exception) {
                                wrapped = wrapError(exception);
                            }
                            reply.reply(wrapped);
                        });
                } else {
                    channel.setMessageHandler(null);
                }
            }
            {
                BasicMessageChannel<Object> channel =
                        new BasicMessageChannel<>(
                                binaryMessenger, "dev.flutter.pigeon.flutter_sdk_base.MiscHostApi.openSettings", getCodec());
                if (api != null) {
                    channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            try {
                                // Takes no arguments, so the message is never read.
                                api.openSettings();
                                wrapped.add(0, null);
                            } catch (Throwable exception) {
                                wrapped = wrapError(exception);
                            }
                            reply.reply(wrapped);
                        });
                } else {
                    channel.setMessageHandler(null);
                }
            }
            {
                BasicMessageChannel<Object> channel =
                        new BasicMessageChannel<>(
                                binaryMessenger, "dev.flutter.pigeon.flutter_sdk_base.MiscHostApi.openAppSettings", getCodec());
                if (api != null) {
                    channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            try {
                                ArrayList<Object> args = (ArrayList<Object>) message;
                                String packageNameArg = (String) args.get(0);
                                // The package name is element 0 and is passed on unchanged.
                                api.openAppSettings(packageNameArg);
                                wrapped.add(0, null);
                            } catch (Throwable exception) {
                                wrapped = wrapError(exception);
                            }
                            reply.reply(wrapped);
                        });
                } else {
                    channel.setMessageHandler(null);
                }
            }
            {
                BasicMessageChannel<Object> channel =
                        new BasicMessageChannel<>(
                                binaryMessenger, "dev.flutter.pigeon.flutter_sdk_base.MiscHostApi.openAppDetails", getCodec());
                if (api != null) {
                    channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            try {
                                ArrayList<Object> args = (ArrayList<Object>) message;
                                String packageNameArg = (String) args.get(0);
                                // Same argument layout and reply as openAppSettings; only the
                                // method called differs.
                                api.openAppDetails(packageNameArg);
                                wrapped.add(0, null);
                            } catch (Throwable exception) {
                                wrapped = wrapError(exception);
                            }
                            reply.reply(wrapped);
                        });
                } else {
                    channel.setMessageHandler(null);
                }
            }
            {
                BasicMessageChannel<Object> channel =
                        new BasicMessageChannel<>(
                                binaryMessenger, "dev.flutter.pigeon.flutter_sdk_base.MiscHostApi.checkEnabled", getCodec());
                if (api != null) {
                    channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            try {
                                // The Boolean is placed at slot 0 as returned, so a null result
                                // gives [null] rather than an error.
                                wrapped.add(0, api.checkEnabled());
                            } catch (Throwable exception) {
                                wrapped = wrapError(exception);
                            }
                            reply.reply(wrapped);
                        });
                } else {
                    // The last channel; from here on every method either has this api as its
                    // handler or has no handler at all.
                    channel.setMessageHandler(null);
                }
            }
        }
    }
}
