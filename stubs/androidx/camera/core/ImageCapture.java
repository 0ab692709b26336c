// Stand-in for CameraX's androidx.camera.core.ImageCapture (camera-core). With no camera device,
// a picture taken while bound is a blank 4:3 JPEG; unbound, it fails as CameraX does.
package androidx.camera.core;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {
    public static final int ERROR_FILE_IO = 1;
    public static final int ERROR_INVALID_CAMERA = 4;

    private ImageCapture() {
    }

    /** Nothing to turn: the blank picture looks the same either way. */
    public void setTargetRotation(int rotation) {
    }

    public void takePicture(OutputFileOptions outputFileOptions, Executor executor, OnImageSavedCallback callback) {
        // The check and the file write run on the caller's executor here, whereas CameraX does the
        // capture on its own threads and uses that executor only for the callback.
        executor.execute(() -> {
            if (!isBound()) {
                callback.onError(new ImageCaptureException(ERROR_INVALID_CAMERA, "Not bound to a valid Camera", null));
                return;
            }
            // The size is always 640 by 480 whatever ratio the Builder was given, whereas CameraX
            // picks an output size to suit it.
            Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(outputFileOptions.file)) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                callback.onError(new ImageCaptureException(ERROR_FILE_IO, e.getMessage(), e));
                return;
            }
            callback.onImageSaved(new OutputFileResults());
        });
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    public static final class OutputFileOptions {
        private final File file;

        private OutputFileOptions(File file) {
            this.file = file;
        }

        public static final class Builder {
            private final File file;

            public Builder(File file) {
                this.file = file;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file);
            }
        }
    }

    public static final class OutputFileResults {
        OutputFileResults() {
        }
    }

    public static final class Builder {
        public Builder setTargetAspectRatio(int aspectRatio) {
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture();
        }
    }
}
