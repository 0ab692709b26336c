/*
 * Binds four ToastApi channel names to a ToastApi implementation. Handlers read positional
 * arguments, reject nulls, call the api and always reply with a map holding "result", which is
 * null for these void calls, or "error" from ToastMessages.getErrorMap. A null api removes every
 * handler.
 */
package app.pigeon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

/**
 * Registers the handlers for the ToastApi messages from Flutter.
 */
public final class ToastApiSetup {

  /**
   * All four toast channels share ToastMessages.ToastCodec.INSTANCE.
   */
  public static MessageCodec<Object> getCodec() {
    return ToastMessages.ToastCodec.INSTANCE;
  }

  /**
   * Calling again replaces each handler on the same names, and passing null clears them.
   */
  public static void setUpToastApi(BinaryMessenger binaryMessenger, ToastMessages.ToastApi api) {
    {
      BasicMessageChannel channel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.ToastApi.toast", getCodec());
      if (api != null) {
        channel.setMessageHandler((message, reply) -> {
          final Map<String, Object> wrapped = new HashMap<>();
          try {
            // The message is the only argument. A list that is too short or holds a non-string
            // fails inside the try and is answered with an error map.
            ArrayList<Object> args = (ArrayList<Object>) message;
            String messageArg = (String) args.get(0);
            if (messageArg == null) {
              throw new NullPointerException("messageArg unexpectedly null.");
            }
            api.toast(messageArg);
            wrapped.put("result", null);
          } 
           catch (Error | RuntimeException exception) {
            wrapped.put("error", ToastMessages.getErrorMap(exception));
          }
          reply.reply(wrapped);
        });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel channel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.ToastApi.toastWithDuration", getCodec());
      if (api != null) {
        channel.setMessageHandler((message, reply) -> {
          final Map<String, Object> wrapped = new HashMap<>();
          try {
            ArrayList<Object> args = (ArrayList<Object>) message;
            String messageArg = (String) args.get(0);
            if (messageArg == null) {
              throw new NullPointerException("messageArg unexpectedly null.");
            }
            // The duration must arrive as a Dart double. For example, ["hi", 2.0] calls
            // toastWithDuration("hi", 2.0) and replies {"result": null}. ["hi", 2] delivers
            // Integer 2, and the Double cast throws ClassCastException, which is returned as an
            // error map.
            Double durationArg = (Double) args.get(1);
            if (durationArg == null) {
              throw new NullPointerException("durationArg unexpectedly null.");
            }
            api.toastWithDuration(messageArg, durationArg);
            wrapped.put("result", null);
          } 
           catch (Error | RuntimeException exception) {
            wrapped.put("error", ToastMessages.getErrorMap(exception));
          }
          reply.reply(wrapped);
        });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel channel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.ToastApi.showLoading", getCodec());
      if (api != null) {
        channel.setMessageHandler((message, reply) -> {
          final Map<String, Object> wrapped = new HashMap<>();
          try {
            // showLoading and hideLoading take no arguments, so the incoming message is ignored.
            api.showLoading();
            wrapped.put("result", null);
          } 
           catch (Error | RuntimeException exception) {
            wrapped.put("error", ToastMessages.getErrorMap(exception));
          }
          reply.reply(wrapped);
        });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel channel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.ToastApi.hideLoading", getCodec());
      if (api != null) {
        channel.setMessageHandler((message, reply) -> {
          final Map<String, Object> wrapped = new HashMap<>();
          try {
            api.hideLoading();
            // The null result only tells Dart that hideLoading returned without throwing.
            wrapped.put("result", null);
          } 
           catch (Error | RuntimeException exception) {
            wrapped.put("error", ToastMessages.getErrorMap(exception));
          }
          reply.reply(wrapped);
        });
      } else {
        channel.setMessageHandler(null);
      }
    }
  }
}
