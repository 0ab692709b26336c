/*
 * Calls into the Dart side over a Flutter message channel. jumpUploadFile sends the path as a
 * one-element list on its channel using the shared codec, and when Dart answers, the callback runs
 * with null whatever the answer holds.
 */
package pigeon;

import java.util.ArrayList;
import java.util.Arrays;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

/**
 * applink跳转支持
 */
public class AppLinkUrlFlutterApi {
    public final BinaryMessenger binaryMessenger;

    public AppLinkUrlFlutterApi(BinaryMessenger argBinaryMessenger) {
        this.binaryMessenger = argBinaryMessenger;
    }

    public interface Reply<T> {
        void reply(T reply);
    }

    public static MessageCodec<Object> getCodec() {
        return AppLinkUrlFlutterApiCodec.INSTANCE;
    }

    public void jumpUploadFile(String pathArg, Reply<Void> callback) {
        BasicMessageChannel<Object> channel = new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.AppLinkUrlFlutterApi.jumpUploadFile", getCodec());
        ArrayList<Object> channelReply = new ArrayList<Object>(Arrays.asList(pathArg));
        channel.send(channelReply, channelReplyArg -> {
            onVoidReply(callback, channelReplyArg);
        });
    }

    /**
     * Ignores message, so an error returned by Dart is not passed on to the caller.
     */
    public static void onVoidReply(Reply<Void> reply, Object message) {
        reply.reply(null);
    }
}
