package picker

/**
 * How a gallery pick behaves: with allowMultiple the user may choose several pictures at once.
 */
data class PickOptions(val allowMultiple: Boolean = false)
