/*
 * Registers one Flutter message handler per AnalyticsApi method, each on its own named channel
 * over the given messenger. Each handler unpacks the incoming argument list by position, calls the
 * matching api method, and answers through reply with a list built from the result or from
 * AnalyticsMessages.wrapError. Calling setUp with a null api instead detaches the handlers from
 * all nine channels, so the same method both installs and removes the bridge.
 */
package app.pigeon;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

/**
 * Replies are a single null element on success, or the three-element list from
 * AnalyticsMessages.wrapError on failure.
 */
public final class AnalyticsApiSetup {
    /**
     * The codec used by AnalyticsApi.
     */
    public static MessageCodec<Object> getCodec() {
        // Builds a new StandardMessageCodec on each call, so every channel below holds its own
        // instance; it encodes only standard types, which is why arguments arrive as lists, maps
        // and strings.
        return new StandardMessageCodec();
    }

    /**
     * Sets up an instance of `AnalyticsApi` to handle messages through the `binaryMessenger`.
     */
    public static void setUp(BinaryMessenger binaryMessenger, AnalyticsMessages.AnalyticsApi api) {
        {
            // The channel name is the only link to the Dart side, so it has to match the name used
            // there character for character; with a mismatch this handler never receives the call.
            BasicMessageChannel channel =
                    new BasicMessageChannel(
                            binaryMessenger,
                            "dev.flutter.pigeon.flutter_sdk_base.AnalyticsApi.onEvent",
                            getCodec());
            // With a null api the else branch clears this channel's handler rather than
            // registering one, which undoes an earlier setUp.
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            // Starts empty; it becomes the one-element success list or is replaced
                            // by the error list below.
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            // The message is the argument list in declaration order. These casts
                            // and reads sit outside the try, so only exceptions thrown by the api
                            // call are turned into an error reply.
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            String eventIdArg = (String) args.get(0);
                            try {
                                api.onEvent(eventIdArg);
                                // Inserting null at index 0 gives [null], the success shape for a
                                // void method.
                                wrapped.add(0, null);
                            }
                            catch (Throwable exception) {
                                // Catching Throwable means Errors as well as exceptions become an
                                // error reply; the whole list is replaced rather than appended to.
                                wrapped = AnalyticsMessages.wrapError(exception);
                            }
                            // One reply is sent per message, after the api call has returned or
                            // thrown.
                            reply.reply(wrapped);
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel channel =
                    new BasicMessageChannel(
                            binaryMessenger,
                            "dev.flutter.pigeon.flutter_sdk_base.AnalyticsApi.onEventParameters",
                            getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            // A fresh args view of this message; each handler call decodes its own
                            // list, so no state carries over between messages.
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            // Index 0 is the event id and index 1 the parameter map; the order has
                            // to match the Dart call.
                            String eventIdArg = (String) args.get(0);
                            // The generic cast is unchecked because of erasure: a map whose values
                            // aren't strings passes here and fails only where a value is read as a
                            // String.
                            Map<String, String> parametersArg = (Map<String, String>) args.get(1);
                            try {
                                api.onEventParameters(eventIdArg, parametersArg);
                                wrapped.add(0, null);
                            }
                            catch (Throwable exception) {
                                wrapped = AnalyticsMessages.wrapError(exception);
                            }
                            reply.reply(wrapped);
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            // Same pattern as the two channels above; only the channel name and argument list
            // differ.
            BasicMessageChannel channel =
                    new BasicMessageChannel(
                            binaryMessenger,
                            "dev.flutter.pigeon.flutter_sdk_base.AnalyticsApi.reportFlutterError",
                            getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            // Four positional arguments: exception text at 0, trace list at 1,
                            // message at 2, library at 3.
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            String exceptionArg = (String) args.get(0);
                            // Unchecked like the map cast above; neither the list nor its maps are
                            // inspected here, and the list is handed on as decoded.
                            List<Map<String, String>> traceArg = (List<Map<String, String>>) args.get(1);
                            String messageArg = (String) args.get(2);
                            String libraryArg = (String) args.get(3);
                            try {
                                api.reportFlutterError(exceptionArg, traceArg, messageArg, libraryArg);
                                wrapped.add(0, null);
                            }
                            catch (Throwable exception) {
                                wrapped = AnalyticsMessages.wrapError(exception);
                            }
                            reply.reply(wrapped);
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel channel =
                    new BasicMessageChannel(
                            binaryMessenger,
                            "dev.flutter.pigeon.flutter_sdk_base.AnalyticsApi.reportErrorIOS",
                            getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            // Only index 0 is read; the interface names this parameter error.
                            String exceptionArg = (String) args.get(0);
                            try {
                                api.reportErrorIOS(exceptionArg);
                                wrapped.add(0, null);
                            }
                            catch (Throwable exception) {
                                // A failure in reportErrorIOS is itself reported back through the
                                // same error list rather than rethrown.
                                wrapped = AnalyticsMessages.wrapError(exception);
                            }
                            reply.reply(wrapped);
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel channel =
                    new BasicMessageChannel(
                            binaryMessenger,
                            "dev.flutter.pigeon.flutter_sdk_base.AnalyticsApi.reportErrorAndroid",
                            getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            // Same layout as reportFlutterError except index 3, which is passed as
                            // the type argument rather than a library.
                            String exceptionArg = (String) args.get(0);
                            List<Map<String, String>> traceArg = (List<Map<String, String>>) args.get(1);
                            String messageArg = (String) args.get(2);
                            String typeArg = (String) args.get(3);
                            try {
                                api.reportErrorAndroid(exceptionArg, traceArg, messageArg, typeArg);
                                wrapped.add(0, null);
                            }
                            catch (Throwable exception) {
                                wrapped = AnalyticsMessages.wrapError(exception);
                            }
                            reply.reply(wrapped);
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            // Each remaining block follows the same pattern: build the channel, register or clear
            // its handler, unpack args, call, reply.
            BasicMessageChannel channel =
                    new BasicMessageChannel(
                            binaryMessenger,
                            "dev.flutter.pigeon.flutter_sdk_base.AnalyticsApi.setUpUMIOS",
                            getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            // Two string arguments, key at index 0 and channel at index 1; either
                            // may be null, since nothing here checks them.
                            String keyArg = (String) args.get(0);
                            String channelArg = (String) args.get(1);
                            try {
                                api.setUpUMIOS(keyArg, channelArg);
                                wrapped.add(0, null);
                            }
                            catch (Throwable exception) {
                                // Exceptions from this call are wrapped like any other method's,
                                // so the Dart side sees the failure in the reply list.
                                wrapped = AnalyticsMessages.wrapError(exception);
                            }
                            reply.reply(wrapped);
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel channel =
                    new BasicMessageChannel(
                            binaryMessenger,
                            "dev.flutter.pigeon.flutter_sdk_base.AnalyticsApi.startEventIOS",
                            getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            // Single key argument; the same message shape is used by endEventIOS
                            // below.
                            String keyArg = (String) args.get(0);
                            try {
                                api.startEventIOS(keyArg);
                                wrapped.add(0, null);
                            }
                            catch (Throwable exception) {
                                wrapped = AnalyticsMessages.wrapError(exception);
                            }
                            reply.reply(wrapped);
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel channel =
                    new BasicMessageChannel(
                            binaryMessenger,
                            "dev.flutter.pigeon.flutter_sdk_base.AnalyticsApi.endEventIOS",
                            getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            // Reads the key the same way as startEventIOS; the two handlers share
                            // no state here, so any pairing of start and end is up to the api.
                            String keyArg = (String) args.get(0);
                            try {
                                api.endEventIOS(keyArg);
                                wrapped.add(0, null);
                            }
                            catch (Throwable exception) {
                                wrapped = AnalyticsMessages.wrapError(exception);
                            }
                            reply.reply(wrapped);
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel channel =
                    new BasicMessageChannel(
                            binaryMessenger,
                            "dev.flutter.pigeon.flutter_sdk_base.AnalyticsApi.setBuglyUserIdAndroid",
                            getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            // The user id is passed through unchanged, null included.
                            String userIDArg = (String) args.get(0);
                            try {
                                api.setBuglyUserIdAndroid(userIDArg);
                                wrapped.add(0, null);
                            }
                            catch (Throwable exception) {
                                wrapped = AnalyticsMessages.wrapError(exception);
                            }
                            reply.reply(wrapped);
                        });
            } else {
                // Last of the nine channels cleared when api is null.
                channel.setMessageHandler(null);
            }
        }
    }

}
