package pigeon

/**
 * Opens the Kotlin Result a Kotlin handler passes to its callback, which Java code cannot read.
 */
object KotlinResult {
    /** [value] on success, else the three elements from JalvoNixApi.wrapError. */
    @JvmStatic
    fun toReply(result: Any): ArrayList<Any?> =
        (result as Result<*>).fold({ arrayListOf(it) }, { JalvoNixApi.wrapError(it) })
}
