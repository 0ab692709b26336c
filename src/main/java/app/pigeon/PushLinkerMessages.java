/*
 * Carries push links in both directions between Java and Flutter. PushLinkerHostApi.setUp binds a
 * handler on the readyToHandler channel, which Dart calls. PushLinkerApi sends each received uri
 * to Flutter over onReceivedUri. Replies and errors use the list format from toErrorList: a
 * one-element list on success, three elements on failure.
 */
package app.pigeon;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

public class PushLinkerMessages {
  /** Builds the error reply as a list of code, message and details. */
  public static ArrayList<Object> toErrorList(Throwable error) {
    // Same layout as LogReporterMessages.toErrorList, but only a PushException supplies its own
    // code and details here.
    ArrayList<Object> errorList = new ArrayList<>(3);
    if (error instanceof PushException) {
      PushLinkerMessages.PushException e = (PushLinkerMessages.PushException) error;
      errorList.add(e.code);
      errorList.add(e.getMessage());
      errorList.add(e.details);
    } else {
      errorList.add(error.toString());
      errorList.add(error.getClass().getSimpleName());
      errorList.add(
          "Cause: "
              + error.getCause()
              + ", Stacktrace: "
              + Log.getStackTraceString(error));
    }
    return errorList;
  }

  public static class PushLinkerApi {
    /**
     * The messenger that every onReceivedUri call sends through.
     */
    public final BinaryMessenger binaryMessenger;

    public PushLinkerApi(BinaryMessenger argBinaryMessenger) {
      this.binaryMessenger = argBinaryMessenger;
    }

    /**
     * Returns a new StandardMessageCodec on each call; onReceivedUri builds a fresh channel with
     * it every time.
     */
    public static MessageCodec<Object> getCodec() {
      return new StandardMessageCodec();
    }

    /** Sends the uri to Flutter; the callback gets null once Flutter has answered. */
    public void onReceivedUri(String urlArg, PushLinkerMessages.PushLinkerApi.Reply<Void> callback) {
      String channelName =
              "dev.flutter.pigeon.flutter_sdk_base.PushLinkerApi.onReceivedUri";
      BasicMessageChannel channel =
              new BasicMessageChannel<>(
                      binaryMessenger, channelName, getCodec());
      // The uri goes as a one-element list. The reply's content is not read, and callback gets
      // null for whatever Flutter answers.
      channel.send(
              new ArrayList<>(Collections.singletonList(urlArg)),
              channelReply -> callback.reply(null));
    }

    public interface Reply<T> {
      void reply(T reply);
    }
  }

  /**
   * Lets a host implementation choose the code and details that toErrorList sends for it.
   */
  public static class PushException extends RuntimeException {
    public String code;
    public Object details;
  }

  public interface VoidCallback {
    void invoke();
  }

  /** Dart calls readyToHandler once it listens for links. */
  public interface PushLinkerHostApi {
    void readyToHandler();

    /** Sets up an instance of `PushLinkerHostApi` to handle messages through the `binaryMessenger`. */
    static void setUp(BinaryMessenger binaryMessenger, PushLinkerHostApi api) {
      BasicMessageChannel<Object> channel =
              new BasicMessageChannel<>(
                      binaryMessenger,
                      "dev.flutter.pigeon.flutter_sdk_base.PushLinkerHostApi.readyToHandler",
                      new StandardMessageCodec());
      if (api != null) {
        channel.setMessageHandler(
                (message, reply) -> {
                  // Success replies [null]. Any Throwable from readyToHandler is turned into an
                  // error list by PushLinkerMessages.toErrorList.
                  ArrayList<Object> wrapped = new ArrayList<>();
                  try {
                    api.readyToHandler();
                    wrapped.add(0, null);
                  } catch (Throwable exception) {
                    wrapped = toErrorList(exception);
                  }
                  reply.reply(wrapped);
                });
      } else {
        channel.setMessageHandler(null);
      }
    }
  }
}
