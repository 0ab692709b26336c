// Stand-in for CameraX's androidx.camera.core.ImageInfo (camera-core): a frame's metadata.
package androidx.camera.core;

public interface ImageInfo {
    int getRotationDegrees();
}
