/*
 * Connects five Flutter message channels to a PhotoPickerMessages.PhotoPickerPigeon
 * implementation, with one BasicMessageChannel per api method, all sharing the same codec. When a
 * method takes an argument, its handler unpacks the incoming argument list. Each handler then
 * builds a Result bound to that call's reply and invokes the api. The reply goes out whenever the
 * api calls success, which can be after the handler has returned. Calling setUp with a null api
 * runs the else branch in each block, which clears the handler on all five channels.
 */
package pigeon;

import java.util.ArrayList;
import java.util.List;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

/**
 * PhotoPickerPigeon channels use the photopicker prefix. Every method answers later, through its
 * Result: a success is the list [result]; a call that throws is answered at once with the three
 * elements from PhotoPickerMessages.wrapError.
 */
public final class PhotoPickerPigeonSetup {
    /**
     * The codec used by PhotoPickerPigeon.
     */
    public static MessageCodec<Object> getCodec() {
        // StandardMessageCodec natively encodes the ArrayList, String, List and byte[] values
        // these channels exchange, so the Dart side must use the matching standard codec for the
        // bytes to decode.
        return StandardMessageCodec.INSTANCE;
    }

    /**
     * Sets up an instance of `PhotoPickerPigeon` to handle messages through the `binaryMessenger`.
     */
    public static void setUp(BinaryMessenger binaryMessenger, PhotoPickerMessages.PhotoPickerPigeon api) {
        {
            // The channel name must match the Dart caller's name exactly; a different name means
            // this handler never sees the call.
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(
                            binaryMessenger,
                            "dev.flutter.pigeon.photopicker.PhotoPickerPigeon.pickCameraAndroid",
                            getCodec());
            // A non-null api installs the handler. The else branch sets a null handler, which
            // unregisters this channel name from the messenger.
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            // The message is the argument list sent from Dart, in parameter order;
                            // this method has a single argument, the reason string at index 0.
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            String reasonArg = (String) args.get(0);
                            // A new Result is created for every incoming message and captures that
                            // message's reply, so overlapping calls each answer only their own
                            // caller.
                            PhotoPickerMessages.Result<String> resultCallback =
                                    new PhotoPickerMessages.Result<String>() {
                                        public void success(String result) {
                                            ArrayList<Object> wrapped = new ArrayList<Object>();
                                            // A success of "abc" is sent as ["abc"], and a null
                                            // result as [null]; the single element keeps a success
                                            // distinct from the three-element error list.
                                            wrapped.add(0, result);
                                            reply.reply(wrapped);
                                        }
                                    };
                            // Only an exception thrown while pickCameraAndroid is running reaches
                            // this catch; anything thrown later by the code that eventually calls
                            // success is outside this try.
                            try {
                                api.pickCameraAndroid(reasonArg, resultCallback);
                            }
                            catch (Throwable exception) {
                                // The error reply is sent here, so an api that throws must not
                                // also call success for the same call, or the caller would be
                                // answered twice.
                                reply.reply(PhotoPickerMessages.wrapError(exception));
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
                            "dev.flutter.pigeon.photopicker.PhotoPickerPigeon.pickGalleryVideoAndroid",
                            getCodec());
            if (api != null) {
                // This method takes no arguments, so the handler ignores the message and reads
                // nothing from it.
                channel.setMessageHandler(
                        (__, reply) -> {
                            PhotoPickerMessages.Result<String> resultCallback =
                                    new PhotoPickerMessages.Result<String>() {
                                        public void success(String result) {
                                            ArrayList<Object> wrapped = new ArrayList<Object>();
                                            wrapped.add(0, result);
                                            reply.reply(wrapped);
                                        }
                                    };
                            try {
                                // pickGalleryVideoAndroid receives only the callback and answers
                                // with a single string wrapped as [result].
                                api.pickGalleryVideoAndroid(resultCallback);
                            }
                            catch (Throwable exception) {
                                reply.reply(PhotoPickerMessages.wrapError(exception));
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
                            "dev.flutter.pigeon.photopicker.PhotoPickerPigeon.pickGalleryAndroid",
                            getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            // This uses the same layout as the camera channel: index 0 holds the
                            // reason string, which is passed straight to the api.
                            String reasonArg = (String) args.get(0);
                            PhotoPickerMessages.Result<String> resultCallback =
                                    new PhotoPickerMessages.Result<String>() {
                                        public void success(String result) {
                                            ArrayList<Object> wrapped = new ArrayList<Object>();
                                            wrapped.add(0, result);
                                            reply.reply(wrapped);
                                        }
                                    };
                            try {
                                api.pickGalleryAndroid(reasonArg, resultCallback);
                            }
                            catch (Throwable exception) {
                                reply.reply(PhotoPickerMessages.wrapError(exception));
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
                            "dev.flutter.pigeon.photopicker.PhotoPickerPigeon.pickGalleryMultipleAndroid",
                            getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            String reasonArg = (String) args.get(0);
                            // The result is itself a list, so the reply nests it: a success of
                            // ["p1", "p2"] is sent as [["p1", "p2"]], and the Dart side reads
                            // element 0 to get the list.
                            PhotoPickerMessages.Result<List<String>> resultCallback =
                                    new PhotoPickerMessages.Result<List<String>>() {
                                        public void success(List<String> result) {
                                            ArrayList<Object> wrapped = new ArrayList<Object>();
                                            wrapped.add(0, result);
                                            reply.reply(wrapped);
                                        }
                                    };
                            try {
                                // The call passes through this try the same way as the single-pick
                                // channels, so a synchronous throw is answered by wrapError
                                // instead of a list result.
                                api.pickGalleryMultipleAndroid(reasonArg, resultCallback);
                            }
                            catch (Throwable exception) {
                                reply.reply(PhotoPickerMessages.wrapError(exception));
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
                            "dev.flutter.pigeon.photopicker.PhotoPickerPigeon.discardBytes",
                            getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (__, reply) -> {
                            // A byte[] result is wrapped like the others; StandardMessageCodec
                            // sends the array as a byte buffer inside the one-element list.
                            PhotoPickerMessages.Result<byte[]> resultCallback =
                                    new PhotoPickerMessages.Result<byte[]>() {
                                        public void success(byte[] result) {
                                            ArrayList<Object> wrapped = new ArrayList<Object>();
                                            wrapped.add(0, result);
                                            reply.reply(wrapped);
                                        }
                                    };
                            try {
                                // discardBytes takes no arguments and, like every method here,
                                // answers only through its callback.
                                api.discardBytes(resultCallback);
                            }
                            catch (Throwable exception) {
                                reply.reply(PhotoPickerMessages.wrapError(exception));
                            }
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
    }
}
