package captcha

/**
 * Default listener that discards the string it receives.
 */
internal object NoopStringCallback : (String) -> Unit {
    override fun invoke(p1: String) {
    }
}
