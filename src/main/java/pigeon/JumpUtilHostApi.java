/*
 * Binds each JumpUtilApi method to its own Flutter message channel so that Dart can call the
 * Android implementation. Passing a null api clears all six handlers. Every handler replies with a
 * map: the key result on success, or the key error holding JumpUtilPigeon.errorMap output when the
 * call throws an Error or RuntimeException. Each block is braced so that every registration can
 * reuse the name channel.
 */
package pigeon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

public final class JumpUtilHostApi {

    public static MessageCodec<Object> getCodec() {
        return JumpUtilPigeon.JumpUtilApiCodec.INSTANCE;
    }

    /**
     * Each call replaces any handler already set on these channel names. Calling again with
     * another api switches the target, and calling with null unregisters the handlers.
     */
    public static void setUp(BinaryMessenger binaryMessenger, JumpUtilPigeon.JumpUtilApi api) {
        {
            // No arguments are read from message, and the reply's result is always null.
            BasicMessageChannel<Object> channel = new BasicMessageChannel<>(
                    binaryMessenger, "dev.flutter.pigeon.JumpUtilApi.jumpShowMarker", getCodec());
            if (api != null) {
                channel.setMessageHandler((message, reply) -> {
                    Map<String, Object> wrapped = new HashMap<>();
                    try {
                        api.jumpShowMarker();
                        // Reaching this line means the call returned normally; if it threw, the
                        // catch fills error instead and result is never set.
                        wrapped.put("result", null);
                    } catch (Error | RuntimeException exception) {
                        wrapped.put("error", JumpUtilPigeon.errorMap(exception));
                    }
                    // The reply is sent after the try, so success and error both answer the caller
                    // exactly once.
                    reply.reply(wrapped);
                });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            // Same no-argument pattern as above, calling jumpRecommend.
            BasicMessageChannel<Object> channel = new BasicMessageChannel<>(
                    binaryMessenger, "dev.flutter.pigeon.JumpUtilApi.jumpRecommend", getCodec());
            if (api != null) {
                channel.setMessageHandler((message, reply) -> {
                    Map<String, Object> wrapped = new HashMap<>();
                    try {
                        api.jumpRecommend();
                        wrapped.put("result", null);
                    } catch (Error | RuntimeException exception) {
                        wrapped.put("error", JumpUtilPigeon.errorMap(exception));
                    }
                    reply.reply(wrapped);
                });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            // agreePrivacy follows the same no-argument, null-result pattern.
            BasicMessageChannel<Object> channel = new BasicMessageChannel<>(
                    binaryMessenger, "dev.flutter.pigeon.JumpUtilApi.agreePrivacy", getCodec());
            if (api != null) {
                channel.setMessageHandler((message, reply) -> {
                    Map<String, Object> wrapped = new HashMap<>();
                    try {
                        api.agreePrivacy();
                        wrapped.put("result", null);
                    } catch (Error | RuntimeException exception) {
                        wrapped.put("error", JumpUtilPigeon.errorMap(exception));
                    }
                    reply.reply(wrapped);
                });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            // Unlike the void methods, this one returns the token string as result; a null token
            // is sent as a null result, the same as a void call.
            BasicMessageChannel<Object> channel = new BasicMessageChannel<>(
                    binaryMessenger, "dev.flutter.pigeon.JumpUtilApi.getPushToken", getCodec());
            if (api != null) {
                channel.setMessageHandler((message, reply) -> {
                    Map<String, Object> wrapped = new HashMap<>();
                    try {
                        String output = api.getPushToken();
                        wrapped.put("result", output);
                    } catch (Error | RuntimeException exception) {
                        wrapped.put("error", JumpUtilPigeon.errorMap(exception));
                    }
                    reply.reply(wrapped);
                });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            // This is the only handler that reads arguments: message is expected to be a list with
            // corpId at index 0 and url at index 1.
            BasicMessageChannel<Object> channel = new BasicMessageChannel<>(
                    binaryMessenger, "dev.flutter.pigeon.JumpUtilApi.customerService", getCodec());
            if (api != null) {
                channel.setMessageHandler((message, reply) -> {
                    Map<String, Object> wrapped = new HashMap<>();
                    try {
                        // A message that is not a list, or a list that is too short, throws
                        // ClassCastException or IndexOutOfBoundsException, and the catch turns
                        // either into an error reply.
                        ArrayList<Object> args = (ArrayList<Object>) message;
                        String corpIdArg = (String) args.get(0);
                        // A null argument is rejected with a named NullPointerException, so Dart
                        // receives an error whose message says which argument was missing, and
                        // customerService is not called.
                        if (corpIdArg == null) {
                            throw new NullPointerException("corpIdArg unexpectedly null.");
                        }
                        String urlArg = (String) args.get(1);
                        if (urlArg == null) {
                            throw new NullPointerException("urlArg unexpectedly null.");
                        }
                        api.customerService(corpIdArg, urlArg);
                        wrapped.put("result", null);
                    } catch (Error | RuntimeException exception) {
                        wrapped.put("error", JumpUtilPigeon.errorMap(exception));
                    }
                    reply.reply(wrapped);
                });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            // Takes no arguments and replies with a null result once setIOSOrientationSupport
            // returns.
            BasicMessageChannel<Object> channel = new BasicMessageChannel<>(
                    binaryMessenger, "dev.flutter.pigeon.JumpUtilApi.setIOSOrientationSupport", getCodec());
            if (api != null) {
                channel.setMessageHandler((message, reply) -> {
                    Map<String, Object> wrapped = new HashMap<>();
                    try {
                        api.setIOSOrientationSupport();
                        wrapped.put("result", null);
                    } catch (Error | RuntimeException exception) {
                        wrapped.put("error", JumpUtilPigeon.errorMap(exception));
                    }
                    reply.reply(wrapped);
                });
            } else {
                channel.setMessageHandler(null);
            }
        }
    }
}
