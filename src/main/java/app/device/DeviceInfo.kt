package app.device

import android.os.Build
import app.utils.SystemPropUtils

/**
 * What the market jump needs to know of the device: its brand (lower case) and whether it runs MIUI.
 */
object DeviceInfo {
    fun brand(): String = Build.BRAND.lowercase()

    fun isMiuiRom(): Boolean = !SystemPropUtils.getProperty("ro.miui.ui.version.name").isNullOrEmpty()
}
