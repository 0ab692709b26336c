/*
 * Registers the Android handler for Dart's onLoginSuccess message, or clears it when api is null.
 * A message calls api.onLoginSuccess without reading arguments. It replies with a null result, or
 * with LoginPigeon.errorMap output if an Error or RuntimeException is thrown.
 */
package pigeon;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

public final class LoginHostApi {

    public static MessageCodec<Object> getCodec() {
        return LoginPigeon.LoginApiCodec.INSTANCE;
    }

    public static void setUp(BinaryMessenger binaryMessenger, LoginPigeon.LoginApi api) {
        {
            BasicMessageChannel<Object> channel = new BasicMessageChannel<>(
                    binaryMessenger, "dev.flutter.pigeon.LoginApi.onLoginSuccess", getCodec());
            if (api != null) {
                channel.setMessageHandler((message, reply) -> {
                    Map<String, Object> wrapped = new HashMap<>();
                    try {
                        api.onLoginSuccess();
                        wrapped.put("result", null);
                    } catch (Error | RuntimeException exception) {
                        wrapped.put("error", LoginPigeon.errorMap(exception));
                    }
                    // Sent after the try, so each message gets one reply whether the call
                    // succeeded or failed.
                    reply.reply(wrapped);
                });
            } else {
                channel.setMessageHandler(null);
            }
        }
    }
}
