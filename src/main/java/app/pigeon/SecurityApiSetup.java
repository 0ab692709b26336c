/*
 * Registers a handler for each SecurityApi method on its own named Flutter channel. Each handler
 * unpacks the argument list by position, calls the api with a callback, and sends nothing until
 * that callback runs; the callback then replies with a one-element list holding its value. A null
 * api removes the handlers instead.
 */
package app.pigeon;

import java.util.ArrayList;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

public final class SecurityApiSetup {
    /**
     * The codec used by SecurityApi.
     */
    public static MessageCodec<Object> getCodec() {
        // Returns a new StandardMessageCodec per call, so each channel has its own instance; byte
        // arrays, strings and Booleans are all standard types, so no custom codec is needed.
        return new StandardMessageCodec();
    }

    /**
     * Sets up an instance of `SecurityApi` to handle messages through the `binaryMessenger`.
     */
    public static void setUp(BinaryMessenger binaryMessenger, SecurityApi api) {
        {
            BasicMessageChannel channel =
                    new BasicMessageChannel(
                            binaryMessenger,
                            "dev.flutter.pigeon.flutter_sdk_base.SecurityApi.captchaSMS",
                            getCodec());
            // A null api skips registration and clears the channel's handler, undoing any earlier
            // setUp for it.
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            // Final so the anonymous callback can capture it; the callback fills
                            // and sends this list.
                            final ArrayList<Object> wrapped = new ArrayList<Object>();
                            // Arguments come in declaration order: phone number at 0, bind flag at
                            // 1.
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            String phoneNumberArg = (String) args.get(0);
                            // The flag is a boxed Boolean and can arrive as null; it is passed on
                            // unchanged.
                            Boolean bindArg = (Boolean) args.get(1);
                            // No try block surrounds this call and no reply is sent here; the Dart
                            // call completes only when the callback runs.
                            api.captchaSMS(
                                    phoneNumberArg,
                                    bindArg,
                                    new SecurityCallback<String>() {
                                        public void reply(String data) {
                                            // Inserts at index 0 of the shared list, giving
                                            // [data]; a second run of the callback would insert
                                            // again, shifting the first value to index 1, and
                                            // reply a second time.
                                            wrapped.add(0, data);
                                            reply.reply(wrapped);
                                        }
                                    });
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel channel =
                    new BasicMessageChannel(
                            binaryMessenger,
                            "dev.flutter.pigeon.flutter_sdk_base.SecurityApi.destroyAccountKey",
                            getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (__, reply) -> {
                            // Takes no arguments, so the message is ignored and only the
                            // callback's string is returned.
                            final ArrayList<Object> wrapped = new ArrayList<Object>();
                            api.destroyAccountKey(
                                    new SecurityCallback<String>() {
                                        public void reply(String data) {
                                            wrapped.add(0, data);
                                            // Replies with [data] exactly as the implementation
                                            // passed it.
                                            reply.reply(wrapped);
                                        }
                                    });
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel channel =
                    new BasicMessageChannel(
                            binaryMessenger,
                            "dev.flutter.pigeon.flutter_sdk_base.SecurityApi.decryptSmartScore",
                            getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            // Captured by the callback below, like the list in every other handler
                            // here.
                            final ArrayList<Object> wrapped = new ArrayList<Object>();
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            // The standard codec decodes a Dart Uint8List as byte[], which is why
                            // the cast to byte[] is used here.
                            byte[] requestArg = (byte[]) args.get(0);
                            api.decryptSmartScore(
                                    requestArg,
                                    new SecurityCallback<byte[]>() {
                                        public void reply(byte[] data) {
                                            // The byte[] result is written back as a byte buffer
                                            // and reaches Dart as a Uint8List.
                                            wrapped.add(0, data);
                                            reply.reply(wrapped);
                                        }
                                    });
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel channel =
                    new BasicMessageChannel(
                            binaryMessenger,
                            "dev.flutter.pigeon.flutter_sdk_base.SecurityApi.decryptString",
                            getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            final ArrayList<Object> wrapped = new ArrayList<Object>();
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            // Same shape as encryptString below: one string in at index 0, one
                            // string out.
                            String requestArg = (String) args.get(0);
                            api.decryptString(
                                    requestArg,
                                    new SecurityCallback<String>() {
                                        public void reply(String data) {
                                            wrapped.add(0, data);
                                            reply.reply(wrapped);
                                        }
                                    });
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel channel =
                    new BasicMessageChannel(
                            binaryMessenger,
                            "dev.flutter.pigeon.flutter_sdk_base.SecurityApi.encryptString",
                            getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            final ArrayList<Object> wrapped = new ArrayList<Object>();
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            String requestArg = (String) args.get(0);
                            // The string result is sent as given, so a null result replies [null].
                            api.encryptString(
                                    requestArg,
                                    new SecurityCallback<String>() {
                                        public void reply(String data) {
                                            wrapped.add(0, data);
                                            reply.reply(wrapped);
                                        }
                                    });
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel channel =
                    new BasicMessageChannel(
                            binaryMessenger,
                            "dev.flutter.pigeon.flutter_sdk_base.SecurityApi.verifyRequest",
                            getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            // A new list per message, so replies for separate messages never share
                            // state.
                            final ArrayList<Object> wrapped = new ArrayList<Object>();
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            // Content at index 0 and signature at index 1; the verdict comes back
                            // as a boxed Boolean.
                            String contentArg = (String) args.get(0);
                            String signArg = (String) args.get(1);
                            api.verifyRequest(
                                    contentArg,
                                    signArg,
                                    new SecurityCallback<Boolean>() {
                                        public void reply(Boolean data) {
                                            // [true], [false] or [null] depending on what the
                                            // implementation passes.
                                            wrapped.add(0, data);
                                            reply.reply(wrapped);
                                        }
                                    });
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel channel =
                    new BasicMessageChannel(
                            binaryMessenger,
                            "dev.flutter.pigeon.flutter_sdk_base.SecurityApi.decryptFileWithPath",
                            getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            final ArrayList<Object> wrapped = new ArrayList<Object>();
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            // Two paths, source at 0 and destination at 1; nothing here checks
                            // either for null.
                            String encryptedFilePathArg = (String) args.get(0);
                            String decryptedFilePathArg = (String) args.get(1);
                            // The void callback still has to be called, or no reply is ever sent
                            // for this message.
                            api.decryptFileWithPath(
                                    encryptedFilePathArg,
                                    decryptedFilePathArg,
                                    new SecurityCallback<Void>() {
                                        public void reply(Void data) {
                                            // Sent once the decrypted file is written.
                                            wrapped.add(0, null);
                                            reply.reply(wrapped);
                                        }
                                    });
                        });
            } else {
                // Clears the last of the seven channels when api is null.
                channel.setMessageHandler(null);
            }
        }
    }

}
