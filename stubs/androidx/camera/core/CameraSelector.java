// Stand-in for CameraX's androidx.camera.core.CameraSelector (camera-core): which camera to open.
// There is no camera device here; the selector is only passed to the camera provider.
package androidx.camera.core;

public final class CameraSelector {
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector();

    private CameraSelector() {
    }
}
