/*
 * Routes nineteen Flutter message channels to an Api implementation, one BasicMessageChannel per
 * Api method, each named PREFIX plus that method's name. Each handler casts the message to the
 * argument list, casts each element by position to its parameter type, and calls the Api. Methods
 * that take a Callback get one from replyWith, so their reply is sent whenever the implementation
 * answers; the other methods are answered with wrap(null) right after the call returns. setUp with
 * a null api clears the handler on every one of these channels.
 */
package pigeon;

import android.util.Log;

import java.util.ArrayList;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

/**
 * WeChat pay, login and share channels. Replies are lists: [result] on success, or the three
 * elements from wrapError on failure. A call with a Callback replies when it is answered (a
 * payment: when its result comes); the others reply [null] once the call has returned.
 */
public class WechatPigeon {
    /**
     * Every channel name is this prefix plus the exact Api method name; for example, PREFIX +
     * "payGoods" gives "dev.flutter.pigeon.flutter_sdk_pay.WechatPigeon.payGoods". Renaming a
     * method on only one side disconnects that call.
     */
    private static final String PREFIX = "dev.flutter.pigeon.flutter_sdk_pay.WechatPigeon.";

    /**
     * Builds the failure reply: element 0 is exception.toString(), element 1 is the simple class
     * name, and element 2 is the cause followed by the full stack trace. For new
     * IllegalStateException("busy") with no cause, it yields ["java.lang.IllegalStateException:
     * busy", "IllegalStateException", "Cause: null, Stacktrace: ..."].
     */
    public static ArrayList<Object> wrapError(Throwable exception) {
        // The capacity of 3 matches the three entries added below.
        ArrayList<Object> errorList = new ArrayList<Object>(3);
        errorList.add(exception.toString());
        errorList.add(exception.getClass().getSimpleName());
        // getCause() is joined by string concatenation, so an exception with no cause produces the
        // text "Cause: null" instead of failing.
        errorList.add(
                "Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception));
        return errorList;
    }

    /**
     * Wraps a success value as a one-element list; wrap(null) gives [null]. That length of one is
     * what separates every success reply from the three-element error list.
     */
    static ArrayList<Object> wrap(Object result) {
        ArrayList<Object> wrapped = new ArrayList<Object>();
        wrapped.add(0, result);
        return wrapped;
    }

    /**
     * Answers one Flutter call. A stored payment callback is answered once, then dropped.
     */
    public interface Callback<T> {
        /**
         * The Api implementation calls this with the value to send back. T follows the Dart return
         * type: Boolean for isWxInstalled and the payment calls, and Void for openMiniProgram,
         * where null is the only value that can be passed.
         */
        void reply(T result);
    }

    /**
     * Adapts a channel reply into a Callback. Each call wraps the value with wrap and sends it, so
     * true reaches Dart as [true]. T is inferred from the Api parameter at each call site, which
     * is how this one helper serves both Callback<Boolean> and Callback<Void>.
     */
    static <T> Callback<T> replyWith(BasicMessageChannel.Reply<Object> reply) {
        return result -> reply.reply(wrap(result));
    }

    /**
     * The codec used by Api.
     */
    public static MessageCodec<Object> getCodec() {
        // The same standard codec must be used on the Dart side; it decodes Dart doubles as
        // Double, bools as Boolean and Uint8List as byte[], which are exactly the types the
        // handlers cast to.
        return StandardMessageCodec.INSTANCE;
    }

    /**
     * Generated interface from Pigeon that represents a handler of messages from Flutter.
     */
    public interface Api {
        /**
         * The answer is delivered through the callback instead of a return value, so an
         * implementation may perform the check and answer later.
         */
        void isWxInstalled(Callback<Boolean> callback);

        /**
         * The handlers read these arguments by index: 0 is the id, 1 the amount as a Double, 2 the
         * landscape flag. The parameter order here and on the Dart side must stay in step.
         */
        void payGoods(String goodsId, Double amount, Boolean isLandScape, Callback<Boolean> callback);

        /**
         * The WithUrl and ByQr variants add the url as a fourth argument, read from index 3.
         */
        void payGoodsWithUrl(String goodsId, Double amount, Boolean isLandScape, String url, Callback<Boolean> callback);

        void payOrder(String orderId, Double amount, Boolean isLandScape, Callback<Boolean> callback);

        void payOrderWithUrl(String orderId, Double amount, Boolean isLandScape, String url, Callback<Boolean> callback);

        void payOrderByQr(String orderId, Double amount, Boolean isLandScape, String url, Callback<Boolean> callback);

        /**
         * There is no callback, so the handler replies [null] as soon as this returns; the Dart
         * future completes at that point.
         */
        void stopPayPolling();

        /**
         * payOrderByMini, payMini and payMiniWithUrl take no Callback, so Dart receives [null]
         * once the call returns; nothing that happens afterwards is sent back on these channels.
         */
        void payOrderByMini(String appId, String orderId);

        void payMini(String appId, String goodsId, Double amount);

        void payMiniWithUrl(String appId, String goodsId, Double amount, String url);

        /**
         * Only this method besides the payment and install calls takes a Callback, so its reply
         * waits for the implementation instead of being sent on return.
         */
        void openMiniProgram(String appId, String ghId, String path, Callback<Void> callback);

        void openCustomerService(String corpId, String url);

        /**
         * The byte[] parameters receive the raw bytes decoded from a Dart Uint8List.
         * shareMiniProgram reads its bytes from index 3, before the title at index 4.
         */
        void shareMiniProgram(String url, String miniId, String path, byte[] bs, String title);

        void shareWebPage(String url, String title, String content, byte[] bs);

        void shareWebPageToTimeline(String url, String title, String content, byte[] bs);

        void shareImage(byte[] image);

        void shareImageToTimeline(byte[] image);

        void shareText(String text);

        void shareTextToTimeline(String text);
    }

    /**
     * Sets up an instance of `Api` to handle messages through the `binaryMessenger`.
     */
    public static void setUp(BinaryMessenger binaryMessenger, Api api) {
        {
            // Each block builds its own channel. Running setUp again on the same messenger
            // replaces the handler registered under that name.
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(binaryMessenger, PREFIX + "isWxInstalled", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (__, reply) -> {
                            try {
                                // isWxInstalled ignores the message. Its reply is sent only when
                                // the implementation calls the callback, and only a throw that
                                // happens before isWxInstalled returns is caught here.
                                api.isWxInstalled(replyWith(reply));
                            }
                            catch (Throwable exception) {
                                reply.reply(wrapError(exception));
                            }
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(binaryMessenger, PREFIX + "payGoods", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            // The element casts below run inside the try. So an argument of the
                            // wrong type, such as a Dart int where a Double is expected, produces
                            // a ClassCastException that is answered through wrapError.
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            try {
                                // Arguments are read as goodsId, amount, isLandScape.
                                // replyWith(reply) is created per message, so concurrent payGoods
                                // calls each keep their own reply.
                                api.payGoods((String) args.get(0), (Double) args.get(1), (Boolean) args.get(2), replyWith(reply));
                            }
                            catch (Throwable exception) {
                                reply.reply(wrapError(exception));
                            }
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(binaryMessenger, PREFIX + "payGoodsWithUrl", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            try {
                                // This has the same layout as payGoods, plus the url at index 3.
                                api.payGoodsWithUrl((String) args.get(0), (Double) args.get(1), (Boolean) args.get(2), (String) args.get(3), replyWith(reply));
                            }
                            catch (Throwable exception) {
                                reply.reply(wrapError(exception));
                            }
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(binaryMessenger, PREFIX + "payOrder", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            try {
                                // payOrder reads the order id at index 0, with the same amount and
                                // landscape positions as payGoods.
                                api.payOrder((String) args.get(0), (Double) args.get(1), (Boolean) args.get(2), replyWith(reply));
                            }
                            catch (Throwable exception) {
                                reply.reply(wrapError(exception));
                            }
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(binaryMessenger, PREFIX + "payOrderWithUrl", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            try {
                                // This has the same layout as payOrder, plus the url at index 3.
                                api.payOrderWithUrl((String) args.get(0), (Double) args.get(1), (Boolean) args.get(2), (String) args.get(3), replyWith(reply));
                            }
                            catch (Throwable exception) {
                                reply.reply(wrapError(exception));
                            }
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(binaryMessenger, PREFIX + "payOrderByQr", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            try {
                                // payOrderByQr has the same argument shape as payOrderWithUrl but
                                // is served on its own channel and Api method.
                                api.payOrderByQr((String) args.get(0), (Double) args.get(1), (Boolean) args.get(2), (String) args.get(3), replyWith(reply));
                            }
                            catch (Throwable exception) {
                                reply.reply(wrapError(exception));
                            }
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(binaryMessenger, PREFIX + "stopPayPolling", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (__, reply) -> {
                            try {
                                api.stopPayPolling();
                                // The [null] reply is sent only after stopPayPolling returns
                                // without throwing; a throw skips this line and sends the error
                                // reply instead, so exactly one of the two goes out.
                                reply.reply(wrap(null));
                            }
                            catch (Throwable exception) {
                                reply.reply(wrapError(exception));
                            }
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(binaryMessenger, PREFIX + "payOrderByMini", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            try {
                                // Two strings are read, appId then orderId. The reply comes from
                                // this handler, not from the Api, once the call returns.
                                api.payOrderByMini((String) args.get(0), (String) args.get(1));
                                reply.reply(wrap(null));
                            }
                            catch (Throwable exception) {
                                reply.reply(wrapError(exception));
                            }
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(binaryMessenger, PREFIX + "payMini", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            try {
                                // payMini reads two strings and then a Double; an amount sent from
                                // Dart as an int fails this cast and is answered through
                                // wrapError.
                                api.payMini((String) args.get(0), (String) args.get(1), (Double) args.get(2));
                                reply.reply(wrap(null));
                            }
                            catch (Throwable exception) {
                                reply.reply(wrapError(exception));
                            }
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(binaryMessenger, PREFIX + "payMiniWithUrl", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            try {
                                // This has the same layout as payMini, plus the url at index 3.
                                api.payMiniWithUrl((String) args.get(0), (String) args.get(1), (Double) args.get(2), (String) args.get(3));
                                reply.reply(wrap(null));
                            }
                            catch (Throwable exception) {
                                reply.reply(wrapError(exception));
                            }
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(binaryMessenger, PREFIX + "openMiniProgram", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            try {
                                // openMiniProgram takes three strings and a Callback<Void>. Dart
                                // learns only when the implementation chose to answer, and
                                // receives [null].
                                api.openMiniProgram((String) args.get(0), (String) args.get(1), (String) args.get(2), replyWith(reply));
                            }
                            catch (Throwable exception) {
                                reply.reply(wrapError(exception));
                            }
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(binaryMessenger, PREFIX + "openCustomerService", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            try {
                                // openCustomerService reads two strings and is answered with
                                // [null] on return.
                                api.openCustomerService((String) args.get(0), (String) args.get(1));
                                reply.reply(wrap(null));
                            }
                            catch (Throwable exception) {
                                reply.reply(wrapError(exception));
                            }
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(binaryMessenger, PREFIX + "shareMiniProgram", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            try {
                                // There are five arguments, with the bytes at index 3 and the
                                // title last at index 4. A null element casts to null and is
                                // passed through as null.
                                api.shareMiniProgram((String) args.get(0), (String) args.get(1), (String) args.get(2), (byte[]) args.get(3), (String) args.get(4));
                                reply.reply(wrap(null));
                            }
                            catch (Throwable exception) {
                                reply.reply(wrapError(exception));
                            }
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(binaryMessenger, PREFIX + "shareWebPage", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            try {
                                // shareWebPage reads url, title and content as strings, then the
                                // bytes at index 3.
                                api.shareWebPage((String) args.get(0), (String) args.get(1), (String) args.get(2), (byte[]) args.get(3));
                                reply.reply(wrap(null));
                            }
                            catch (Throwable exception) {
                                reply.reply(wrapError(exception));
                            }
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(binaryMessenger, PREFIX + "shareWebPageToTimeline", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            try {
                                // This has the same four-argument layout as shareWebPage but uses
                                // its own channel and Api method.
                                api.shareWebPageToTimeline((String) args.get(0), (String) args.get(1), (String) args.get(2), (byte[]) args.get(3));
                                reply.reply(wrap(null));
                            }
                            catch (Throwable exception) {
                                reply.reply(wrapError(exception));
                            }
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(binaryMessenger, PREFIX + "shareImage", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            try {
                                // The image bytes are the only argument, at index 0.
                                api.shareImage((byte[]) args.get(0));
                                reply.reply(wrap(null));
                            }
                            catch (Throwable exception) {
                                reply.reply(wrapError(exception));
                            }
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(binaryMessenger, PREFIX + "shareImageToTimeline", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            try {
                                // This has the same single byte[] argument as shareImage.
                                api.shareImageToTimeline((byte[]) args.get(0));
                                reply.reply(wrap(null));
                            }
                            catch (Throwable exception) {
                                reply.reply(wrapError(exception));
                            }
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(binaryMessenger, PREFIX + "shareText", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            try {
                                // shareText and shareTextToTimeline each take one string at index
                                // 0 and reply [null] on return.
                                api.shareText((String) args.get(0));
                                reply.reply(wrap(null));
                            }
                            catch (Throwable exception) {
                                reply.reply(wrapError(exception));
                            }
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(binaryMessenger, PREFIX + "shareTextToTimeline", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            try {
                                api.shareTextToTimeline((String) args.get(0));
                                reply.reply(wrap(null));
                            }
                            catch (Throwable exception) {
                                reply.reply(wrapError(exception));
                            }
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
    }
}
