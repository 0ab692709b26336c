/*
 * Holds the FileLinkerApi that FileLinkerManager uses to send shared files to Dart; setBridge
 * builds it from a messenger.
 */
package app.flutter.bridge

import io.flutter.plugin.common.BinaryMessenger
import app.pigeon.FileLinkerMessages

class FileLinkerBridgeHolder {

    companion object {
        /**
         * Reading this before setBridge throws UninitializedPropertyAccessException.
         */
        lateinit var bridge: FileLinkerMessages.FileLinkerApi

        /**
         * Each call replaces the previous bridge.
         */
        fun setBridge(argBinaryMessenger: BinaryMessenger) {
            bridge = FileLinkerMessages.FileLinkerApi(argBinaryMessenger)
        }
    }
}
