package app.pigeon;

import java.util.ArrayList;

import td.b_2;
import td.d_2;
import td.o_2;

/**
 * Only readyToHandler is wired here. Replies are a single null element on success, or the
 * FileLinkerErrors three-element list on failure.
 */
public final class FileLinkerHostApiSetup {
    /**
     * The codec used by FileLinkerHostApi.
     */
    public static td.j_2<Object> getCodec() {
        return new o_2();
    }

    /**
     * Sets up an instance of `FileLinkerHostApi` to handle messages through the `binaryMessenger`.
     */
    public static void setUp(d_2 binaryMessenger, FileLinkerErrors.FileLinkerHostApi api) {
        {
            b_2 channel =
                    new b_2(
                            binaryMessenger,
                            "dev.flutter.pigeon.flutter_sdk_base.FileLinkerHostApi.readyToHandler",
                            getCodec());
            if (api != null) {
                channel.e(
                        (__, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            // The message content is ignored, and any Throwable from
                            // readyToHandler becomes an error reply.
                            try {
                                api.readyToHandler();
                                wrapped.add(0, null);
                            }
                            catch (Throwable exception) {
                                wrapped = FileLinkerErrors.wrapError(exception);
                            }
                            reply.a(wrapped);
                        });
            } else {
                channel.e(null);
            }
        }
    }
}
