// Stand-in for the Flutter engine's io.flutter.plugin.common.MessageCodec.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

/** Turns the messages of one channel into bytes and back. */
public interface MessageCodec<T> {
    ByteBuffer encodeMessage(T message);

    T decodeMessage(ByteBuffer message);
}
