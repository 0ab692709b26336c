/*
 * Wires a DeviceApi implementation to three named Flutter channels that take no arguments and each
 * return one value. Every handler calls the api, puts the result or the wrapped error into a list,
 * and replies once; a null api clears the handlers instead.
 */
package app.pigeon;

import java.util.ArrayList;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

/**
 * Replies are lists. A success holds one element with the result, and a failure holds the three
 * elements from DeviceMessages.wrapError.
 */
public final class DeviceApiSetup {
    /**
     * The codec used by DeviceApi.
     */
    public static MessageCodec<Object> getCodec() {
        // Has to be the DeviceInfo-aware codec: a plain StandardMessageCodec cannot write the
        // DeviceInfo that getDeviceInfo returns.
        return DeviceMessages.DeviceApiCodec.INSTANCE;
    }

    /**
     * Sets up an instance of `DeviceApi` to handle messages through the `binaryMessenger`.
     */
    public static void setUp(BinaryMessenger binaryMessenger, DeviceMessages.DeviceApi api) {
        {
            BasicMessageChannel channel =
                    new BasicMessageChannel(
                            binaryMessenger,
                            "dev.flutter.pigeon.flutter_sdk_base.DeviceApi.getDeviceInfo",
                            getCodec());
            if (api != null) {
                // The incoming message is ignored since these methods take no arguments.
                channel.setMessageHandler(
                        (__, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            try {
                                DeviceMessages.DeviceInfo output = api.getDeviceInfo();
                                // The DeviceInfo object goes into the list as is and the codec
                                // writes it under its type tag; a null result replies [null].
                                wrapped.add(0, output);
                            }
                            catch (Throwable exception) {
                                // Any Throwable, Errors included, is turned into the three-element
                                // error list, replacing the empty list.
                                wrapped = DeviceMessages.wrapError(exception);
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
                            "dev.flutter.pigeon.flutter_sdk_base.DeviceApi.getAndroidSDKInt",
                            getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (__, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            try {
                                // The channel name spells SDKInt while the interface method is
                                // getAndroidSdkInt; only the channel name has to match the Dart
                                // side.
                                Long output = api.getAndroidSdkInt();
                                wrapped.add(0, output);
                            }
                            catch (Throwable exception) {
                                wrapped = DeviceMessages.wrapError(exception);
                            }
                            // Reply is sent once per message, after either branch.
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
                            "dev.flutter.pigeon.flutter_sdk_base.DeviceApi.isDeviceRoot",
                            getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (__, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            try {
                                Boolean output = api.isDeviceRoot();
                                // A Boolean result, null included, is sent as the single element.
                                wrapped.add(0, output);
                            }
                            catch (Throwable exception) {
                                wrapped = DeviceMessages.wrapError(exception);
                            }
                            reply.reply(wrapped);
                        });
            } else {
                // Clearing the last of the three channels completes the teardown for a null api.
                channel.setMessageHandler(null);
            }
        }
    }

}
