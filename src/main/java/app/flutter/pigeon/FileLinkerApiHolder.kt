package app.flutter.pigeon

import app.pigeon.FileLinkerErrors
import io.flutter.plugin.common.BinaryMessenger

class FileLinkerApiHolder {

    companion object {
        /**
         * Reading bridge before init throws UninitializedPropertyAccessException. Calling init
         * again replaces the instance.
         */
        lateinit var bridge: FileLinkerErrors.FileLinkerApi
        fun init(argBinaryMessenger: BinaryMessenger) {
            bridge = FileLinkerErrors.FileLinkerApi(argBinaryMessenger)
        }
    }
}
