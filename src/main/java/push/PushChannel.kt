/*
 * Maps vendor channel names to the numeric ids sent as pushTokenType in token reports.
 */
package push

enum class PushChannel(val channelId: Int, val channelName: String) {
    Huawei(7, "huawei"),
    Xiaomi(6, "xiaomi"),
    Oppo(4, "oppo"),
    Vivo(5, "vivo");

    companion object {
        fun fromName(name: String): PushChannel? =
            values().find { it.channelName == name }
    }
}
