/*
 * Stateless singleton callback that only logs a successful record-permission check when invoked.
 */
package com.dorrerix.partnertrainingai

import log.DebugLog

internal object PermissionGrantedAction : () -> Unit {
    override fun invoke() {
        DebugLog.d("RoomController checkRecordPermission success")
    }
}
