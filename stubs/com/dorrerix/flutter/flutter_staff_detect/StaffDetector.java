// Stand-in for the staff detector SDK, com.dorrerix.flutter.flutter_staff_detect.StaffDetector (an
// on-device detection model): there is no model here, so it finds no boxes in any picture.
package com.dorrerix.flutter.flutter_staff_detect;

import android.app.Activity;
import android.graphics.Bitmap;

import jalvonix.DetectResult;

public class StaffDetector {
    public StaffDetector(Activity activity) {
    }

    public void loadModel() {
    }

    public DetectResult detectBytes(byte[] image, int width, int height) {
        return new DetectResult(0L, new float[0][]);
    }

    public DetectResult detectBitmap(Bitmap bitmap) {
        return new DetectResult(0L, new float[0][]);
    }
}
