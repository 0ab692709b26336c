package permission

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Asks for runtime permissions with a reason shown to the user, and calls onGranted once all are
 * granted or onDenied otherwise. One request is pending at a time.
 */
object PermissionHelper {
    const val REQUEST_CODE = 1001

    private class Request(val permissions: List<String>, val onDenied: () -> Unit, val onGranted: () -> Unit)

    private var pending: Request? = null

    fun requestPermissions(
        activity: Activity,
        reason: String,
        permissions: List<String>,
        onDenied: () -> Unit,
        onGranted: () -> Unit
    ) {
        if (allGranted(activity, permissions)) {
            onGranted()
            return
        }
        pending = Request(permissions, onDenied, onGranted)
        // The reason stays on screen while the system asks.
        Toast.makeText(activity, reason, Toast.LENGTH_LONG).show()
        ActivityCompat.requestPermissions(activity, permissions.toTypedArray(), REQUEST_CODE)
    }

    fun handlePermissionsResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode != REQUEST_CODE) return
        val request = pending ?: return
        pending = null
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            request.onGranted()
        } else {
            request.onDenied()
        }
    }

    /**
     * A request answered in another screen comes back as an activity result: the permissions are
     * checked again.
     */
    fun handleActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_CODE) return
        val request = pending ?: return
        pending = null
        if (allGranted(activity, request.permissions)) request.onGranted() else request.onDenied()
    }

    private fun allGranted(activity: Activity, permissions: List<String>) = permissions.all {
        ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
    }
}
