/*
 * Maps each vendor's channel name to the numeric id sent as pushTokenType.
 */
package app.push

enum class PushChannel(val channelId: Int, val channelName: String) {
    Huawei(7, "huawei"),
    Xiaomi(6, "xiaomi"),
    Oppo(4, "oppo"),
    Vivo(5, "vivo");

    companion object {
        /**
         * Exact, case-sensitive match; an unknown name gives null.
         */
        fun fromChannelName(name: String): PushChannel? {
            return values().find {
                it.channelName == name
            }
        }
    }
}
