package pigeon;

import java.util.HashMap;
import java.util.Map;

import td.b_2;
import td.d_2;
import td.j_2;

/**
 * 用于检测Flutter端是否就绪
 */
public final class FlutterStatusHostApi {

    public static j_2<Object> getCodec() {
        return FlutterStatusPigeon.FlutterStatusApiCodec.INSTANCE;
    }

    public static void setUp(d_2 binaryMessenger, FlutterStatusPigeon.FlutterStatusApi api) {
        b_2<Object> channel = new b_2<>(
                binaryMessenger, "dev.flutter.pigeon.FlutterStatusHostApi.flutterAlready", getCodec());
        if (api != null) {
            channel.e((message, reply) -> {
                Map<String, Object> wrapped = new HashMap<>();
                try {
                    api.flutterAlready();
                    wrapped.put("result", null);
                } catch (Error | RuntimeException exception) {
                    wrapped.put("error", FlutterStatusPigeon.errorMap(exception));
                }
                reply.a(wrapped);
            });
        } else {
            channel.e(null);
        }
    }
}
