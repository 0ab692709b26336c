/*
 * Registers the Android handler for Dart's captcha message and answers it asynchronously. The
 * mobile number is taken from index 0 of the argument list and passed to api.captcha with a
 * callback. The reply goes back to Dart only when that callback runs, and a null api clears the
 * handler.
 */
package pigeon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

public final class SecurityUtilHostApi {

    public static MessageCodec<Object> getCodec() {
        return SecurityUtilPigeon.SecurityUtilApiCodec.INSTANCE;
    }

    public static void setUp(BinaryMessenger binaryMessenger, SecurityUtilPigeon.SecurityUtilApi api) {
        {
            BasicMessageChannel<Object> channel = new BasicMessageChannel<>(
                    binaryMessenger, "dev.flutter.pigeon.SecurityUtilApi.captcha", getCodec());
            if (api != null) {
                channel.setMessageHandler((message, reply) -> {
                    Map<String, Object> wrapped = new HashMap<>();
                    try {
                        ArrayList<Object> args = (ArrayList<Object>) message;
                        String mobileArg = (String) args.get(0);
                        if (mobileArg == null) {
                            throw new NullPointerException("mobileArg unexpectedly null.");
                        }
                        // The callback closes over wrapped and reply, so the result may arrive
                        // later from another call stack; until it fires, Dart's call stays
                        // pending.
                        api.captcha(mobileArg, new SecurityUtilPigeon.Reply<String>() {
                            @Override
                            public void reply(String reply_) {
                                wrapped.put("result", reply_);
                                reply.reply(wrapped);
                            }
                        });
                    } catch (Error | RuntimeException exception) {
                        // Only a synchronous throw, including the null-mobile check above, reaches
                        // here, and it replies at once with an error map.
                        wrapped.put("error", SecurityUtilPigeon.errorMap(exception));
                        reply.reply(wrapped);
                    }
                });
            } else {
                channel.setMessageHandler(null);
            }
        }
    }
}
