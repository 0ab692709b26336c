package app.pigeon;

import java.util.Map;

import io.flutter.plugin.common.StandardMessageCodec;

public class ToastMessages {
  /**
   * One shared instance, which ToastApiSetup hands to every channel.
   */
  public static class ToastCodec extends StandardMessageCodec {
    public static final ToastCodec INSTANCE = new ToastCodec();
  }

  /**
   * Stored under "error" by ToastApiSetup: message, code and details, as BaseValueMessages builds
   * them.
   */
  public static Map<String, Object> getErrorMap(Throwable error) {
    return BaseValueMessages.buildErrorMap(error);
  }

  public interface ToastApi {
    void toast(String message);

    void toastWithDuration(String message, Double duration);

    void showLoading();

    void hideLoading();
  }
}
