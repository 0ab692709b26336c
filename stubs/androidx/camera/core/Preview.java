// Stand-in for CameraX's androidx.camera.core.Preview (camera-core). Once bound it asks its surface
// provider for a surface at a 4:3 resolution, and is done with it when unbound; no camera ever
// draws into it.
package androidx.camera.core;

import android.util.Size;

public final class Preview extends UseCase {
    private SurfaceProvider surfaceProvider;
    private SurfaceRequest request;

    private Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    @Override
    public void setBound(boolean bound) {
        super.setBound(bound);
        if (bound && surfaceProvider != null) {
            request = new SurfaceRequest(new Size(1440, 1080));
            surfaceProvider.onSurfaceRequested(request);
        } else if (!bound && request != null) {
            request.finish();
            request = null;
        }
    }

    public interface SurfaceProvider {
        void onSurfaceRequested(SurfaceRequest request);
    }

    public static final class Builder {
        public Builder setTargetAspectRatio(int aspectRatio) {
            return this;
        }

        public Preview build() {
            return new Preview();
        }
    }
}
