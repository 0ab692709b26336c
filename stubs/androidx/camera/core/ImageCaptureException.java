// Stand-in for CameraX's androidx.camera.core.ImageCaptureException (camera-core).
package androidx.camera.core;

public class ImageCaptureException extends Exception {
    /**
     * The error code is dropped here, whereas CameraX keeps it for getImageCaptureError.
     */
    public ImageCaptureException(int imageCaptureError, String message, Throwable cause) {
        super(message, cause);
    }
}
