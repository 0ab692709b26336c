package com.dorrerix.sdk.common.entity

/**
 * The server's popup notice: what it says, and the link OK opens (either may be empty).
 */
data class PopupEntity(val content: String = "", val url: String = "")
