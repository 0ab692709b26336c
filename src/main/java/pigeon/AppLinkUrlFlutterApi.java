package pigeon;

import java.util.ArrayList;
import java.util.Arrays;

import td.b_2;
import td.d_2;
import td.j_2;

/**
 * applink跳转支持
 */
public class AppLinkUrlFlutterApi {
    public final d_2 binaryMessenger;

    public AppLinkUrlFlutterApi(d_2 argBinaryMessenger) {
        this.binaryMessenger = argBinaryMessenger;
    }

    public interface Reply<T> {
        void reply(T reply);
    }

    public static j_2<Object> getCodec() {
        return AppLinkUrlFlutterApiCodec.INSTANCE;
    }

    public void jumpUploadFile(String pathArg, Reply<Void> callback) {
        b_2<Object> channel = new b_2<>(binaryMessenger, "dev.flutter.pigeon.AppLinkUrlFlutterApi.jumpUploadFile", getCodec());
        ArrayList<Object> channelReply = new ArrayList<Object>(Arrays.asList(pathArg));
        channel.d(channelReply, channelReplyArg -> {
            onVoidReply(callback, channelReplyArg);
        });
    }

    public static void onVoidReply(Reply<Void> reply, Object message) {
        reply.reply(null);
    }
}
