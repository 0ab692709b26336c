/*
 * Connects a CommonApi implementation to named Flutter channels, one per method, all sharing
 * CommonMessages.CommonCodec. Each handler calls the api and replies with a HashMap; synchronous
 * methods reply as soon as the call returns, while closeAccount and openSystemFileSharing reply
 * from the callback they pass to the api. Handlers that take arguments read them inside the try,
 * so a malformed or null argument comes back as an error map instead of escaping. Passing a null
 * api clears every channel handler registered here.
 */
package app.pigeon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

public final class CommonApiSetup {
    /**
     * The codec used by CommonApi.
     */
    public static MessageCodec<Object> getCodec() {
        // Unlike AnalyticsApiSetup, this returns one shared instance, so every channel here uses
        // the same codec object.
        return CommonMessages.CommonCodec.INSTANCE;
    }

    /**
     * Sets up an instance of `CommonApi` to handle messages through the `binaryMessenger`.
     */
    public static void setUp(BinaryMessenger binaryMessenger, CommonMessages.CommonApi api) {
        {
            // Replies in this class are maps. A success sets "result" and a failure sets "error"
            // to the map from CommonMessages.wrapError.
            BasicMessageChannel channel =
                    new BasicMessageChannel(
                            binaryMessenger,
                            "dev.flutter.pigeon.CommonApi.agreePrivacy",
                            getCodec());
            // A null api takes the else branch and removes this channel's handler, so
            // setUp(messenger, null) detaches the whole API.
            if (api != null) {
                channel.setMessageHandler(
                        (__, reply) -> {
                            // A new map per message; it starts empty and ends with exactly one of
                            // the two keys.
                            Map<String, Object> wrapped = new HashMap<>();
                            try {
                                api.agreePrivacy();
                                // The key is stored even though its value is null; a map holding
                                // "result" rather than "error" is what marks success.
                                wrapped.put("result", null);
                            }
                            catch (Error | RuntimeException exception) {
                                // The api methods declare no checked exceptions, so catching Error
                                // and RuntimeException covers what they throw in the normal way;
                                // the error map goes under its own key in the still-empty map, so
                                // a failure carries only "error".
                                wrapped.put("error", CommonMessages.wrapError(exception));
                            }
                            // Sent after either branch, so each message on this channel gets one
                            // reply.
                            reply.reply(wrapped);
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            // Channel names here have no package segment, unlike the other setup classes, so the
            // Dart side has to register under exactly these names.
            BasicMessageChannel channel =
                    new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.CommonApi.showPrivacy", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (__, reply) -> {
                            Map<String, Object> wrapped = new HashMap<>();
                            try {
                                // showPrivacy is the only method here whose return value is sent
                                // back.
                                Boolean output = api.showPrivacy();
                                // The Boolean is passed as returned, so a null return arrives as a
                                // null result.
                                wrapped.put("result", output);
                            }
                            catch (Error | RuntimeException exception) {
                                wrapped.put("error", CommonMessages.wrapError(exception));
                            }
                            // Replies after either the result or the error has been stored, never
                            // before the call finishes.
                            reply.reply(wrapped);
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel channel =
                    new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.CommonApi.closeAccount", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (__, reply) -> {
                            // Created before the call and captured by both the callback and the
                            // catch block; both paths write into this one map.
                            Map<String, Object> wrapped = new HashMap<>();
                            try {
                                // No reply is sent here; the map and reply are captured by the
                                // callback, and the Dart call stays open until it runs.
                                api.closeAccount(
                                        new CommonMessages.ReplyCallback<Void>() {
                                            // The Void argument is never read; the callback only
                                            // signals completion.
                                            public void reply(Void data) {
                                                wrapped.put("result", null);
                                                // reply here is the Flutter reply object from the
                                                // handler, not the callback's own method; calling it
                                                // completes the Dart call.
                                                reply.reply(wrapped);
                                            }
                                        });
                            }
                            catch (Error | RuntimeException exception) {
                                // The implementation must either call back once or throw. If it
                                // does both, reply.reply runs twice with the same map, which then
                                // holds both keys.
                                wrapped.put("error", CommonMessages.wrapError(exception));
                                reply.reply(wrapped);
                            }
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel channel =
                    new BasicMessageChannel<>(
                            binaryMessenger, "dev.flutter.pigeon.CommonApi.showGoodComment", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (__, reply) -> {
                            Map<String, Object> wrapped = new HashMap<>();
                            try {
                                // Same synchronous shape as agreePrivacy: call, mark "result",
                                // reply.
                                api.showGoodComment();
                                wrapped.put("result", null);
                            }
                            catch (Error | RuntimeException exception) {
                                wrapped.put("error", CommonMessages.wrapError(exception));
                            }
                            // One reply per message, sent after the map holds its single key.
                            reply.reply(wrapped);
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            // Same synchronous pattern as showGoodComment with a different channel name.
            BasicMessageChannel channel =
                    new BasicMessageChannel<>(
                            binaryMessenger, "dev.flutter.pigeon.CommonApi.showAlertNotification", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (__, reply) -> {
                            Map<String, Object> wrapped = new HashMap<>();
                            try {
                                api.showAlertNotification();
                                wrapped.put("result", null);
                            }
                            catch (Error | RuntimeException exception) {
                                wrapped.put("error", CommonMessages.wrapError(exception));
                            }
                            reply.reply(wrapped);
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel channel =
                    new BasicMessageChannel<>(
                            binaryMessenger, "dev.flutter.pigeon.CommonApi.uploadBaseValueAndroid", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (__, reply) -> {
                            Map<String, Object> wrapped = new HashMap<>();
                            try {
                                api.uploadBaseValueAndroid();
                                // The Android and IOS upload methods use identical handlers; the
                                // channel name alone routes the call.
                                wrapped.put("result", null);
                            }
                            catch (Error | RuntimeException exception) {
                                wrapped.put("error", CommonMessages.wrapError(exception));
                            }
                            reply.reply(wrapped);
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel channel =
                    new BasicMessageChannel<>(
                            binaryMessenger, "dev.flutter.pigeon.CommonApi.uploadBaseValueIOS", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (__, reply) -> {
                            Map<String, Object> wrapped = new HashMap<>();
                            try {
                                api.uploadBaseValueIOS();
                                wrapped.put("result", null);
                            }
                            catch (Error | RuntimeException exception) {
                                wrapped.put("error", CommonMessages.wrapError(exception));
                            }
                            reply.reply(wrapped);
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel channel =
                    new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.CommonApi.goAppStore", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            Map<String, Object> wrapped = new HashMap<>();
                            try {
                                // The cast and read are inside the try, so a message that isn't a
                                // list, or an empty one, becomes an error map; an empty list
                                // throws IndexOutOfBoundsException and the reply's "code" is
                                // "IndexOutOfBoundsException".
                                ArrayList<Object> args = (ArrayList<Object>) message;
                                String urlArg = (String) args.get(0);
                                // A null url is rejected before the api sees it; the thrown
                                // NullPointerException is caught below and reported with code
                                // "NullPointerException" and message
                                // "java.lang.NullPointerException: urlArg unexpectedly null.".
                                if (urlArg == null) {
                                    throw new NullPointerException("urlArg unexpectedly null.");
                                }
                                api.goAppStore(urlArg);
                                // Reached only when the url is non-null and goAppStore returned
                                // normally.
                                wrapped.put("result", null);
                            }
                            catch (Error | RuntimeException exception) {
                                wrapped.put("error", CommonMessages.wrapError(exception));
                            }
                            reply.reply(wrapped);
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel channel =
                    new BasicMessageChannel<>(
                            binaryMessenger, "dev.flutter.pigeon.CommonApi.jumpToMarket", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            Map<String, Object> wrapped = new HashMap<>();
                            try {
                                ArrayList<Object> args = (ArrayList<Object>) message;
                                // Same guarded read as goAppStore: a missing or null package name
                                // never reaches the api.
                                String packageNameArg = (String) args.get(0);
                                if (packageNameArg == null) {
                                    throw new NullPointerException("packageNameArg unexpectedly null.");
                                }
                                api.jumpToMarket(packageNameArg);
                                // Only reached after jumpToMarket returns without throwing.
                                wrapped.put("result", null);
                            }
                            catch (Error | RuntimeException exception) {
                                wrapped.put("error", CommonMessages.wrapError(exception));
                            }
                            reply.reply(wrapped);
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel channel =
                    new BasicMessageChannel<>(
                            binaryMessenger, "dev.flutter.pigeon.CommonApi.jumpToApp", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            Map<String, Object> wrapped = new HashMap<>();
                            try {
                                ArrayList<Object> args = (ArrayList<Object>) message;
                                // Reads its argument exactly like jumpToMarket; the two differ
                                // only in the api method called.
                                String packageNameArg = (String) args.get(0);
                                if (packageNameArg == null) {
                                    throw new NullPointerException("packageNameArg unexpectedly null.");
                                }
                                api.jumpToApp(packageNameArg);
                                wrapped.put("result", null);
                            }
                            catch (Error | RuntimeException exception) {
                                wrapped.put("error", CommonMessages.wrapError(exception));
                            }
                            // One reply whether the read, the null check or the api call failed.
                            reply.reply(wrapped);
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel channel =
                    new BasicMessageChannel<>(
                            binaryMessenger, "dev.flutter.pigeon.CommonApi.jumpToBrowser", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            Map<String, Object> wrapped = new HashMap<>();
                            try {
                                ArrayList<Object> args = (ArrayList<Object>) message;
                                // Null and shape checks match goAppStore; only the api method
                                // differs.
                                String urlArg = (String) args.get(0);
                                if (urlArg == null) {
                                    throw new NullPointerException("urlArg unexpectedly null.");
                                }
                                api.jumpToBrowser(urlArg);
                                wrapped.put("result", null);
                            }
                            catch (Error | RuntimeException exception) {
                                wrapped.put("error", CommonMessages.wrapError(exception));
                            }
                            reply.reply(wrapped);
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            // The only handler that both reads an argument and replies through a callback.
            BasicMessageChannel channel =
                    new BasicMessageChannel<>(
                            binaryMessenger, "dev.flutter.pigeon.CommonApi.openSystemFileSharing", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            Map<String, Object> wrapped = new HashMap<>();
                            try {
                                ArrayList<Object> args = (ArrayList<Object>) message;
                                // The path is checked for null like the other single-argument
                                // handlers before the asynchronous call starts.
                                String pathArg = (String) args.get(0);
                                if (pathArg == null) {
                                    throw new NullPointerException("pathArg unexpectedly null.");
                                }
                                // Like closeAccount, the reply comes from the callback; each
                                // message gets its own map, so separate messages never write into
                                // the same one.
                                api.openSystemFileSharing(
                                        pathArg,
                                        new CommonMessages.ReplyCallback<Void>() {
                                            // Completion marks success with a null "result" and
                                            // sends the same map that the catch block would
                                            // otherwise fill.
                                            public void reply(Void data) {
                                                wrapped.put("result", null);
                                                reply.reply(wrapped);
                                            }
                                        });
                            }
                            catch (Error | RuntimeException exception) {
                                wrapped.put("error", CommonMessages.wrapError(exception));
                                // Error path for a throw before or during the asynchronous call,
                                // including the null-path check above.
                                reply.reply(wrapped);
                            }
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
    }

}
