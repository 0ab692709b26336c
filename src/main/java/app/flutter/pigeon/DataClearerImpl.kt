package app.flutter.pigeon

import app.flutter.BasePigeonImpl
import app.linker.PushLinkerManager
import app.pigeon.PushErrorUtils

class DataClearerImpl : BasePigeonImpl(), PushErrorUtils.VoidCallback {
    /**
     * This runs when the VoidCallback is invoked. Readiness is tracked by PushLinkerManager.
     */
    override fun invoke() {
        PushLinkerManager.onReady()
    }
}
