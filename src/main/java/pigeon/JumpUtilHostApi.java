package pigeon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import td.b_2;
import td.d_2;
import td.j_2;

public final class JumpUtilHostApi {

    public static j_2<Object> getCodec() {
        return JumpUtilPigeon.JumpUtilApiCodec.INSTANCE;
    }

    public static void setUp(d_2 binaryMessenger, JumpUtilPigeon.JumpUtilApi api) {
        {
            b_2<Object> channel = new b_2<>(
                    binaryMessenger, "dev.flutter.pigeon.JumpUtilApi.jumpShowMarker", getCodec());
            if (api != null) {
                channel.e((message, reply) -> {
                    Map<String, Object> wrapped = new HashMap<>();
                    try {
                        api.jumpShowMarker();
                        wrapped.put("result", null);
                    } catch (Error | RuntimeException exception) {
                        wrapped.put("error", JumpUtilPigeon.errorMap(exception));
                    }
                    reply.a(wrapped);
                });
            } else {
                channel.e(null);
            }
        }
        {
            b_2<Object> channel = new b_2<>(
                    binaryMessenger, "dev.flutter.pigeon.JumpUtilApi.jumpRecommend", getCodec());
            if (api != null) {
                channel.e((message, reply) -> {
                    Map<String, Object> wrapped = new HashMap<>();
                    try {
                        api.jumpRecommend();
                        wrapped.put("result", null);
                    } catch (Error | RuntimeException exception) {
                        wrapped.put("error", JumpUtilPigeon.errorMap(exception));
                    }
                    reply.a(wrapped);
                });
            } else {
                channel.e(null);
            }
        }
        {
            b_2<Object> channel = new b_2<>(
                    binaryMessenger, "dev.flutter.pigeon.JumpUtilApi.agreePrivacy", getCodec());
            if (api != null) {
                channel.e((message, reply) -> {
                    Map<String, Object> wrapped = new HashMap<>();
                    try {
                        api.agreePrivacy();
                        wrapped.put("result", null);
                    } catch (Error | RuntimeException exception) {
                        wrapped.put("error", JumpUtilPigeon.errorMap(exception));
                    }
                    reply.a(wrapped);
                });
            } else {
                channel.e(null);
            }
        }
        {
            b_2<Object> channel = new b_2<>(
                    binaryMessenger, "dev.flutter.pigeon.JumpUtilApi.getPushToken", getCodec());
            if (api != null) {
                channel.e((message, reply) -> {
                    Map<String, Object> wrapped = new HashMap<>();
                    try {
                        String output = api.getPushToken();
                        wrapped.put("result", output);
                    } catch (Error | RuntimeException exception) {
                        wrapped.put("error", JumpUtilPigeon.errorMap(exception));
                    }
                    reply.a(wrapped);
                });
            } else {
                channel.e(null);
            }
        }
        {
            b_2<Object> channel = new b_2<>(
                    binaryMessenger, "dev.flutter.pigeon.JumpUtilApi.customerService", getCodec());
            if (api != null) {
                channel.e((message, reply) -> {
                    Map<String, Object> wrapped = new HashMap<>();
                    try {
                        ArrayList<Object> args = (ArrayList<Object>) message;
                        String corpIdArg = (String) args.get(0);
                        if (corpIdArg == null) {
                            throw new NullPointerException("corpIdArg unexpectedly null.");
                        }
                        String urlArg = (String) args.get(1);
                        if (urlArg == null) {
                            throw new NullPointerException("urlArg unexpectedly null.");
                        }
                        api.customerService(corpIdArg, urlArg);
                        wrapped.put("result", null);
                    } catch (Error | RuntimeException exception) {
                        wrapped.put("error", JumpUtilPigeon.errorMap(exception));
                    }
                    reply.a(wrapped);
                });
            } else {
                channel.e(null);
            }
        }
        {
            b_2<Object> channel = new b_2<>(
                    binaryMessenger, "dev.flutter.pigeon.JumpUtilApi.setIOSOrientationSupport", getCodec());
            if (api != null) {
                channel.e((message, reply) -> {
                    Map<String, Object> wrapped = new HashMap<>();
                    try {
                        api.setIOSOrientationSupport();
                        wrapped.put("result", null);
                    } catch (Error | RuntimeException exception) {
                        wrapped.put("error", JumpUtilPigeon.errorMap(exception));
                    }
                    reply.a(wrapped);
                });
            } else {
                channel.e(null);
            }
        }
    }
}
