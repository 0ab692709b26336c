package com.dorrerix.sdk.common.entity

/**
 * The back end's answer to a session start: the id of the session it opened.
 */
data class AppStartEntity(val sessionId: String = "")
