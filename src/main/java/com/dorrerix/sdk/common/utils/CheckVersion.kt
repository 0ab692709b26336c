package com.dorrerix.sdk.common.utils

/**
 * The back end's store-review switch for the app's channel: advanced is true while the channel's
 * review mode is on.
 */
data class CheckVersion(val advanced: Boolean = false)
