package app.flutter.bridge

import base.plugin.ActivityHolder
import app.linker.PushLinkerManager
import app.pigeon.PushLinkerMessages.PushLinkerHostApi

class PushLinkerReadyHandler : ActivityHolder(), PushLinkerHostApi {
    /**
     * Dart is ready: the links PushLinkerManager holds go to Dart.
     */
    override fun readyToHandler() {
        PushLinkerManager.onReady()
    }
}
