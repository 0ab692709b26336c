package app.pigeon;

import java.util.ArrayList;

import td.b_2;
import td.d_2;
import td.o_2;

/**
 * Replies are lists. A success holds one element with the result, and a failure holds the three
 * elements from DeviceErrors.wrapError.
 */
public final class DeviceApiSetup {
    /**
     * The codec used by DeviceApi.
     */
    public static td.j_2<Object> getCodec() {
        return new o_2();
    }

    /**
     * Sets up an instance of `DeviceApi` to handle messages through the `binaryMessenger`.
     */
    public static void setUp(d_2 binaryMessenger, DeviceErrors.DeviceApi api) {
        {
            b_2 channel =
                    new b_2(
                            binaryMessenger,
                            "dev.flutter.pigeon.flutter_sdk_base.DeviceApi.getAndroidSDKInt",
                            getCodec());
            if (api != null) {
                channel.e(
                        (__, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            // Any Throwable is caught here, so even an Error becomes an error
                            // reply.
                            try {
                                Long output = api.getAndroidSdkInt();
                                // A null result is sent as a single null element, which looks the
                                // same as a void success.
                                wrapped.add(0, output);
                            }
                            catch (Throwable exception) {
                                // The list is replaced, not appended to, so an error reply always
                                // has exactly three elements.
                                wrapped = DeviceErrors.wrapError(exception);
                            }
                            reply.a(wrapped);
                        });
            } else {
                channel.e(null);
            }
        }
        {
            b_2 channel =
                    new b_2(
                            binaryMessenger,
                            "dev.flutter.pigeon.flutter_sdk_base.DeviceApi.isDeviceRoot",
                            getCodec());
            if (api != null) {
                channel.e(
                        (__, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            try {
                                Boolean output = api.isDeviceRoot();
                                wrapped.add(0, output);
                            }
                            catch (Throwable exception) {
                                wrapped = DeviceErrors.wrapError(exception);
                            }
                            reply.a(wrapped);
                        });
            } else {
                channel.e(null);
            }
        }
    }

}
