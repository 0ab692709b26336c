/*
 * Maps a fixed set of package names to short aliases, reports which of those packages are
 * installed, and gives display labels. toJson walks packageAliases and calls isInstalled for each
 * entry, giving one boolean per alias. getDisplayName does not read the map: it has its own label
 * for each com.dorrerix package listed there, and returns a generic third-party label for the
 * other entries and for any unknown package.
 */
package app.utils

import android.content.Context
import android.content.pm.PackageManager

import org.json.JSONObject

/**
 * 内置应用包名注册表
 */
internal object AppPackageRegistry {

    /**
     * Keys are the package names that toJson checks, and values become its JSON keys. Aliases must
     * stay distinct, because a repeated alias would make the later entry overwrite the earlier one
     * in the JSON.
     */
    val packageAliases: Map<String, String> = mapOf(
        "com.tencent.mm" to "wechat",
        "com.tencent.mobileqq" to "qq",
        "com.quadevio.couple" to "couple",
        "com.quadevio.anniversary" to "memorial",
        "com.quadevio.menstruation" to "menstruation",
        "com.dorrerix.partnertrainingai" to "partnertrainingai",
        "com.dorrerix.konwrhythm" to "knowrhythm",
        "com.dorrerix.partnertrainingstudent" to "partnertrainingstudent",
        "com.dorrerix.partnertrainingteacher" to "partnertrainingteacher",
        "com.dorrerix.tuner" to "laiyintuner",
        "com.dorrerix.violin" to "laiyinviolin",
        "com.dorrerix.piano" to "xihangpiano",
        "com.dorrerix.metronome" to "metronome",
        "com.dorrerix.footprint" to "xihangfootprint",
        "com.dorrerix.sksh" to "findyou",
        "com.dorrerix.guitar" to "laiyinguitar",
        "com.dorrerix.vocalmusic" to "vocalmusic",
        "com.dorrerix.teleprompter" to "laiyinprompt",
        "com.dorrerix.musictheory" to "laiyinmusictheory",
        "com.dorrerix.editscore" to "editscore",
        "com.dorrerix.ukulele" to "ukulele",
        "com.dorrerix.copywriting" to "copywriting",
        "com.dorrerix.guzheng" to "guzheng",
    )

    /**
     * Makes one PackageManager lookup per map entry and builds a flat object of alias to boolean,
     * e.g. {"metronome": true, "ukulele": false, ...}.
     */
    fun toJson(context: Context): JSONObject {
        val obj = JSONObject()
        for ((pkg, alias) in packageAliases) {
            obj.put(alias, isInstalled(context, pkg))
        }
        return obj
    }

    /**
     * Only NameNotFoundException maps to false. Any other exception from the lookup propagates to
     * the caller, unlike Context.isPackageInstalled.
     */
    fun isInstalled(context: Context, packageName: String): Boolean {
        return try {
            @Suppress("DEPRECATION")
            context.packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA)
            // Reaching this line means the lookup found the package; the returned info is
            // discarded.
            true
        } catch (_: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun getDisplayName(packageName: String): String {
        return when (packageName) {
            "com.dorrerix.sksh" -> "时刻守护"
            "com.dorrerix.guzheng" -> "来音古筝"
            "com.dorrerix.konwrhythm" -> "懂音律"
            "com.dorrerix.violin" -> "来音小提琴"
            "com.dorrerix.piano" -> "来音钢琴"
            "com.dorrerix.guitar" -> "来音吉他"
            "com.dorrerix.ukulele" -> "来音尤克里里"
            "com.dorrerix.vocalmusic" -> "开嗓练声"
            "com.dorrerix.tuner" -> "来音调音器"
            "com.dorrerix.musictheory" -> "乐理手册"
            "com.dorrerix.editscore" -> "来音制谱"
            "com.dorrerix.metronome" -> "来音节拍器"
            "com.dorrerix.partnertrainingstudent" -> "来音练琴"
            "com.dorrerix.partnertrainingteacher" -> "来音练琴老师端"
            "com.dorrerix.partnertrainingai" -> "来音智能陪练"
            "com.dorrerix.teleprompter" -> "灵敢提词器"
            "com.dorrerix.copywriting" -> "灵敢文案提取"
            "com.dorrerix.footprint" -> "灵敢足迹"
            else -> "第三方应用"
        }
    }
}
