package pigeon;

import java.util.HashMap;
import java.util.Map;

import td.b_2;
import td.d_2;
import td.j_2;

public final class LoginHostApi {

    public static j_2<Object> getCodec() {
        return LoginPigeon.LoginApiCodec.INSTANCE;
    }

    public static void setUp(d_2 binaryMessenger, LoginPigeon.LoginApi api) {
        {
            b_2<Object> channel = new b_2<>(
                    binaryMessenger, "dev.flutter.pigeon.LoginApi.onLoginSuccess", getCodec());
            if (api != null) {
                channel.e((message, reply) -> {
                    Map<String, Object> wrapped = new HashMap<>();
                    try {
                        api.onLoginSuccess();
                        wrapped.put("result", null);
                    } catch (Error | RuntimeException exception) {
                        wrapped.put("error", LoginPigeon.errorMap(exception));
                    }
                    reply.a(wrapped);
                });
            } else {
                channel.e(null);
            }
        }
    }
}
