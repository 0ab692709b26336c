package app.flutter.bridge

import base.plugin.ActivityHolder
import helper.LifecycleHelper
import pigeon.FileLinkerMessages.FileLinkerHostApi

class LifecycleHandler : ActivityHolder(), FileLinkerHostApi {
    /**
     * Flutter calls this once it is ready, and the call is forwarded to LifecycleHelper.
     */
    override fun readyToHandler() {
        LifecycleHelper.onReady()
    }
}
