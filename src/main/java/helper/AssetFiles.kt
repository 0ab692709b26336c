package helper

import android.app.Activity
import android.content.res.AssetFileDescriptor
import io.flutter.FlutterInjector

/**
 * Flutter assets, opened from the APK's assets by their lookup key.
 */
object AssetFiles {
    /**
     * The path is the asset's name in Dart, e.g. packages/foo/a.mp3. A missing asset throws
     * FileNotFoundException.
     */
    fun openFd(activity: Activity, path: String): AssetFileDescriptor {
        val key = FlutterInjector.instance().flutterLoader().getLookupKeyForAsset(path)
        return activity.assets.openFd(key)
    }
}
