// Stand-in for CameraX's androidx.camera.core.SurfaceRequest (camera-core): a preview's request for
// a surface. Its result comes once the (absent) camera is done with the surface.
package androidx.camera.core;

import android.util.Size;
import android.view.Surface;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

public final class SurfaceRequest {
    private final Size resolution;
    private Executor executor;
    private Consumer<Result> resultListener;

    SurfaceRequest(Size resolution) {
        this.resolution = resolution;
    }

    public Size getResolution() {
        return resolution;
    }

    public void provideSurface(Surface surface, Executor executor, Consumer<Result> resultListener) {
        this.executor = executor;
        this.resultListener = resultListener;
    }

    /** The camera no longer uses the surface: the listener gets RESULT_SURFACE_USED_SUCCESSFULLY. */
    void finish() {
        if (resultListener != null) {
            executor.execute(() -> resultListener.accept(new Result(Result.RESULT_SURFACE_USED_SUCCESSFULLY)));
        }
    }

    public static final class Result {
        public static final int RESULT_SURFACE_USED_SUCCESSFULLY = 0;

        private final int resultCode;

        Result(int resultCode) {
            this.resultCode = resultCode;
        }

        public int getResultCode() {
            return resultCode;
        }
    }
}
