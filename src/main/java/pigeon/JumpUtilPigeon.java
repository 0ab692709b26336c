/*
 * Groups the types behind the jump channels. JumpUtilFlutterApi sends jumpPath and jumpWebview to
 * Dart, and JumpUtilApi is the Android-side contract that JumpUtilHostApi wires to incoming
 * messages. The two codecs are shared StandardMessageCodec instances, and toErrorMap builds the
 * error payload that the host handlers send back.
 */
package pigeon;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

public class JumpUtilPigeon {

    /**
     * 跳转工具类
     */
    public static class JumpUtilFlutterApi {
        /**
         * Each send creates a new BasicMessageChannel on this messenger, using the channel name
         * for that method.
         */
        public final BinaryMessenger binaryMessenger;

        public JumpUtilFlutterApi(BinaryMessenger argBinaryMessenger) {
            this.binaryMessenger = argBinaryMessenger;
        }

        public interface Reply<T> {
            void reply(T reply);
        }

        public static MessageCodec<Object> getCodec() {
            return JumpUtilFlutterApiCodec.INSTANCE;
        }

        /**
         * 跳转
         *
         * @param pathArg
         * @param callback
         */
        public void jumpPath(String pathArg, Reply<Void> callback) {
            // The path goes out as a one-element list, the same shape in which JumpUtilHostApi
            // reads its arguments.
            BasicMessageChannel<Object> channel = new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.JumpUtilFlutterApi.jumpPath", getCodec());
            ArrayList<Object> channelReply = new ArrayList<Object>(Arrays.asList(pathArg));
            channel.send(channelReply, channelReplyArg -> {
                onPathReply(callback, channelReplyArg);
            });
        }

        /**
         * 唤起h5page
         *
         * @param urlArg
         * @param callback
         */
        public void jumpWebview(String urlArg, Reply<Void> callback) {
            BasicMessageChannel<Object> channel = new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.JumpUtilFlutterApi.jumpWebview", getCodec());
            ArrayList<Object> channelReply = new ArrayList<Object>(Arrays.asList(urlArg));
            channel.send(channelReply, channelReplyArg -> {
                onWebviewReply(callback, channelReplyArg);
            });
        }

        /**
         * Both reply helpers drop message and pass null, so callers learn only that Dart answered,
         * not what it returned.
         */
        public static void onWebviewReply(Reply<Void> reply, Object message) {
            reply.reply(null);
        }

        public static void onPathReply(Reply<Void> reply, Object message) {
            reply.reply(null);
        }
    }

    public static class JumpUtilFlutterApiCodec extends StandardMessageCodec {
        public static final JumpUtilFlutterApiCodec INSTANCE = new JumpUtilFlutterApiCodec();
    }

    /**
     * 跳转工具类
     */
    public interface JumpUtilApi {

        /**
         * 跳转功能主页面
         */
        void jumpShowMarker();

        /**
         * 跳转其它功能推荐页面
         */
        void jumpRecommend();

        /**
         * 同意协议
         */
        void agreePrivacy();


        /**
         * 获取推送Token
         *
         * @return 推送token
         */
        String getPushToken();

        /**
         * 跳转用户服务对话
         *
         * @param corpId
         * @param url
         */
        void customerService(String corpId, String url);

        /**
         * 设置IOS的横竖屏支持
         */
        void setIOSOrientationSupport();
    }


    /**
     * Host-side codec returned by JumpUtilHostApi.getCodec. It adds nothing to
     * StandardMessageCodec, so only standard types can cross these channels.
     */
    public static class JumpUtilApiCodec extends StandardMessageCodec {
        public static final JumpUtilApiCodec INSTANCE = new JumpUtilApiCodec();
    }

    /**
     * Builds the error payload from the throwable itself. Example: NullPointerException("urlArg
     * unexpectedly null.") gives code NullPointerException, message
     * java.lang.NullPointerException: urlArg unexpectedly null., and details that start with
     * Cause: null, followed by the Android stack trace.
     */
    public static Map<String, Object> toErrorMap(Throwable error) {
        Map<String, Object> errorMap = new HashMap<>();
        errorMap.put("message", error.toString());
        errorMap.put("code", error.getClass().getSimpleName());
        errorMap.put("details", "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error));
        return errorMap;
    }

    /**
     * Raw-typed alias of toErrorMap that the host handlers call when they fill the error key.
     */
    public static Map errorMap(Throwable error) {
        return toErrorMap(error);
    }
}
