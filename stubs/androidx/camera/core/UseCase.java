// Stand-in for CameraX's androidx.camera.core.UseCase (camera-core): what the camera provider binds
// to a lifecycle. No camera device stands behind it.
package androidx.camera.core;

public abstract class UseCase {
    private boolean bound;

    /** Called by the camera provider (stand-in) when it binds or unbinds this use case. */
    public void setBound(boolean bound) {
        this.bound = bound;
    }

    boolean isBound() {
        return bound;
    }
}
