/*
 * Defines the captcha contract, its async Reply callback and its shared codec, plus the error map
 * that SecurityUtilHostApi sends when captcha throws.
 */
package pigeon;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.StandardMessageCodec;

public class SecurityUtilPigeon {
    /**
     * 风控工具类
     */
    public interface SecurityUtilApi {
        void captcha(String mobileArg, Reply<String> callback);

    }
    public static class SecurityUtilApiCodec extends StandardMessageCodec {
        public static final SecurityUtilApiCodec INSTANCE = new SecurityUtilApiCodec();
    }

    public interface Reply<T> {
        void reply(T reply);
    }

    /**
     * Unlike the JumpUtilPigeon version, details is always null here, so Dart gets only the
     * exception text and class name.
     */
    public static Map<String, Object> toErrorMap(Throwable error) {
        Map<String, Object> errorMap = new HashMap<>();
        errorMap.put("message", error.toString());
        errorMap.put("code", error.getClass().getSimpleName());
        errorMap.put(
                "details", null);
        return errorMap;
    }

    /**
     * Raw-typed alias of toErrorMap that the captcha host handler calls.
     */
    public static Map errorMap(Throwable error) {
        return toErrorMap(error);
    }
}
