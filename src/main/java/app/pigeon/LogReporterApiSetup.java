/*
 * Binds four LogReporterApi channel names to a LogReporter implementation. Each handler reads
 * positional arguments from the incoming list, calls the api and replies with a list. A success is
 * a one-element list holding the result, or null for void calls. A failure is the three-element
 * list from LogReporterMessages.toErrorList. A null api unregisters all four handlers.
 */
package app.pigeon;

import java.util.ArrayList;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

/**
 * Registers the handlers for the LogReporterApi messages from Flutter.
 */
public final class LogReporterApiSetup {

  /**
   * Returns a new StandardMessageCodec on each call, so every channel gets its own codec instance.
   */
  public static MessageCodec<Object> getCodec() {
    return new StandardMessageCodec();
  }

  /**
   * Registering again replaces the handlers on the same names, and a null api clears them.
   */
  public static void setUpLogReporterApi(BinaryMessenger binaryMessenger, LogReporterMessages.LogReporter api) {
    {
      BasicMessageChannel channel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.flutter_sdk_base.LogReporterApi.info", getCodec());
      if (api != null) {
        channel.setMessageHandler((__pigeon_message, __pigeon_reply) -> {
          // The reply is a list, unlike the map replies of the other setup classes. A success is
          // [null] or [output].
          ArrayList<Object> wrapped = new ArrayList<>();
          ArrayList<Object> args = (ArrayList<Object>) __pigeon_message;
          // Arguments are read before the try and are not null-checked. A null string is passed to
          // api.info as is, and only what the api call throws becomes an error list.
          String messageArg = (String) args.get(0);
          try {
            api.info(messageArg);
            wrapped.add(0, null);
          } 
           catch (Throwable exception) {
            // Throwable is caught, so an Error from the api also returns an error list instead of
            // leaving the call unanswered.
            wrapped = LogReporterMessages.toErrorList(exception);
          }
          __pigeon_reply.reply(wrapped);
        });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel channel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.flutter_sdk_base.LogReporterApi.uploadLog", getCodec());
      if (api != null) {
        channel.setMessageHandler((__pigeon_message, __pigeon_reply) -> {
          ArrayList<Object> wrapped = new ArrayList<>();
          ArrayList<Object> args = (ArrayList<Object>) __pigeon_message;
          String userIdArg = (String) args.get(0);
          Number statusArg = (Number) args.get(1);
          try {
            // longValue runs inside the try, so a null status throws NullPointerException here and
            // is answered as an error list.
            api.uploadLog(userIdArg, statusArg.longValue());
            wrapped.add(0, null);
          } 
           catch (Throwable exception) {
            wrapped = LogReporterMessages.toErrorList(exception);
          }
          __pigeon_reply.reply(wrapped);
        });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel channel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.flutter_sdk_base.LogReporterApi.uploadFile", getCodec());
      if (api != null) {
        channel.setMessageHandler((__pigeon_message, __pigeon_reply) -> {
          ArrayList<Object> wrapped = new ArrayList<>();
          ArrayList<Object> args = (ArrayList<Object>) __pigeon_message;
          // Arguments are positional: filePath, userId, businessType and status at indices 0 to 3, matching
          // the parameter order of uploadFile.
          String filePathArg = (String) args.get(0);
          String userIdArg = (String) args.get(1);
          String businessTypeArg = (String) args.get(2);
          Number statusArg = (Number) args.get(3);
          try {
            api.uploadFile(filePathArg, userIdArg, businessTypeArg, statusArg.longValue());
            wrapped.add(0, null);
          } 
           catch (Throwable exception) {
            wrapped = LogReporterMessages.toErrorList(exception);
          }
          __pigeon_reply.reply(wrapped);
        });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel channel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.flutter_sdk_base.LogReporterApi.getSceneLogFilePath", getCodec());
      if (api != null) {
        channel.setMessageHandler((__pigeon_message, __pigeon_reply) -> {
          ArrayList<Object> wrapped = new ArrayList<>();
          ArrayList<Object> args = (ArrayList<Object>) __pigeon_message;
          String sceneNameArg = (String) args.get(0);
          try {
            String output = api.getSceneLogFilePath(sceneNameArg);
            // The path is sent back as the single element even when it is null.
            wrapped.add(0, output);
          } 
           catch (Throwable exception) {
            wrapped = LogReporterMessages.toErrorList(exception);
          }
          __pigeon_reply.reply(wrapped);
        });
      } else {
        channel.setMessageHandler(null);
      }
    }
  }
}
