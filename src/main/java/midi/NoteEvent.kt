package midi

import model.NoteTypes

/**
 * Being a data class, equals and hashCode include the var flags, so changing them alters equality.
 */
data class NoteEvent(
    val noteNumber: Int = 0,      // 音符的 MIDI 编号
    val id: Int = 0,              // 音符的唯一 ID
    val tick: Int = 0,            // 音符开始（按下）的 Tick 值
    val onsetTime: Long = 0,  // 音符开始时间
    val offsetTime: Int = 0,// 音符结束时间
    val duration: Int = 0,
    val velocity: Int = 0,        // 音符的力度（velocity）
    val prob: Float = 0f, // 音符概率
    val staffId: Int = 0,    // 音符所属的谱表 ID
    val measureId: Int = 0,  // 音符所属的小节 ID
    val groupId: Int = 0,       // 音符所属的分组 ID（例如多声部音符）
    val frameIdx: Int = 0, // 音符所属的事件批次ID
    var mergeFlag: Boolean = false, // 音符是否已处理过
    var sendFlag: Boolean = false, // 音符是否已发送
    val deviceType: NoteTypes.DeviceType = NoteTypes.DeviceType.AUDIO, // 音符的设备类型
    val eventType: NoteTypes.EventType = NoteTypes.EventType.ON, // 音符的事件类型
) {
    // 将 NoteEvent 转换为 Map
    fun toMap(): Map<String, Any> {
        // Only some fields are sent. The enums are sent as ordinals, so reordering NoteTypes
        // constants changes the values the receiver reads.
        return mapOf(
            "noteNumber" to noteNumber,
            "onsetTime" to onsetTime,
            "frameIdx" to frameIdx,
            "prob" to prob,
            "deviceType" to deviceType.ordinal,
            "eventType" to eventType.ordinal,
            "velocity" to velocity,
        )
    }
}
