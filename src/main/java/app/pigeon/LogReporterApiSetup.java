package app.pigeon;

import java.util.ArrayList;

import td.b_2;
import td.d_2;
import td.j_2;
import td.o_2;

/**
 * Registers the handlers for the LogReporterApi messages from Flutter.
 */
public final class LogReporterApiSetup {

  /**
   * Returns a new instance on every call, so each channel below gets its own codec object.
   */
  public static j_2<Object> getCodec() {
    return new o_2();
  }

  public static void setUpLogReporterApi(d_2 binaryMessenger, ErrorUtils.LogReporter api) {
    {
      b_2 channel = new b_2(binaryMessenger, "dev.flutter.pigeon.flutter_sdk_base.LogReporterApi.info", getCodec());
      if (api != null) {
        channel.e((__pigeon_message, __pigeon_reply) -> {
          ArrayList<Object> wrapped = new ArrayList<>();
          ArrayList<Object> args = (ArrayList<Object>) __pigeon_message;
          // No null check here: a null message reaches api.info as null.
          String messageArg = (String) args.get(0);
          try {
            api.info(messageArg);
            // Success is the one-element list [null]. An error replaces it with the three-element
            // list from toErrorList, so the length tells the two apart.
            wrapped.add(0, null);
          } 
           catch (Throwable exception) {
            // Catches any Throwable, checked ones included, unlike the map-based setups.
            wrapped = ErrorUtils.toErrorList(exception);
          }
          __pigeon_reply.a(wrapped);
        });
      } else {
        channel.e(null);
      }
    }
    {
      b_2 channel = new b_2(binaryMessenger, "dev.flutter.pigeon.flutter_sdk_base.LogReporterApi.uploadLog", getCodec());
      if (api != null) {
        channel.e((__pigeon_message, __pigeon_reply) -> {
          ArrayList<Object> wrapped = new ArrayList<>();
          ArrayList<Object> args = (ArrayList<Object>) __pigeon_message;
          String messageArg = (String) args.get(0);
          try {
            api.uploadLog(messageArg);
            wrapped.add(0, null);
          } 
           catch (Throwable exception) {
            wrapped = ErrorUtils.toErrorList(exception);
          }
          __pigeon_reply.a(wrapped);
        });
      } else {
        channel.e(null);
      }
    }
    {
      b_2 channel = new b_2(binaryMessenger, "dev.flutter.pigeon.flutter_sdk_base.LogReporterApi.uploadFile", getCodec());
      if (api != null) {
        channel.e((__pigeon_message, __pigeon_reply) -> {
          ArrayList<Object> wrapped = new ArrayList<>();
          ArrayList<Object> args = (ArrayList<Object>) __pigeon_message;
          // Arguments are positional: logFile, field and key at indices 0, 1 and 2, matching the
          // parameter order of uploadFile.
          String logFileArg = (String) args.get(0);
          String fieldArg = (String) args.get(1);
          String keyArg = (String) args.get(2);
          try {
            api.uploadFile(logFileArg, fieldArg, keyArg);
            wrapped.add(0, null);
          } 
           catch (Throwable exception) {
            wrapped = ErrorUtils.toErrorList(exception);
          }
          __pigeon_reply.a(wrapped);
        });
      } else {
        channel.e(null);
      }
    }
  }
}
