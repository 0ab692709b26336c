package app.flutter.pigeon

import app.pigeon.PushErrorUtils
import io.flutter.plugin.common.BinaryMessenger

class PushLinkerApiHolder {

    companion object {
        /**
         * Reading bridge before init throws UninitializedPropertyAccessException. Calling init
         * again replaces the instance.
         */
        lateinit var bridge: PushErrorUtils.PushLinkerApi
        fun init(argBinaryMessenger: BinaryMessenger) {
            bridge = PushErrorUtils.PushLinkerApi(argBinaryMessenger)
        }
    }
}
