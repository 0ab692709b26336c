package pigeon;

import java.util.ArrayList;

/**
 * What initialize hands back to Flutter: the id of the preview texture and two sizes. Sent as
 * the list [textureId, width, height].
 */
public final class InitResult {
    private final Long textureId;
    private final Long width;
    private final Long height;

    public InitResult(Long textureId, Long width, Long height) {
        this.textureId = textureId;
        this.width = width;
        this.height = height;
    }

    ArrayList<Object> toList() {
        ArrayList<Object> toListResult = new ArrayList<Object>(3);
        toListResult.add(textureId);
        toListResult.add(width);
        toListResult.add(height);
        return toListResult;
    }

    static InitResult fromList(ArrayList<Object> list) {
        Object textureId = list.get(0);
        Object width = list.get(1);
        Object height = list.get(2);
        return new InitResult(
                textureId == null ? null : ((Number) textureId).longValue(),
                width == null ? null : ((Number) width).longValue(),
                height == null ? null : ((Number) height).longValue());
    }
}
