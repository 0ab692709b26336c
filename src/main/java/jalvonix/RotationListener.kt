/*
 * Receives snapped rotation, as 0, 90, 180 or 270 degrees, from OrientationTracker.
 */
package jalvonix

interface RotationListener {
    fun onRotationChanged(rotation: Int)
}
