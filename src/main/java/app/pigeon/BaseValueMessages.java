/*
 * Holds what BaseValueApiSetup relies on: the shared codec, the error-map builder, the
 * LanguageType enum and the BaseValueApi interface that handlers call into.
 */
package app.pigeon;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.StandardMessageCodec;

public class BaseValueMessages {
  /**
   * Overrides nothing, so it encodes exactly like StandardMessageCodec. INSTANCE is the one object
   * every BaseValueApi channel uses.
   */
  public static class BaseValueCodec extends StandardMessageCodec {
    public static final BaseValueCodec INSTANCE = new BaseValueCodec();
  }

  /**
   * Raw-typed entry point used by the setup handlers. It only delegates to buildErrorMap.
   */
  public static Map getErrorMap(Throwable error) {
    return buildErrorMap(error);
  }

  /** Describes the error by its message, its class name and its cause with stack trace. */
  public static Map<String, Object> buildErrorMap(Throwable error) {
    Map<String, Object> errorMap = new HashMap<>();
    // For example, new IllegalStateException("x") gives message "java.lang.IllegalStateException:
    // x" and code "IllegalStateException".
    errorMap.put("message", error.toString());
    errorMap.put("code", error.getClass().getSimpleName());
    errorMap.put(
        "details",
        "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error));
    return errorMap;
  }

  /** The UI language Flutter asks for; AUTO follows the system. */
  public enum LanguageType {
    /**
     * Declaration order is the wire index that setLanguageType reads: ZH is 0, EN is 1 and AUTO is
     * 2.
     */
    ZH,
    EN,
    AUTO
  }

  /**
   * Methods the setup handlers call, one per channel name. Null arguments are rejected before any
   * call reaches an implementation.
   */
  public interface BaseValueApi {
    String getDevicesId();

    Long getDevicesType();

    String getToken();

    void saveToken(String token);

    String getPushToken();

    String getString(String key, String defaultValue);

    void saveString(String key, String value);

    Boolean getBool(String key, Boolean defaultValue);

    void saveBool(String key, Boolean value);

    Long getInt(String key, Long defaultValue);

    void saveInt(String key, Long value);

    Double getDouble(String key, Double defaultValue);

    void saveDouble(String key, Double value);

    String getAppName();

    String getAppPackage();

    String getChannel();

    String getVersion();

    Boolean isDebug();

    Boolean isHostDebug();

    void setLanguageType(LanguageType languageType);
  }
}
