/*
 * Connects Flutter to a JalvoNixApi implementation over one channel per method, all using the
 * shared JalvoNixApiCodec. initialize returns an InitResult, which the codec encodes as a custom
 * type. detect and takePicture reply when the implementation calls their Kotlin Result callback,
 * and KotlinResult.toReply turns that Result into [value] or an error list. The other methods
 * reply before the handler returns.
 */
package pigeon;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Generated interface from Pigeon that represents a handler of messages from Flutter. The
 * asynchronous calls take a Kotlin Result callback. Replies are lists: [result], or the three
 * elements from wrapError.
 */
public interface JalvoNixApi {
    InitResult initialize();

    void initModel();

    /**
     * The boxes come back through callback, and the Flutter reply is sent only when callback runs,
     * not when detect returns.
     */
    void detect(byte[] image, Long width, Long height, Function1<? super Result<? extends List<double[]>>, Unit> callback);

    void takePicture(String filePath, Function1<? super Result<String>, Unit> callback);

    void cancelScope();

    void release();

    /**
     * The codec used by JalvoNixApi.
     */
    static MessageCodec<Object> getCodec() {
        // Every channel shares this codec, so an InitResult can be sent in a reply.
        return JalvoNixApiCodec.INSTANCE;
    }

    /**
     * Same three-slot layout as CommonPigeon.wrapError. KotlinResult.toReply also uses it for a
     * failed Result.
     */
    static ArrayList<Object> wrapError(Throwable exception) {
        ArrayList<Object> errorList = new ArrayList<Object>(3);
        errorList.add(exception.toString());
        errorList.add(exception.getClass().getSimpleName());
        errorList.add(
                "Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception));
        return errorList;
    }

    /**
     * Sets up an instance of `JalvoNixApi` to handle messages through the `binaryMessenger`.
     */
    static void setUp(BinaryMessenger binaryMessenger, JalvoNixApi api) {
        {
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(
                            binaryMessenger, "dev.flutter.pigeon.jalvonix.JalvoNixApi.initialize", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (__, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            try {
                                InitResult output = api.initialize();
                                // JalvoNixApiCodec encodes output under tag 128. A null output is
                                // sent as [null].
                                wrapped.add(0, output);
                            }
                            catch (Throwable exception) {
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
                            binaryMessenger, "dev.flutter.pigeon.jalvonix.JalvoNixApi.initModel", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (__, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            try {
                                api.initModel();
                                wrapped.add(0, null);
                            }
                            catch (Throwable exception) {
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
                            binaryMessenger, "dev.flutter.pigeon.jalvonix.JalvoNixApi.detect", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            // The arguments are read before the try. A malformed message therefore
                            // throws out of the handler instead of being sent back as an error
                            // list.
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            byte[] imageArg = (byte[]) args.get(0);
                            // StandardMessageCodec decodes an integer as Integer when it fits 32
                            // bits and as Long otherwise. Reading it as Number and calling
                            // longValue accepts both, so a width of 640 arrives as Integer and is
                            // passed on as 640L.
                            Number widthArg = (Number) args.get(1);
                            Number heightArg = (Number) args.get(2);
                            try {
                                api.detect(
                                        imageArg,
                                        widthArg == null ? null : widthArg.longValue(),
                                        heightArg == null ? null : heightArg.longValue(),
                                        result -> {
                                            reply.reply(KotlinResult.toReply(result));
                                            return Unit.INSTANCE;
                                        });
                            }
                            catch (Throwable exception) {
                                // Reached only if detect throws before returning. A failure
                                // reported later goes through the callback instead.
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
                            binaryMessenger, "dev.flutter.pigeon.jalvonix.JalvoNixApi.takePicture", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            // The path is element 0. On success the reply is [string], holding
                            // whatever the implementation put in the Result.
                            String filePathArg = (String) args.get(0);
                            try {
                                api.takePicture(
                                        filePathArg,
                                        result -> {
                                            reply.reply(KotlinResult.toReply(result));
                                            return Unit.INSTANCE;
                                        });
                            }
                            catch (Throwable exception) {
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
                            binaryMessenger, "dev.flutter.pigeon.jalvonix.JalvoNixApi.cancelScope", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (__, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            try {
                                // Takes no arguments and replies [null] once cancelScope returns.
                                api.cancelScope();
                                wrapped.add(0, null);
                            }
                            catch (Throwable exception) {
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
                            binaryMessenger, "dev.flutter.pigeon.jalvonix.JalvoNixApi.release", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (__, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            try {
                                // Same shape as cancelScope: [null] on return, or the error list
                                // if release throws.
                                api.release();
                                wrapped.add(0, null);
                            }
                            catch (Throwable exception) {
                                wrapped = wrapError(exception);
                            }
                            reply.reply(wrapped);
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
    }

    /**
     * Codec that also encodes InitResult under type tag 128.
     */
    class JalvoNixApiCodec extends StandardMessageCodec {
        /**
         * The one instance getCodec returns for every channel.
         */
        public static final JalvoNixApiCodec INSTANCE = new JalvoNixApiCodec();

        @Override
        protected Object readValueOfType(byte type, ByteBuffer buffer) {
            // 128 is kept clear of the type tags StandardMessageCodec uses for its own types, so
            // the two never collide.
            if (type == (byte) 128) {
                // readValue decodes the nested list, including its own type byte. fromList then
                // rebuilds the object and turns each Number into a Long.
                return InitResult.fromList((ArrayList<Object>) readValue(buffer));
            }
            return super.readValueOfType(type, buffer);
        }

        @Override
        protected void writeValue(ByteArrayOutputStream stream, Object value) {
            if (value instanceof InitResult) {
                // Writes the tag and then the field list, so InitResult(3, 1920, 1080) goes out as
                // byte 128 followed by the standard encoding of [3, 1920, 1080]. readValueOfType
                // reverses this.
                stream.write(128);
                writeValue(stream, ((InitResult) value).toList());
            } else {
                // Any other value uses the standard encoding.
                super.writeValue(stream, value);
            }
        }
    }
}
