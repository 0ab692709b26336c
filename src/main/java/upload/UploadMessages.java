/*
 * Bridges upload requests between a Flutter Dart side and an Android host over named
 * BasicMessageChannels. UploaderHostApi.setUp registers one channel per upload method. Each
 * handler unpacks the incoming argument list, rejects null arguments, and calls the host
 * implementation with a ResultCallback. That callback answers the Dart caller with a map holding
 * either "result" or "error". UploaderHostCodec lets UploadResult travel as a tagged map, and
 * UploaderFlutterApi sends progress and failure notices back to Dart over PlainCodec channels.
 */
package upload;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Generated class from Pigeon holding the upload channels and their messages.
 */
public class UploadMessages {

  /**
   * Turns any throwable into the three-key error map that every handler puts under "error". For
   * new IllegalStateException("x") the map holds message "java.lang.IllegalStateException: x" and
   * code "IllegalStateException". Its details hold the cause, or "null" when there is none,
   * followed by the full stack trace text from Log.
   */
  @NonNull
  public static Map<String, Object> buildErrorMap(@NonNull Throwable exception) {
    Map<String, Object> errorMap = new HashMap<>();
    errorMap.put("message", exception.toString());
    errorMap.put("code", exception.getClass().getSimpleName());
    errorMap.put("details", "Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception));
    return errorMap;
  }

  /**
   * Raw-typed wrapper that only delegates to buildErrorMap; the handlers below go through this
   * entry point.
   */
  public static Map errorMap(Throwable exception) {
    return buildErrorMap(exception);
  }

  /**
   * Result of an image or video upload. Both fields may be null, and it crosses the channel as a
   * map keyed "url" and "uuid".
   */
  public static class UploadResult {
    public @Nullable String url;

    public void setUrl(@Nullable String setterArg) {
      this.url = setterArg;
    }

    public @Nullable String uuid;

    public void setUuid(@Nullable String setterArg) {
      this.uuid = setterArg;
    }

    @NonNull
    public Map<String, Object> toMap() {
      // Both keys are always present, and a null field is stored as a null value rather than left
      // out, so fromMap reads back the same nulls.
      Map<String, Object> toMapResult = new HashMap<>();
      toMapResult.put("url", url);
      toMapResult.put("uuid", uuid);
      return toMapResult;
    }

    @NonNull
    public static UploadResult fromMap(@NonNull Map<String, Object> map) {
      // A missing key yields null for that field, while a present value that is not a String
      // throws ClassCastException from the cast.
      UploadResult pigeonResult = new UploadResult();
      Object url = map.get("url");
      pigeonResult.setUrl((String) url);
      Object uuid = map.get("uuid");
      pigeonResult.setUuid((String) uuid);
      return pigeonResult;
    }
  }

  /**
   * StandardMessageCodec extended with one custom type tag so that UploadResult objects can be
   * written into replies and read back.
   */
  public static class UploaderHostCodec extends StandardMessageCodec {
    /**
     * Single shared instance; the codec keeps no state of its own, so every host channel reuses
     * it.
     */
    public static final UploaderHostCodec INSTANCE = new UploaderHostCodec();

    // Type tag 128 marks an UploadResult encoded as a map.
    @Override
    public Object readValueOfType(byte type, @NonNull ByteBuffer buffer) {
      switch (type) {
        // Java bytes are signed, so tag 128 arrives as -128; the cast makes the case label match
        // the byte that writeValue emits.
        case (byte) 128:
          // The tag is followed by an ordinary encoded map, which readValue decodes before fromMap
          // builds the object.
          return UploadResult.fromMap((Map<String, Object>) readValue(buffer));

        default:
          // Every other tag, including the built-in types, is left to StandardMessageCodec.
          return super.readValueOfType(type, buffer);
      }
    }

    @Override
    public void writeValue(@NonNull ByteArrayOutputStream stream, @NonNull Object value) {
      // This check must run before super.writeValue, because StandardMessageCodec rejects types it
      // does not know with IllegalArgumentException.
      if (value instanceof UploadResult) {
        // write takes the low eight bits of the int, so a single byte 0x80 goes on the stream
        // ahead of the payload.
        stream.write(128);
        // The map goes back through this same override. Its String or null values take the plain
        // StandardMessageCodec path.
        writeValue(stream, ((UploadResult) value).toMap());
      } else {
        super.writeValue(stream, value);
      }
    }
  }

  /** Generated interface from Pigeon that represents a handler of messages from Flutter. */
  public interface UploaderHostApi {

    /**
     * Each host method gets its reply only through the callback. The handler answers Dart only
     * when onSuccess or onError is invoked, so an implementation that calls neither leaves the
     * Dart call waiting.
     */
    void upLoadImageAndroid(
        @NonNull String path,
        @NonNull String biz,
        @NonNull ResultCallback<UploadResult> callback
    );

    /**
     * Takes the image as raw bytes rather than a file path, which StandardMessageCodec delivers as
     * a byte[].
     */
    void upLoadImageIOS(@NonNull byte[] data,
        @NonNull String biz,
        @NonNull ResultCallback<UploadResult> callback
    );

    /**
     * privacy reaches implementations as a Long, whatever numeric type the codec decoded it as.
     */
    void upLoadImageAndroidByUuid(
        @NonNull String path,
        @NonNull String uuid,
        @NonNull String group,
        @NonNull String biz,
        @NonNull Long privacy,
        @NonNull ResultCallback<UploadResult> callback
    );

    void upLoadImageIOSByUuid(@NonNull byte[] data,
        @NonNull String uuid,
        @NonNull String group,
        @NonNull String biz,
        @NonNull Long privacy,
        @NonNull ResultCallback<UploadResult> callback
    );

    void uploadVideo(
        @NonNull String path,
        @NonNull String uuid,
        @NonNull String group,
        @NonNull String biz,
        @NonNull Long privacy,
        @NonNull ResultCallback<UploadResult> callback
    );

    /**
     * Unlike the image and video calls, this call and uploadPdf report success with a plain String
     * instead of an UploadResult.
     */
    void uploadFile(
        @NonNull String path,
        @NonNull String uuid,
        @NonNull String group,
        @NonNull String biz,
        @NonNull Long privacy,
        @NonNull ResultCallback<String> callback
    );

    void uploadPdf(
        @NonNull String path,
        @NonNull String uuid,
        @NonNull String group,
        @NonNull String biz,
        @NonNull Long privacy,
        @NonNull ResultCallback<String> callback
    );

    void upLoadImage(
        @NonNull String path,
        @NonNull String uuid,
        @NonNull String group,
        @NonNull String biz,
        @NonNull Long privacy,
        @NonNull ResultCallback<UploadResult> callback
    );

    /** The codec used by UploaderHostApi. */
    static MessageCodec<Object> getCodec() {
      // The Dart side has to encode with a codec that uses the same 128 tag, or an UploadResult in
      // a reply cannot be decoded there.
      return UploaderHostCodec.INSTANCE;
    }

    /**
     * Binds every host channel to api, or clears them all when api is null. Each block scopes its
     * own channel variable, and the channel names must match the names the Dart side sends on.
     */
    static void setUp(@NonNull BinaryMessenger binaryMessenger, @Nullable UploaderHostApi
        api) {
      {
        BasicMessageChannel<Object> channel = new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.UploaderHostApi.upLoadImageAndroid", getCodec());
        if (api != null) {
          channel.setMessageHandler((message, reply) -> handleUpLoadImageAndroid(api, message, reply));
        } else {
          // A null handler unregisters the channel, so later messages on that name are no longer
          // routed to a handler here.
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel = new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.UploaderHostApi.upLoadImageIOS", getCodec());
        if (api != null) {
          channel.setMessageHandler((message, reply) -> handleUpLoadImageIOS(api, message, reply));
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel = new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.UploaderHostApi.upLoadImageAndroidByUUid", getCodec());
        if (api != null) {
          channel.setMessageHandler((message, reply) -> handleUpLoadImageAndroidByUuid(api, message, reply));
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel = new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.UploaderHostApi.upLoadImageIOSByUUid", getCodec());
        if (api != null) {
          channel.setMessageHandler((message, reply) -> handleUpLoadImageIOSByUuid(api, message, reply));
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel = new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.UploaderHostApi.uploadVideo", getCodec());
        if (api != null) {
          channel.setMessageHandler((message, reply) -> handleUploadVideo(api, message, reply));
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel = new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.UploaderHostApi.uploadFile", getCodec());
        if (api != null) {
          channel.setMessageHandler((message, reply) -> handleUploadFile(api, message, reply));
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel = new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.UploaderHostApi.uploadPdf", getCodec());
        if (api != null) {
          channel.setMessageHandler((message, reply) -> handleUploadPdf(api, message, reply));
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel = new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.UploaderHostApi.upLoadImage", getCodec());
        if (api != null) {
          channel.setMessageHandler((message, reply) -> handleUpLoadImage(api, message, reply));
        } else {
          channel.setMessageHandler(null);
        }
      }
    }
  }

  /**
   * Decodes a two-argument list (path, biz), calls the host and replies with {"result":
   * UploadResult} or {"error": errorMap}. Any argument problem is turned into an error reply
   * instead of escaping the handler.
   */
  private static void handleUpLoadImageAndroid(@NonNull UploaderHostApi api, Object message, @NonNull BasicMessageChannel.Reply<Object> reply) {
    // Declared final outside the try so that both callback methods and the catch block can fill
    // and send the same envelope.
    final @NonNull Map<String, Object> wrapped = new HashMap<>();
    try {
      // A message that is not a list, an element of the wrong type, or a list that is too short
      // throws a RuntimeException. The catch below turns it into an error reply.
      final ArrayList<Object> args = (ArrayList<Object>) message;
      final @NonNull String pathArg = (String) args.get(0);
      // Casting null to String succeeds, so a null argument has to be caught by this explicit
      // check.
      if (pathArg == null) {
        throw new NullPointerException("pathArg unexpectedly null.");
      }
      final @NonNull String bizArg = (String) args.get(1);
      if (bizArg == null) {
        throw new NullPointerException("bizArg unexpectedly null.");
      }
      // The callback captures reply. The answer can therefore be sent later from whatever thread
      // the upload finishes on, after this handler has returned.
      ResultCallback<UploadResult> result =
          new ResultCallback<UploadResult>() {
          public void onSuccess(UploadResult result) {
              // The UploadResult is placed in the map as it is; UploaderHostCodec encodes it with
              // tag 128 when the reply is written.
              wrapped.put("result", result);
              reply.reply(wrapped);
            }

          public void onError(Throwable error) {
              wrapped.put("error", UploadMessages.errorMap(error));
              reply.reply(wrapped);
            }
          };

      // Exceptions thrown synchronously by the implementation are caught below, but failures after
      // it returns must come through onError.
      api.upLoadImageAndroid(pathArg, bizArg, result);
    } catch (Error | RuntimeException exception) {
      wrapped.put("error", UploadMessages.errorMap(exception));
      reply.reply(wrapped);
    }
  }

  /**
   * Same flow as the path-based handler, but argument 0 must be a byte[], which is how
   * StandardMessageCodec delivers typed byte data.
   */
  private static void handleUpLoadImageIOS(@NonNull UploaderHostApi api, Object message, @NonNull BasicMessageChannel.Reply<Object> reply) {
    final @NonNull Map<String, Object> wrapped = new HashMap<>();
    try {
      final ArrayList<Object> args = (ArrayList<Object>) message;
      final @NonNull byte[] dataArg = (byte[]) args.get(0);
      if (dataArg == null) {
        throw new NullPointerException("dataArg unexpectedly null.");
      }
      final @NonNull String bizArg = (String) args.get(1);
      if (bizArg == null) {
        throw new NullPointerException("bizArg unexpectedly null.");
      }
      ResultCallback<UploadResult> result =
          new ResultCallback<UploadResult>() {
          public void onSuccess(UploadResult result) {
              wrapped.put("result", result);
              reply.reply(wrapped);
            }

          public void onError(Throwable error) {
              wrapped.put("error", UploadMessages.errorMap(error));
              reply.reply(wrapped);
            }
          };

      api.upLoadImageIOS(dataArg, bizArg, result);
    } catch (Error | RuntimeException exception) {
      wrapped.put("error", UploadMessages.errorMap(exception));
      reply.reply(wrapped);
    }
  }

  /**
   * Decodes five arguments in the fixed order path, uuid, group, biz, privacy before calling the
   * host. Reordering them on either side would swap values without any type error for the four
   * Strings.
   */
  private static void handleUpLoadImageAndroidByUuid(@NonNull UploaderHostApi api, Object message, @NonNull BasicMessageChannel.Reply<Object> reply) {
    final @NonNull Map<String, Object> wrapped = new HashMap<>();
    try {
      final ArrayList<Object> args = (ArrayList<Object>) message;
      final @NonNull String pathArg = (String) args.get(0);
      if (pathArg == null) {
        throw new NullPointerException("pathArg unexpectedly null.");
      }
      final @NonNull String uuidArg = (String) args.get(1);
      if (uuidArg == null) {
        throw new NullPointerException("uuidArg unexpectedly null.");
      }
      final @NonNull String groupArg = (String) args.get(2);
      if (groupArg == null) {
        throw new NullPointerException("groupArg unexpectedly null.");
      }
      final @NonNull String bizArg = (String) args.get(3);
      if (bizArg == null) {
        throw new NullPointerException("bizArg unexpectedly null.");
      }
      // The codec decodes an integer that fits in 32 bits as Integer and a larger one as Long, so
      // the cast goes to Number. For example, privacy 1 arrives as Integer 1.
      final @NonNull Number privacyArg = (Number) args.get(4);
      if (privacyArg == null) {
        throw new NullPointerException("privacyArg unexpectedly null.");
      }
      ResultCallback<UploadResult> result =
          new ResultCallback<UploadResult>() {
          public void onSuccess(UploadResult result) {
              wrapped.put("result", result);
              reply.reply(wrapped);
            }

          public void onError(Throwable error) {
              wrapped.put("error", UploadMessages.errorMap(error));
              reply.reply(wrapped);
            }
          };

      // longValue widens the decoded number to match the Long parameter, so Integer 1 becomes 1L.
      api.upLoadImageAndroidByUuid(pathArg, uuidArg, groupArg, bizArg, privacyArg.longValue(), result);
    } catch (Error | RuntimeException exception) {
      wrapped.put("error", UploadMessages.errorMap(exception));
      reply.reply(wrapped);
    }
  }

  /**
   * Byte-array counterpart of the uuid-based image handler, with the same five-slot argument order
   * and the same envelope.
   */
  private static void handleUpLoadImageIOSByUuid(@NonNull UploaderHostApi api, Object message, @NonNull BasicMessageChannel.Reply<Object> reply) {
    final @NonNull Map<String, Object> wrapped = new HashMap<>();
    try {
      final ArrayList<Object> args = (ArrayList<Object>) message;
      final @NonNull byte[] dataArg = (byte[]) args.get(0);
      if (dataArg == null) {
        throw new NullPointerException("dataArg unexpectedly null.");
      }
      final @NonNull String uuidArg = (String) args.get(1);
      if (uuidArg == null) {
        throw new NullPointerException("uuidArg unexpectedly null.");
      }
      final @NonNull String groupArg = (String) args.get(2);
      if (groupArg == null) {
        throw new NullPointerException("groupArg unexpectedly null.");
      }
      final @NonNull String bizArg = (String) args.get(3);
      if (bizArg == null) {
        throw new NullPointerException("bizArg unexpectedly null.");
      }
      // As above, Number covers both Integer and Long encodings of privacy.
      final @NonNull Number privacyArg = (Number) args.get(4);
      if (privacyArg == null) {
        throw new NullPointerException("privacyArg unexpectedly null.");
      }
      ResultCallback<UploadResult> result =
          new ResultCallback<UploadResult>() {
          public void onSuccess(UploadResult result) {
              wrapped.put("result", result);
              reply.reply(wrapped);
            }

          public void onError(Throwable error) {
              wrapped.put("error", UploadMessages.errorMap(error));
              reply.reply(wrapped);
            }
          };

      api.upLoadImageIOSByUuid(dataArg, uuidArg, groupArg, bizArg, privacyArg.longValue(), result);
    } catch (Error | RuntimeException exception) {
      wrapped.put("error", UploadMessages.errorMap(exception));
      reply.reply(wrapped);
    }
  }

  /**
   * Same five-argument decoding as the uuid image handlers, forwarded to uploadVideo with an
   * UploadResult callback.
   */
  private static void handleUploadVideo(@NonNull UploaderHostApi api, Object message, @NonNull BasicMessageChannel.Reply<Object> reply) {
    final @NonNull Map<String, Object> wrapped = new HashMap<>();
    try {
      final ArrayList<Object> args = (ArrayList<Object>) message;
      final @NonNull String pathArg = (String) args.get(0);
      if (pathArg == null) {
        throw new NullPointerException("pathArg unexpectedly null.");
      }
      final @NonNull String uuidArg = (String) args.get(1);
      if (uuidArg == null) {
        throw new NullPointerException("uuidArg unexpectedly null.");
      }
      final @NonNull String groupArg = (String) args.get(2);
      if (groupArg == null) {
        throw new NullPointerException("groupArg unexpectedly null.");
      }
      final @NonNull String bizArg = (String) args.get(3);
      if (bizArg == null) {
        throw new NullPointerException("bizArg unexpectedly null.");
      }
      final @NonNull Number privacyArg = (Number) args.get(4);
      if (privacyArg == null) {
        throw new NullPointerException("privacyArg unexpectedly null.");
      }
      ResultCallback<UploadResult> result =
          new ResultCallback<UploadResult>() {
          public void onSuccess(UploadResult result) {
              wrapped.put("result", result);
              reply.reply(wrapped);
            }

          public void onError(Throwable error) {
              wrapped.put("error", UploadMessages.errorMap(error));
              reply.reply(wrapped);
            }
          };

      api.uploadVideo(pathArg, uuidArg, groupArg, bizArg, privacyArg.longValue(), result);
    } catch (Error | RuntimeException exception) {
      wrapped.put("error", UploadMessages.errorMap(exception));
      reply.reply(wrapped);
    }
  }

  /**
   * Same decoding as the video handler, but the success value is a String, which
   * StandardMessageCodec writes without the custom tag.
   */
  private static void handleUploadFile(@NonNull UploaderHostApi api, Object message, @NonNull BasicMessageChannel.Reply<Object> reply) {
    final @NonNull Map<String, Object> wrapped = new HashMap<>();
    try {
      final ArrayList<Object> args = (ArrayList<Object>) message;
      final @NonNull String pathArg = (String) args.get(0);
      if (pathArg == null) {
        throw new NullPointerException("pathArg unexpectedly null.");
      }
      final @NonNull String uuidArg = (String) args.get(1);
      if (uuidArg == null) {
        throw new NullPointerException("uuidArg unexpectedly null.");
      }
      final @NonNull String groupArg = (String) args.get(2);
      if (groupArg == null) {
        throw new NullPointerException("groupArg unexpectedly null.");
      }
      final @NonNull String bizArg = (String) args.get(3);
      if (bizArg == null) {
        throw new NullPointerException("bizArg unexpectedly null.");
      }
      final @NonNull Number privacyArg = (Number) args.get(4);
      if (privacyArg == null) {
        throw new NullPointerException("privacyArg unexpectedly null.");
      }
      ResultCallback<String> result =
          new ResultCallback<String>() {
          // Only the callback's type parameter differs from the UploadResult handlers; the
          // envelope keys stay "result" and "error".
          public void onSuccess(String result) {
              wrapped.put("result", result);
              reply.reply(wrapped);
            }

          public void onError(Throwable error) {
              wrapped.put("error", UploadMessages.errorMap(error));
              reply.reply(wrapped);
            }
          };

      api.uploadFile(pathArg, uuidArg, groupArg, bizArg, privacyArg.longValue(), result);
    } catch (Error | RuntimeException exception) {
      wrapped.put("error", UploadMessages.errorMap(exception));
      reply.reply(wrapped);
    }
  }

  /**
   * Identical in shape to handleUploadFile, forwarding to uploadPdf with a String callback.
   */
  private static void handleUploadPdf(@NonNull UploaderHostApi api, Object message, @NonNull BasicMessageChannel.Reply<Object> reply) {
    final @NonNull Map<String, Object> wrapped = new HashMap<>();
    try {
      final ArrayList<Object> args = (ArrayList<Object>) message;
      final @NonNull String pathArg = (String) args.get(0);
      if (pathArg == null) {
        throw new NullPointerException("pathArg unexpectedly null.");
      }
      final @NonNull String uuidArg = (String) args.get(1);
      if (uuidArg == null) {
        throw new NullPointerException("uuidArg unexpectedly null.");
      }
      final @NonNull String groupArg = (String) args.get(2);
      if (groupArg == null) {
        throw new NullPointerException("groupArg unexpectedly null.");
      }
      final @NonNull String bizArg = (String) args.get(3);
      if (bizArg == null) {
        throw new NullPointerException("bizArg unexpectedly null.");
      }
      final @NonNull Number privacyArg = (Number) args.get(4);
      if (privacyArg == null) {
        throw new NullPointerException("privacyArg unexpectedly null.");
      }
      ResultCallback<String> result =
          new ResultCallback<String>() {
          public void onSuccess(String result) {
              wrapped.put("result", result);
              reply.reply(wrapped);
            }

          public void onError(Throwable error) {
              wrapped.put("error", UploadMessages.errorMap(error));
              reply.reply(wrapped);
            }
          };

      api.uploadPdf(pathArg, uuidArg, groupArg, bizArg, privacyArg.longValue(), result);
    } catch (Error | RuntimeException exception) {
      wrapped.put("error", UploadMessages.errorMap(exception));
      reply.reply(wrapped);
    }
  }

  /**
   * Path-based five-argument image upload; decoding and reply handling match handleUploadVideo.
   */
  private static void handleUpLoadImage(@NonNull UploaderHostApi api, Object message, @NonNull BasicMessageChannel.Reply<Object> reply) {
    final @NonNull Map<String, Object> wrapped = new HashMap<>();
    try {
      final ArrayList<Object> args = (ArrayList<Object>) message;
      final @NonNull String pathArg = (String) args.get(0);
      if (pathArg == null) {
        throw new NullPointerException("pathArg unexpectedly null.");
      }
      final @NonNull String uuidArg = (String) args.get(1);
      if (uuidArg == null) {
        throw new NullPointerException("uuidArg unexpectedly null.");
      }
      final @NonNull String groupArg = (String) args.get(2);
      if (groupArg == null) {
        throw new NullPointerException("groupArg unexpectedly null.");
      }
      final @NonNull String bizArg = (String) args.get(3);
      if (bizArg == null) {
        throw new NullPointerException("bizArg unexpectedly null.");
      }
      // privacy is read from slot 4 as a Number for the same Integer-or-Long reason as the other
      // handlers.
      final @NonNull Number privacyArg = (Number) args.get(4);
      if (privacyArg == null) {
        throw new NullPointerException("privacyArg unexpectedly null.");
      }
      ResultCallback<UploadResult> result =
          new ResultCallback<UploadResult>() {
          public void onSuccess(UploadResult result) {
              wrapped.put("result", result);
              reply.reply(wrapped);
            }

          public void onError(Throwable error) {
              wrapped.put("error", UploadMessages.errorMap(error));
              reply.reply(wrapped);
            }
          };

      api.upLoadImage(pathArg, uuidArg, groupArg, bizArg, privacyArg.longValue(), result);
    } catch (Error | RuntimeException exception) {
      wrapped.put("error", UploadMessages.errorMap(exception));
      reply.reply(wrapped);
    }
  }

  /**
   * Adds nothing to StandardMessageCodec. Channels using it carry only built-in types such as the
   * String and Double arguments sent by UploaderFlutterApi.
   */
  public static class PlainCodec extends StandardMessageCodec {
    public static final PlainCodec INSTANCE = new PlainCodec();
  }

  /**
   * Completion hook passed into every host method. Each call to either method sends one reply on
   * the channel.
   */
  public interface ResultCallback<T> {
    void onSuccess(T result);

    void onError(Throwable error);
  }

  /** Generated class from Pigeon that represents Flutter messages that can be called from Java. */
  public static class UploaderFlutterApi {
    /**
     * Messenger used to open a fresh channel for every outgoing call.
     */
    public final @NonNull BinaryMessenger binaryMessenger;

    public UploaderFlutterApi(@NonNull BinaryMessenger argBinaryMessenger) {
      this.binaryMessenger = argBinaryMessenger;
    }

    /** The codec used by UploaderFlutterApi. */
    public static MessageCodec<Object> getCodec() {
      // The plain codec is enough here because these calls send only built-in types and expect no
      // custom objects back.
      return PlainCodec.INSTANCE;
    }

    /**
     * Sends a single-element list [error] to Dart. callback runs once Dart has answered, and its
     * argument is always null.
     */
    public void uploadDidFail(@NonNull String errorArg, @NonNull VoidReply<Void> callback) {
      final String channelName =
          "dev.flutter.pigeon.UploaderFlutterApi.uploadDidFail";
      // A new channel object is built per call. Only the name and codec matter, so nothing is kept
      // between calls.
      BasicMessageChannel<Object> channel = new BasicMessageChannel<>(binaryMessenger, channelName, getCodec());
      ArrayList<Object> args = new ArrayList<>(Arrays.asList(errorArg));
      channel.send(
          args,
          channelReply -> {
            // Whatever Dart replies with is ignored; only the fact that a reply arrived is passed
            // on.
            callback.onReply(null);
          });
    }
    /**
     * Sends [progress, biz] in that order, so the Dart handler reads progress from slot 0 and biz
     * from slot 1.
     */
    public void uploadProgressDidChange(@NonNull Double progressArg, @NonNull String bizArg, @NonNull VoidReply<Void> callback) {
      final String channelName =
          "dev.flutter.pigeon.UploaderFlutterApi.uploadProgressDidChange";
      BasicMessageChannel<Object> channel = new BasicMessageChannel<>(binaryMessenger, channelName, getCodec());
      // Arrays.asList gives a fixed-size list, and copying it into an ArrayList yields the list
      // type StandardMessageCodec writes as a list.
      ArrayList<Object> args = new ArrayList<>(Arrays.asList(progressArg, bizArg));
      channel.send(
          args,
          channelReply -> {
            callback.onReply(null);
          });
    }
    /** Generated interface from Pigeon that represents a callback after a void return. */
    public interface VoidReply<T> {
      /**
       * Called with null by both UploaderFlutterApi methods, signalling only that Dart has
       * replied.
       */
      void onReply(T reply);
    }
  }
}
