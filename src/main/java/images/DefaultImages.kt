package images

import com.dorrerix.partnertrainingai.R

/**
 * Images used where the caller gives none.
 */
object DefaultImages {
    /** The thumbnail of a share that comes without one. */
    fun placeholderRes(): Int = R.drawable.share_placeholder
}
