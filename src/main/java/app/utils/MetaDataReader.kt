/*
 * Looks up a named value in this app's manifest meta-data bundle, returning null if that key holds
 * no string.
 */
package app.utils

import android.content.Context
import android.content.pm.PackageManager

/**
 * 读取 Manifest 中的 meta-data
 */
internal object MetaDataReader {
    fun getMetaData(context: Context, name: String): String? {
        val appInfo = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return appInfo.metaData.getString(name)
    }
}
