/*
 * Sends results and rotations from the host to Flutter. Each send creates a channel for that
 * method and wraps the argument in a one-element list.
 */
package pigeon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

/**
 * Sends detection results and device rotations to Flutter. Each callback gets null once Flutter
 * has answered.
 */
public class JalvoNixFlutterApi {
    public final BinaryMessenger binaryMessenger;

    public JalvoNixFlutterApi(BinaryMessenger argBinaryMessenger) {
        this.binaryMessenger = argBinaryMessenger;
    }

    public interface Reply<T> {
        void reply(T reply);
    }

    public static MessageCodec<Object> getCodec() {
        return new StandardMessageCodec();
    }

    /** One box per row, each a double array. */
    public void sendResult(List<double[]> resultArg, Reply<Void> callback) {
        // A new channel is made on every call. Its name must match the handler Flutter registers.
        BasicMessageChannel<Object> channel =
                new BasicMessageChannel<>(
                        binaryMessenger, "dev.flutter.pigeon.jalvonix.JalvoNixFlutterApi.sendResult", getCodec());
        // Flutter's reply, whether success or error, is never read: the callback always gets null
        // once a reply arrives.
        channel.send(
                new ArrayList<Object>(Collections.singletonList(resultArg)),
                channelReply -> callback.reply(null));
    }

    /** The rotation in degrees: 0, 90, 180 or 270. */
    public void sendRotation(Integer rotationArg, Reply<Void> callback) {
        BasicMessageChannel<Object> channel =
                new BasicMessageChannel<>(
                        binaryMessenger, "dev.flutter.pigeon.jalvonix.JalvoNixFlutterApi.sendRotation", getCodec());
        // The rotation goes out as [rotation], for example [90]. The callback runs once Flutter
        // replies, whatever the reply is.
        channel.send(
                new ArrayList<Object>(Collections.singletonList(rotationArg)),
                channelReply -> callback.reply(null));
    }
}
