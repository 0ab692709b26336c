/*
 * Stateless singleton callback that only logs a failed record-permission check when invoked.
 */
package com.dorrerix.partnertrainingai

import log.DebugLog

internal object PermissionDeniedAction : () -> Unit {
    override fun invoke() {
        DebugLog.d("RoomController checkRecordPermission false")
    }
}
