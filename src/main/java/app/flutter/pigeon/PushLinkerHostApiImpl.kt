package app.flutter.pigeon

import base.plugin.ActivityHolder as BasePigeonImpl
import app.linker.PushLinkerManager
import app.pigeon.PushLinkerMessages

class PushLinkerHostApiImpl : BasePigeonImpl(), PushLinkerMessages.PushLinkerHostApi {
    /**
     * Dart calls this once it is ready for links. Readiness is tracked by PushLinkerManager.
     */
    override fun readyToHandler() {
        PushLinkerManager.onReady()
    }
}
