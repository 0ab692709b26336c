// Stand-in for the Flutter engine's io.flutter.plugin.common.StandardMethodCodec: method calls and
// their result envelopes over a StandardMessageCodec.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

public final class StandardMethodCodec {
    public static final StandardMethodCodec INSTANCE = new StandardMethodCodec(StandardMessageCodec.INSTANCE);

    private final StandardMessageCodec messageCodec;

    public StandardMethodCodec(StandardMessageCodec messageCodec) {
        this.messageCodec = messageCodec;
    }

    /** A call is the list [method, arguments]. */
    public ByteBuffer encodeMethodCall(MethodCall call) {
        return messageCodec.encodeMessage(Arrays.asList(call.method, call.arguments));
    }

    public MethodCall decodeMethodCall(ByteBuffer message) {
        Object decoded = messageCodec.decodeMessage(message);
        if (!(decoded instanceof List) || ((List<?>) decoded).size() != 2 || !(((List<?>) decoded).get(0) instanceof String)) {
            throw new IllegalArgumentException("Method call corrupted");
        }
        List<?> list = (List<?>) decoded;
        return new MethodCall((String) list.get(0), list.get(1));
    }

    /** A success is the list [result]. */
    public ByteBuffer encodeSuccessEnvelope(Object result) {
        return messageCodec.encodeMessage(Arrays.asList(result));
    }

    /** An error is the list [code, message, details]. */
    public ByteBuffer encodeErrorEnvelope(String code, String message, Object details) {
        return messageCodec.encodeMessage(Arrays.asList(code, message, details));
    }

    /** The list a success or error envelope holds. */
    public List<?> decodeEnvelope(ByteBuffer envelope) {
        return (List<?>) messageCodec.decodeMessage(envelope);
    }
}
