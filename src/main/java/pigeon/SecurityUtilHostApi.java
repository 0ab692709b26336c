package pigeon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import td.b_2;
import td.d_2;
import td.j_2;

public final class SecurityUtilHostApi {

    public static j_2<Object> getCodec() {
        return SecurityUtilPigeon.SecurityUtilApiCodec.INSTANCE;
    }

    public static void setUp(d_2 binaryMessenger, SecurityUtilPigeon.SecurityUtilApi api) {
        {
            b_2<Object> channel = new b_2<>(
                    binaryMessenger, "dev.flutter.pigeon.SecurityUtilApi.captcha", getCodec());
            if (api != null) {
                channel.e((message, reply) -> {
                    Map<String, Object> wrapped = new HashMap<>();
                    try {
                        ArrayList<Object> args = (ArrayList<Object>) message;
                        String mobileArg = (String) args.get(0);
                        if (mobileArg == null) {
                            throw new NullPointerException("mobileArg unexpectedly null.");
                        }
                        api.captcha(mobileArg, new SecurityUtilPigeon.Reply<String>() {
                            @Override
                            public void reply(String reply_) {
                                wrapped.put("result", reply_);
                                reply.a(wrapped);
                            }
                        });
                    } catch (Error | RuntimeException exception) {
                        wrapped.put("error", SecurityUtilPigeon.errorMap(exception));
                        reply.a(wrapped);
                    }
                });
            } else {
                channel.e(null);
            }
        }
    }
}
