/*
 * Follows device orientation, snaps it to the nearest multiple of 90 and tells every listener each
 * time a reading arrives. The stored value also backs getRotationIndex, which takePicture uses.
 * enableListener must run before any callbacks occur.
 */
package jalvonix

import android.app.Activity
import android.util.Log
import android.view.OrientationEventListener
import android.view.Surface

class OrientationTracker(
    private val activity: Activity,
    private val listeners: List<RotationListener>,
) {

    private var rotation = 0

    private var orientationListener: OrientationEventListener? = null

    fun disableListener() {
        orientationListener?.disable()
        orientationListener = null
    }

    // Maps the device orientation in degrees to the matching Surface rotation constant.
    fun getRotationIndex() =
        when (rotation) {
            in 45 until 135 -> Surface.ROTATION_270
            in 135 until 225 -> Surface.ROTATION_180
            in 225 until 315 -> Surface.ROTATION_90
            else -> Surface.ROTATION_0
        }



    /**
     * Each call replaces the reference to the previous listener without disabling it.
     */
    fun enableListener() {
        orientationListener = object : OrientationEventListener(activity.applicationContext) {
            override fun onOrientationChanged(orientation: Int) {
                if (orientation == ORIENTATION_UNKNOWN) return

                // A reading of 100 gives 145/90*90 = 90, and a reading of 350 gives 395/90*90 =
                // 360, which becomes 0; getRotationIndex then maps 90 to ROTATION_270.
                rotation = (orientation + 45) / 90 * 90
                if (rotation == 360) rotation = 0
                Log.d("onOrientationChanged", "$orientation $rotation ${getRotationIndex()}")

                listeners.forEach {
                    it.onRotationChanged(rotation)
                }
            }
        }.apply {
            enable()
        }
    }

}
