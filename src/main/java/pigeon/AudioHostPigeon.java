/*
 * Binds one Flutter message channel per audio call and routes each incoming message to an
 * AudioHostApi implementation. setUp creates each channel on the given messenger under a fixed
 * dev.flutter.pigeon name. A handler reads the argument list by position, wraps the channel's
 * reply in a ResultCallback from replyWith, and calls the matching method. stop and stopAll reply
 * as soon as the method returns; the play and duration calls pass the callback on and reply
 * whenever the implementation calls it. A Throwable raised during the call becomes an error reply
 * built by wrapError, and a null api removes the handlers again.
 */
package pigeon;

import android.util.Log;

import java.util.ArrayList;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

/**
 * Audio playback channels. Replies are lists: [result] on success, or the three elements from
 * wrapError on failure. The play calls reply only when playback completes.
 */
public class AudioHostPigeon {
    /**
     * Builds the failure reply in a fixed order: toString, then the simple class name, then the
     * cause and stack trace. For example, new IllegalStateException("busy") gives
     * ["java.lang.IllegalStateException: busy", "IllegalStateException", "Cause: null, Stacktrace:
     * ..."].
     */
    public static ArrayList<Object> wrapError(Throwable exception) {
        ArrayList<Object> errorList = new ArrayList<Object>(3);
        errorList.add(exception.toString());
        errorList.add(exception.getClass().getSimpleName());
        // String concatenation prints a missing cause as "null" instead of failing, so an
        // exception without a cause still yields three elements.
        errorList.add(
                "Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception));
        return errorList;
    }

    /**
     * Answers one Flutter request. Call it once.
     */
    public interface ResultCallback<T> {
        /**
         * Void calls pass null here, which still produces a one-element reply.
         */
        void onSuccess(T result);

        void onError(Throwable error);
    }

    /**
     * Sends the result, or the error list, as the reply to one message.
     */
    static <T> ResultCallback<T> replyWith(BasicMessageChannel.Reply<Object> reply) {
        // Each callback is tied to the single reply object of one message, so it must not be
        // shared across messages.
        return new ResultCallback<T>() {
            public void onSuccess(T result) {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                // Inserting at index 0 of an empty list is the same as appending, so a null result
                // gives the list [null], not an empty list.
                wrapped.add(0, result);
                reply.reply(wrapped);
            }

            public void onError(Throwable error) {
                // A failure reply therefore has three elements, where a success reply has one.
                reply.reply(wrapError(error));
            }
        };
    }

    /**
     * Generated interface from Pigeon that represents a handler of messages from Flutter.
     */
    public interface AudioHostApi {
        /**
         * Synchronous: its handler sends the success reply right after this method returns.
         */
        void stop();

        /**
         * Nothing of its own to release here; implementations add their players.
         */
        default void stopAll() {
        }

        /**
         * Implementations keep result and call it later. The handler sends nothing on success
         * itself.
         */
        void play(String path, ResultCallback<Void> result);

        /**
         * time may arrive as null, because the handler passes a null argument through unchanged.
         */
        void playTime(String path, Long time, ResultCallback<Void> result);

        void playAssets(String path, ResultCallback<Void> result);

        void playAssetsPackage(String path, String packageName, ResultCallback<Void> result);

        void playAssetsTime(String path, Long time, ResultCallback<Void> result);

        /**
         * On success the reply is the one-element list holding the Long.
         */
        void getAudioDuration(String path, ResultCallback<Long> result);

        /**
         * The codec used by AudioHostApi.
         */
        static MessageCodec<Object> getCodec() {
            // A new codec is created on each call. StandardMessageCodec decodes Dart lists as
            // ArrayList and sends small ints as Integer, which is why the time arguments are read
            // as Number.
            return new StandardMessageCodec();
        }

        /**
         * Sets up an instance of `AudioHostApi` to handle messages through the `binaryMessenger`.
         * Anything thrown by the handler becomes an error reply.
         */
        static void setUp(BinaryMessenger binaryMessenger, AudioHostApi api) {
            {
                // The channel name must match the one the Dart side uses, or messages for this
                // call go unanswered.
                BasicMessageChannel<Object> channel =
                        new BasicMessageChannel<>(
                                binaryMessenger, "dev.flutter.pigeon.flutter_sdk_base.AudioHostApi.stop", getCodec());
                // api is checked once, at setUp time. Calling setUp again with null replaces each
                // handler with none.
                if (api != null) {
                    channel.setMessageHandler(
                            (__, reply) -> {
                                // The callback is created before the try so the catch can reply
                                // through it.
                                ResultCallback<Void> result = replyWith(reply);
                                try {
                                    api.stop();
                                    // This line is reached only if stop did not throw, so each
                                    // message gets exactly one reply: success here or the error
                                    // below.
                                    result.onSuccess(null);
                                }
                                catch (Throwable exception) {
                                    result.onError(exception);
                                }
                            });
                } else {
                    // Clearing the handler detaches this channel from any earlier api.
                    channel.setMessageHandler(null);
                }
            }
            {
                BasicMessageChannel<Object> channel =
                        new BasicMessageChannel<>(
                                binaryMessenger, "dev.flutter.pigeon.flutter_sdk_base.AudioHostApi.stopAll", getCodec());
                if (api != null) {
                    channel.setMessageHandler(
                            (__, reply) -> {
                                ResultCallback<Void> result = replyWith(reply);
                                try {
                                    // With the default stopAll this always replies success at
                                    // once.
                                    api.stopAll();
                                    result.onSuccess(null);
                                }
                                catch (Throwable exception) {
                                    result.onError(exception);
                                }
                            });
                } else {
                    channel.setMessageHandler(null);
                }
            }
            {
                BasicMessageChannel<Object> channel =
                        new BasicMessageChannel<>(
                                binaryMessenger, "dev.flutter.pigeon.flutter_sdk_base.AudioHostApi.play", getCodec());
                if (api != null) {
                    channel.setMessageHandler(
                            (message, reply) -> {
                                // Arguments arrive as a positional list; index 0 is the path.
                                ArrayList<Object> args = (ArrayList<Object>) message;
                                ResultCallback<Void> result = replyWith(reply);
                                try {
                                    // No onSuccess here. The reply waits until the implementation
                                    // calls result.
                                    api.play((String) args.get(0), result);
                                }
                                catch (Throwable exception) {
                                    // Only exceptions thrown synchronously by play are caught
                                    // here; failures reported later must go through
                                    // result.onError.
                                    result.onError(exception);
                                }
                            });
                } else {
                    channel.setMessageHandler(null);
                }
            }
            {
                BasicMessageChannel<Object> channel =
                        new BasicMessageChannel<>(
                                binaryMessenger, "dev.flutter.pigeon.flutter_sdk_base.AudioHostApi.playTime", getCodec());
                if (api != null) {
                    channel.setMessageHandler(
                            (message, reply) -> {
                                ArrayList<Object> args = (ArrayList<Object>) message;
                                // Dart sends a small int as Integer, so the time is read as a Number.
                                Number timeArg = (Number) args.get(1);
                                ResultCallback<Void> result = replyWith(reply);
                                try {
                                    // For example, Dart sending 1500 arrives as Integer 1500 and
                                    // is passed as 1500L; a null time stays null instead of
                                    // failing on unboxing.
                                    api.playTime(
                                            (String) args.get(0), timeArg == null ? null : timeArg.longValue(), result);
                                }
                                catch (Throwable exception) {
                                    result.onError(exception);
                                }
                            });
                } else {
                    channel.setMessageHandler(null);
                }
            }
            {
                BasicMessageChannel<Object> channel =
                        new BasicMessageChannel<>(
                                binaryMessenger, "dev.flutter.pigeon.flutter_sdk_base.AudioHostApi.playAssets", getCodec());
                if (api != null) {
                    channel.setMessageHandler(
                            (message, reply) -> {
                                ArrayList<Object> args = (ArrayList<Object>) message;
                                ResultCallback<Void> result = replyWith(reply);
                                try {
                                    // As with play, the reply comes only when the implementation
                                    // calls result.
                                    api.playAssets((String) args.get(0), result);
                                }
                                catch (Throwable exception) {
                                    result.onError(exception);
                                }
                            });
                } else {
                    channel.setMessageHandler(null);
                }
            }
            {
                BasicMessageChannel<Object> channel =
                        new BasicMessageChannel<>(
                                binaryMessenger,
                                "dev.flutter.pigeon.flutter_sdk_base.AudioHostApi.playAssetsPackage",
                                getCodec());
                if (api != null) {
                    channel.setMessageHandler(
                            (message, reply) -> {
                                ArrayList<Object> args = (ArrayList<Object>) message;
                                ResultCallback<Void> result = replyWith(reply);
                                try {
                                    // Index 0 is the asset path and index 1 the package name.
                                    api.playAssetsPackage((String) args.get(0), (String) args.get(1), result);
                                }
                                catch (Throwable exception) {
                                    result.onError(exception);
                                }
                            });
                } else {
                    channel.setMessageHandler(null);
                }
            }
            {
                BasicMessageChannel<Object> channel =
                        new BasicMessageChannel<>(
                                binaryMessenger,
                                "dev.flutter.pigeon.flutter_sdk_base.AudioHostApi.playAssetsTime",
                                getCodec());
                if (api != null) {
                    channel.setMessageHandler(
                            (message, reply) -> {
                                ArrayList<Object> args = (ArrayList<Object>) message;
                                // Same Number conversion as playTime, for the same reason.
                                Number timeArg = (Number) args.get(1);
                                ResultCallback<Void> result = replyWith(reply);
                                try {
                                    api.playAssetsTime(
                                            (String) args.get(0), timeArg == null ? null : timeArg.longValue(), result);
                                }
                                catch (Throwable exception) {
                                    result.onError(exception);
                                }
                            });
                } else {
                    channel.setMessageHandler(null);
                }
            }
            {
                BasicMessageChannel<Object> channel =
                        new BasicMessageChannel<>(
                                binaryMessenger,
                                "dev.flutter.pigeon.flutter_sdk_base.AudioHostApi.getAudioDuration",
                                getCodec());
                if (api != null) {
                    channel.setMessageHandler(
                            (message, reply) -> {
                                ArrayList<Object> args = (ArrayList<Object>) message;
                                // The type parameter makes the success reply carry the duration as
                                // a Long.
                                ResultCallback<Long> result = replyWith(reply);
                                try {
                                    // The implementation replies through result; a synchronous
                                    // throw is turned into an error reply below.
                                    api.getAudioDuration((String) args.get(0), result);
                                }
                                catch (Throwable exception) {
                                    result.onError(exception);
                                }
                            });
                } else {
                    // Removes the last handler when setUp is called with null.
                    channel.setMessageHandler(null);
                }
            }
        }
    }
}
