// Stand-in for the Flutter engine's io.flutter.plugin.common.BinaryMessenger (the engine is a host
// that no registry serves). Only the members this project calls.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

/** Carries binary messages between Dart and the platform, by channel name. */
public interface BinaryMessenger {
    /** Sends a message to Dart; the reply comes to callback, possibly later. */
    void send(String channel, ByteBuffer message, BinaryReply callback);

    /** Sets (or, with null, removes) the handler of messages that Dart sends on channel. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    interface BinaryReply {
        /** A null reply means "no answer" (no handler, or the call is not implemented). */
        void reply(ByteBuffer reply);
    }
}
