/*
 * Binds StoreApi channel names to a StoreApi implementation, with answers going back as a map
 * holding either "result" or "error". Six channels call a synchronous Boolean check and reply
 * right after it. checkAndroid instead hands the api a callback and replies from that callback.
 * All channels share StoreCodec.INSTANCE, and a null api removes every handler.
 */
package app.pigeon;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

/**
 * Registers the handlers for the StoreApi messages from Flutter.
 */
public final class StoreApiSetup {

  /**
   * Calling again replaces each handler on the same names; passing null leaves every StoreApi
   * channel without one.
   */
  public static void setUpStoreApi(BinaryMessenger binaryMessenger, StoreMessages.StoreApi api) {
    {
      // This is the only asynchronous call here. wrapped is handed to reply from the callback, not
      // after the try, so nothing goes back until checkAndroid calls back or throws.
      BasicMessageChannel channel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.StoreApi.checkAndroid", getCodec());
      if (api != null) {
        channel.setMessageHandler((message, reply) -> {
          final Map<String, Object> wrapped = new HashMap<>();
          try {
            // The handler returns as soon as checkAndroid returns, but the callback keeps wrapped
            // and reply reachable. The answer can therefore arrive later, whenever the api calls
            // reply.
            api.checkAndroid(new StoreMessages.ReplyCallback<Boolean>() {
              @Override
              public void reply(Boolean result) {
                // The Boolean may be null; it is sent as a null result, not as an error.
                wrapped.put("result", result);
                reply.reply(wrapped);
              }
            });
          } 
           catch (Error | RuntimeException exception) {
            // A ClassCastException, any other RuntimeException or an Error from checkAndroid puts
            // an "error" entry where "result" would be.
            wrapped.put("error", StoreMessages.wrapError(exception));
            reply.reply(wrapped);
          }
        });
      } else {
        // A null api clears the asynchronous channel like the synchronous ones.
        channel.setMessageHandler(null);
      }
    }
    {
      // The remaining checks take no arguments and ignore the message, so each answer depends only
      // on the api.
      BasicMessageChannel channel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.StoreApi.isVivoCheck", getCodec());
      if (api != null) {
        channel.setMessageHandler((message, reply) -> {
          final Map<String, Object> wrapped = new HashMap<>();
          try {
            // A synchronous call: the result is known before the handler returns, so the reply is
            // sent once, after the try.
            Boolean output = api.isVivoCheck();
            wrapped.put("result", output);
          } 
           catch (Error | RuntimeException exception) {
            wrapped.put("error", StoreMessages.wrapError(exception));
          }
          // Both the result path and the error path reach this single reply call.
          reply.reply(wrapped);
        });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel channel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.StoreApi.isHuaweiCheck", getCodec());
      if (api != null) {
        channel.setMessageHandler((message, reply) -> {
          final Map<String, Object> wrapped = new HashMap<>();
          try {
            Boolean output = api.isHuaweiCheck();
            wrapped.put("result", output);
          } 
           catch (Error | RuntimeException exception) {
            wrapped.put("error", StoreMessages.wrapError(exception));
          }
          reply.reply(wrapped);
        });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel channel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.StoreApi.isOppoCheck", getCodec());
      if (api != null) {
        channel.setMessageHandler((message, reply) -> {
          final Map<String, Object> wrapped = new HashMap<>();
          try {
            Boolean output = api.isOppoCheck();
            wrapped.put("result", output);
          } 
           catch (Error | RuntimeException exception) {
            wrapped.put("error", StoreMessages.wrapError(exception));
          }
          reply.reply(wrapped);
        });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel channel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.StoreApi.isXiaomiCheck", getCodec());
      if (api != null) {
        channel.setMessageHandler((message, reply) -> {
          final Map<String, Object> wrapped = new HashMap<>();
          try {
            Boolean output = api.isXiaomiCheck();
            wrapped.put("result", output);
          } 
           catch (Error | RuntimeException exception) {
            wrapped.put("error", StoreMessages.wrapError(exception));
          }
          reply.reply(wrapped);
        });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel channel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.StoreApi.isYingyongbaoCheck", getCodec());
      if (api != null) {
        channel.setMessageHandler((message, reply) -> {
          final Map<String, Object> wrapped = new HashMap<>();
          try {
            Boolean output = api.isYingyongbaoCheck();
            wrapped.put("result", output);
          } 
           catch (Error | RuntimeException exception) {
            wrapped.put("error", StoreMessages.wrapError(exception));
          }
          reply.reply(wrapped);
        });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel channel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.StoreApi.isBubugaoCheck", getCodec());
      if (api != null) {
        channel.setMessageHandler((message, reply) -> {
          final Map<String, Object> wrapped = new HashMap<>();
          try {
            Boolean output = api.isBubugaoCheck();
            wrapped.put("result", output);
          } 
           catch (Error | RuntimeException exception) {
            wrapped.put("error", StoreMessages.wrapError(exception));
          }
          reply.reply(wrapped);
        });
      } else {
        channel.setMessageHandler(null);
      }
    }
  }

  /**
   * Every StoreApi channel shares the single StoreCodec.INSTANCE.
   */
  public static MessageCodec<Object> getCodec() {
    return StoreMessages.StoreCodec.INSTANCE;
  }
}
