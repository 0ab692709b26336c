package app.pigeon;

import java.util.ArrayList;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

/**
 * Only readyToHandler is wired here. Replies are a single null element on success, or the
 * FileLinkerMessages three-element list on failure.
 */
public final class FileLinkerHostApiSetup {
    /**
     * The codec used by FileLinkerHostApi.
     */
    public static MessageCodec<Object> getCodec() {
        return new StandardMessageCodec();
    }

    /**
     * Sets up an instance of `FileLinkerHostApi` to handle messages through the `binaryMessenger`.
     */
    public static void setUp(BinaryMessenger binaryMessenger, FileLinkerMessages.FileLinkerHostApi api) {
        {
            BasicMessageChannel channel =
                    new BasicMessageChannel(
                            binaryMessenger,
                            "dev.flutter.pigeon.flutter_sdk_base.FileLinkerHostApi.readyToHandler",
                            getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (__, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            // The message content is ignored, and any Throwable from
                            // readyToHandler becomes an error reply.
                            try {
                                api.readyToHandler();
                                wrapped.add(0, null);
                            }
                            catch (Throwable exception) {
                                wrapped = FileLinkerMessages.wrapError(exception);
                            }
                            reply.reply(wrapped);
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
    }
}
