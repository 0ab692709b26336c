package app.flutter.bridge

import base.plugin.ActivityHolder
import app.linker.FileLinkerManager
import app.pigeon.FileLinkerMessages.FileLinkerHostApi

class FileLinkerReadyHandler : ActivityHolder(), FileLinkerHostApi {
    /**
     * Flutter calls this once it is ready, and the call is forwarded to FileLinkerManager.
     */
    override fun readyToHandler() {
        FileLinkerManager.onReady()
    }
}
