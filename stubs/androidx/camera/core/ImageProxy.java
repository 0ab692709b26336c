// Stand-in for CameraX's androidx.camera.core.ImageProxy (camera-core): one camera frame.
package androidx.camera.core;

import android.graphics.Rect;

import java.nio.ByteBuffer;

/**
 * Unlike CameraX's ImageProxy, this does not extend AutoCloseable.
 */
public interface ImageProxy {
    int getWidth();

    int getHeight();

    int getFormat();

    Rect getCropRect();

    ImageInfo getImageInfo();

    PlaneProxy[] getPlanes();

    void close();

    interface PlaneProxy {
        ByteBuffer getBuffer();

        int getPixelStride();

        int getRowStride();
    }
}
