/*
 * Connects Flutter's BaseValueApi channel names to a Java BaseValueApi implementation, one
 * BasicMessageChannel per method. Each handler follows the same path. It reads positional
 * arguments from the incoming list, rejects nulls, calls the matching api method and replies with
 * a map holding either "result" or "error". Failures become the error map from
 * BaseValueMessages.getErrorMap, so the Dart caller always gets exactly one reply per message. All
 * channels share the single codec from getCodec, and calling setUp with a null api removes every
 * handler again.
 */
package app.pigeon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

/**
 * Registers the handlers for the BaseValueApi messages from Flutter.
 */
public final class BaseValueApiSetup {

  /**
   * Registers all handlers in one pass. Calling it again with another api replaces the handlers on
   * the same channel names, and calling it with null clears them. Registration only binds a
   * handler to a name on the messenger. Nothing runs until Dart sends on that name.
   */
  public static void setUpBaseValueApi(BinaryMessenger binaryMessenger, BaseValueMessages.BaseValueApi api) {
    {
      // The channel name is the whole contract with Dart. It must match the Dart side's string
      // exactly, or messages reach no handler.
      BasicMessageChannel channel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.BaseValueApi.getToken", getCodec());
      if (api != null) {
        // getToken takes no arguments, so the incoming message is never read here.
        channel.setMessageHandler((message, reply) -> {
          final Map<String, Object> wrapped = new HashMap<>();
          try {
            String output = api.getToken();
            // The "result" key is added even when output is null, so success is marked by which
            // key is present, not by its value.
            wrapped.put("result", output);
          } 
           catch (Error | RuntimeException exception) {
            // Only unchecked failures are caught. That covers everything api methods can throw,
            // since the interface declares no checked exceptions.
            wrapped.put("error", BaseValueMessages.getErrorMap(exception));
          }
          // reply is called once on both paths. The Dart call waiting on this channel completes
          // only when reply runs.
          reply.reply(wrapped);
        });
      } else {
        // With a null api, the channel is left without a handler.
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel channel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.BaseValueApi.saveToken", getCodec());
      if (api != null) {
        channel.setMessageHandler((message, reply) -> {
          final Map<String, Object> wrapped = new HashMap<>();
          try {
            // Arguments arrive as a list in the order of the method's parameters. The cast and get
            // sit inside the try, so a wrong type or a list that is too short becomes an error
            // reply instead of escaping the handler.
            ArrayList<Object> args = (ArrayList<Object>) message;
            String tokenArg = (String) args.get(0);
            // The check runs before api.saveToken, so the api never sees a null token. The
            // NullPointerException turns into an error map whose message names the argument.
            if (tokenArg == null) {
              throw new NullPointerException("tokenArg unexpectedly null.");
            }
            api.saveToken(tokenArg);
            // Void methods still answer, with "result" mapped to null, so Dart can tell that the
            // call finished.
            wrapped.put("result", null);
          } 
           catch (Error | RuntimeException exception) {
            wrapped.put("error", BaseValueMessages.getErrorMap(exception));
          }
          reply.reply(wrapped);
        });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel channel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.BaseValueApi.getPushToken", getCodec());
      if (api != null) {
        channel.setMessageHandler((message, reply) -> {
          final Map<String, Object> wrapped = new HashMap<>();
          try {
            String output = api.getPushToken();
            wrapped.put("result", output);
          } 
           catch (Error | RuntimeException exception) {
            wrapped.put("error", BaseValueMessages.getErrorMap(exception));
          }
          reply.reply(wrapped);
        });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel channel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.BaseValueApi.getString", getCodec());
      if (api != null) {
        channel.setMessageHandler((message, reply) -> {
          final Map<String, Object> wrapped = new HashMap<>();
          try {
            ArrayList<Object> args = (ArrayList<Object>) message;
            // Arguments are checked in order, and the first null one ends the call. For example,
            // ["k", null] passes keyArg and then fails on defaultValueArg, giving code
            // "NullPointerException" and message "java.lang.NullPointerException: defaultValueArg
            // unexpectedly null."
            String keyArg = (String) args.get(0);
            if (keyArg == null) {
              throw new NullPointerException("keyArg unexpectedly null.");
            }
            String defaultValueArg = (String) args.get(1);
            if (defaultValueArg == null) {
              throw new NullPointerException("defaultValueArg unexpectedly null.");
            }
            // The default value is passed through unchanged; choosing between it and a stored
            // value is left to the api.
            String output = api.getString(keyArg, defaultValueArg);
            wrapped.put("result", output);
          } 
           catch (Error | RuntimeException exception) {
            wrapped.put("error", BaseValueMessages.getErrorMap(exception));
          }
          reply.reply(wrapped);
        });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel channel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.BaseValueApi.saveString", getCodec());
      if (api != null) {
        channel.setMessageHandler((message, reply) -> {
          final Map<String, Object> wrapped = new HashMap<>();
          try {
            ArrayList<Object> args = (ArrayList<Object>) message;
            String keyArg = (String) args.get(0);
            if (keyArg == null) {
              throw new NullPointerException("keyArg unexpectedly null.");
            }
            String valueArg = (String) args.get(1);
            if (valueArg == null) {
              throw new NullPointerException("valueArg unexpectedly null.");
            }
            api.saveString(keyArg, valueArg);
            wrapped.put("result", null);
          } 
           catch (Error | RuntimeException exception) {
            wrapped.put("error", BaseValueMessages.getErrorMap(exception));
          }
          reply.reply(wrapped);
        });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      // Same shape as getString, but the default arrives as a Dart bool, which the codec decodes
      // as Boolean.
      BasicMessageChannel channel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.BaseValueApi.getBool", getCodec());
      if (api != null) {
        channel.setMessageHandler((message, reply) -> {
          final Map<String, Object> wrapped = new HashMap<>();
          try {
            ArrayList<Object> args = (ArrayList<Object>) message;
            String keyArg = (String) args.get(0);
            if (keyArg == null) {
              throw new NullPointerException("keyArg unexpectedly null.");
            }
            Boolean defaultValueArg = (Boolean) args.get(1);
            if (defaultValueArg == null) {
              throw new NullPointerException("defaultValueArg unexpectedly null.");
            }
            Boolean output = api.getBool(keyArg, defaultValueArg);
            wrapped.put("result", output);
          } 
           catch (Error | RuntimeException exception) {
            wrapped.put("error", BaseValueMessages.getErrorMap(exception));
          }
          reply.reply(wrapped);
        });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel channel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.BaseValueApi.saveBool", getCodec());
      if (api != null) {
        channel.setMessageHandler((message, reply) -> {
          final Map<String, Object> wrapped = new HashMap<>();
          try {
            ArrayList<Object> args = (ArrayList<Object>) message;
            String keyArg = (String) args.get(0);
            if (keyArg == null) {
              throw new NullPointerException("keyArg unexpectedly null.");
            }
            Boolean valueArg = (Boolean) args.get(1);
            if (valueArg == null) {
              throw new NullPointerException("valueArg unexpectedly null.");
            }
            api.saveBool(keyArg, valueArg);
            wrapped.put("result", null);
          } 
           catch (Error | RuntimeException exception) {
            wrapped.put("error", BaseValueMessages.getErrorMap(exception));
          }
          reply.reply(wrapped);
        });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      // Same shape again, with an integer default.
      BasicMessageChannel channel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.BaseValueApi.getInt", getCodec());
      if (api != null) {
        channel.setMessageHandler((message, reply) -> {
          final Map<String, Object> wrapped = new HashMap<>();
          try {
            ArrayList<Object> args = (ArrayList<Object>) message;
            String keyArg = (String) args.get(0);
            if (keyArg == null) {
              throw new NullPointerException("keyArg unexpectedly null.");
            }
            // Read as Number because the standard codec decodes a Dart int as Integer when it fits
            // in 32 bits and as Long otherwise. For example, 7 arrives as Integer 7 and 5000000000
            // as Long, and longValue gives 7L and 5000000000L.
            Number defaultValueArg = (Number) args.get(1);
            if (defaultValueArg == null) {
              throw new NullPointerException("defaultValueArg unexpectedly null.");
            }
            // The Long result goes back through the codec as a Dart int.
            Long output = api.getInt(keyArg, defaultValueArg.longValue());
            wrapped.put("result", output);
          } 
           catch (Error | RuntimeException exception) {
            wrapped.put("error", BaseValueMessages.getErrorMap(exception));
          }
          reply.reply(wrapped);
        });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel channel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.BaseValueApi.saveInt", getCodec());
      if (api != null) {
        channel.setMessageHandler((message, reply) -> {
          final Map<String, Object> wrapped = new HashMap<>();
          try {
            ArrayList<Object> args = (ArrayList<Object>) message;
            String keyArg = (String) args.get(0);
            if (keyArg == null) {
              throw new NullPointerException("keyArg unexpectedly null.");
            }
            // Same Integer-or-Long rule as getInt. longValue widens either one before saveInt.
            Number valueArg = (Number) args.get(1);
            if (valueArg == null) {
              throw new NullPointerException("valueArg unexpectedly null.");
            }
            api.saveInt(keyArg, valueArg.longValue());
            wrapped.put("result", null);
          } 
           catch (Error | RuntimeException exception) {
            wrapped.put("error", BaseValueMessages.getErrorMap(exception));
          }
          reply.reply(wrapped);
        });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel channel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.BaseValueApi.getDouble", getCodec());
      if (api != null) {
        channel.setMessageHandler((message, reply) -> {
          final Map<String, Object> wrapped = new HashMap<>();
          try {
            ArrayList<Object> args = (ArrayList<Object>) message;
            String keyArg = (String) args.get(0);
            if (keyArg == null) {
              throw new NullPointerException("keyArg unexpectedly null.");
            }
            // Cast straight to Double because a Dart double decodes as Double. A Dart int would
            // arrive as Integer, and this cast would throw ClassCastException, which is returned
            // as an error map.
            Double defaluValueArg = (Double) args.get(1);
            if (defaluValueArg == null) {
              throw new NullPointerException("defaluValueArg unexpectedly null.");
            }
            Double output = api.getDouble(keyArg, defaluValueArg);
            wrapped.put("result", output);
          } 
           catch (Error | RuntimeException exception) {
            wrapped.put("error", BaseValueMessages.getErrorMap(exception));
          }
          reply.reply(wrapped);
        });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel channel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.BaseValueApi.saveDouble", getCodec());
      if (api != null) {
        channel.setMessageHandler((message, reply) -> {
          final Map<String, Object> wrapped = new HashMap<>();
          try {
            ArrayList<Object> args = (ArrayList<Object>) message;
            String keyArg = (String) args.get(0);
            if (keyArg == null) {
              throw new NullPointerException("keyArg unexpectedly null.");
            }
            // Same Double rule as getDouble. An integer value from Dart fails here with
            // ClassCastException.
            Double valueArg = (Double) args.get(1);
            if (valueArg == null) {
              throw new NullPointerException("valueArg unexpectedly null.");
            }
            api.saveDouble(keyArg, valueArg);
            wrapped.put("result", null);
          } 
           catch (Error | RuntimeException exception) {
            wrapped.put("error", BaseValueMessages.getErrorMap(exception));
          }
          reply.reply(wrapped);
        });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel channel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.BaseValueApi.getAppName", getCodec());
      if (api != null) {
        channel.setMessageHandler((message, reply) -> {
          final Map<String, Object> wrapped = new HashMap<>();
          try {
            // The app-information getters from here down take no arguments and just forward what
            // the api returns.
            String output = api.getAppName();
            wrapped.put("result", output);
          } 
           catch (Error | RuntimeException exception) {
            wrapped.put("error", BaseValueMessages.getErrorMap(exception));
          }
          reply.reply(wrapped);
        });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel channel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.BaseValueApi.getAppPackage", getCodec());
      if (api != null) {
        channel.setMessageHandler((message, reply) -> {
          final Map<String, Object> wrapped = new HashMap<>();
          try {
            String output = api.getAppPackage();
            wrapped.put("result", output);
          } 
           catch (Error | RuntimeException exception) {
            wrapped.put("error", BaseValueMessages.getErrorMap(exception));
          }
          reply.reply(wrapped);
        });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel channel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.BaseValueApi.getChannel", getCodec());
      if (api != null) {
        channel.setMessageHandler((message, reply) -> {
          final Map<String, Object> wrapped = new HashMap<>();
          try {
            String output = api.getChannel();
            wrapped.put("result", output);
          } 
           catch (Error | RuntimeException exception) {
            wrapped.put("error", BaseValueMessages.getErrorMap(exception));
          }
          reply.reply(wrapped);
        });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel channel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.BaseValueApi.getVersion", getCodec());
      if (api != null) {
        channel.setMessageHandler((message, reply) -> {
          final Map<String, Object> wrapped = new HashMap<>();
          try {
            String output = api.getVersion();
            wrapped.put("result", output);
          } 
           catch (Error | RuntimeException exception) {
            wrapped.put("error", BaseValueMessages.getErrorMap(exception));
          }
          reply.reply(wrapped);
        });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel channel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.BaseValueApi.getDevicesId", getCodec());
      if (api != null) {
        channel.setMessageHandler((message, reply) -> {
          final Map<String, Object> wrapped = new HashMap<>();
          try {
            String output = api.getDevicesId();
            wrapped.put("result", output);
          } 
           catch (Error | RuntimeException exception) {
            wrapped.put("error", BaseValueMessages.getErrorMap(exception));
          }
          reply.reply(wrapped);
        });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel channel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.BaseValueApi.isDebug", getCodec());
      if (api != null) {
        channel.setMessageHandler((message, reply) -> {
          final Map<String, Object> wrapped = new HashMap<>();
          try {
            // A null Boolean from the api is sent back as a null result, not as an error.
            Boolean output = api.isDebug();
            wrapped.put("result", output);
          } 
           catch (Error | RuntimeException exception) {
            wrapped.put("error", BaseValueMessages.getErrorMap(exception));
          }
          reply.reply(wrapped);
        });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel channel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.BaseValueApi.isHostDebug", getCodec());
      if (api != null) {
        channel.setMessageHandler((message, reply) -> {
          final Map<String, Object> wrapped = new HashMap<>();
          try {
            Boolean output = api.isHostDebug();
            wrapped.put("result", output);
          } 
           catch (Error | RuntimeException exception) {
            wrapped.put("error", BaseValueMessages.getErrorMap(exception));
          }
          reply.reply(wrapped);
        });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      // The Long result from getDevicesType reaches Dart as an int.
      BasicMessageChannel channel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.BaseValueApi.getDevicesType", getCodec());
      if (api != null) {
        channel.setMessageHandler((message, reply) -> {
          final Map<String, Object> wrapped = new HashMap<>();
          try {
            Long output = api.getDevicesType();
            wrapped.put("result", output);
          } 
           catch (Error | RuntimeException exception) {
            wrapped.put("error", BaseValueMessages.getErrorMap(exception));
          }
          reply.reply(wrapped);
        });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel channel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.BaseValueApi.setLanguageType", getCodec());
      if (api != null) {
        channel.setMessageHandler((message, reply) -> {
          final Map<String, Object> wrapped = new HashMap<>();
          try {
            // Dart sends the enum as its index.
            ArrayList<Object> args = (ArrayList<Object>) message;
            // Kept as Object so the null check runs before the Integer cast.
            Object languageTypeArg = args.get(0);
            if (languageTypeArg == null) {
              throw new NullPointerException("languageTypeArg unexpectedly null.");
            }
            // The integer is an index into LanguageType.values(), so it follows declaration order.
            // 0 gives ZH, 1 gives EN and 2 gives AUTO. An index of 3 throws
            // ArrayIndexOutOfBoundsException, which becomes an error reply. Reordering the enum
            // changes what each index means.
            api.setLanguageType(BaseValueMessages.LanguageType.values()[(Integer) languageTypeArg]);
            wrapped.put("result", null);
          } 
           catch (Error | RuntimeException exception) {
            wrapped.put("error", BaseValueMessages.getErrorMap(exception));
          }
          reply.reply(wrapped);
        });
      } else {
        channel.setMessageHandler(null);
      }
    }
  }

  /**
   * Every BaseValueApi channel shares BaseValueMessages.BaseValueCodec.INSTANCE.
   */
  public static MessageCodec<Object> getCodec() {
    return BaseValueMessages.BaseValueCodec.INSTANCE;
  }
}
