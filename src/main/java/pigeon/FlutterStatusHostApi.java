/*
 * Registers the Android handler for Dart's flutterAlready message, or removes it when api is null.
 * Each message calls api.flutterAlready and replies with a map holding a null result, or with an
 * error map built by FlutterStatusPigeon if the call throws.
 */
package pigeon;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

/**
 * 用于检测Flutter端是否就绪
 */
public final class FlutterStatusHostApi {

    public static MessageCodec<Object> getCodec() {
        return FlutterStatusPigeon.FlutterStatusApiCodec.INSTANCE;
    }

    public static void setUp(BinaryMessenger binaryMessenger, FlutterStatusPigeon.FlutterStatusApi api) {
        BasicMessageChannel<Object> channel = new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.FlutterStatusHostApi.flutterAlready", getCodec());
        if (api != null) {
            channel.setMessageHandler((message, reply) -> {
                Map<String, Object> wrapped = new HashMap<>();
                try {
                    api.flutterAlready();
                    wrapped.put("result", null);
                } catch (Error | RuntimeException exception) {
                    wrapped.put("error", FlutterStatusPigeon.errorMap(exception));
                }
                reply.reply(wrapped);
            });
        } else {
            channel.setMessageHandler(null);
        }
    }
}
