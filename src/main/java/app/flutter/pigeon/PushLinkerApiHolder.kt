/*
 * Keeps one shared PushLinkerApi for calls into Dart. Call init with the messenger before reading
 * bridge.
 */
package app.flutter.pigeon

import app.pigeon.PushLinkerMessages
import io.flutter.plugin.common.BinaryMessenger

class PushLinkerApiHolder {

    companion object {
        lateinit var bridge: PushLinkerMessages.PushLinkerApi
        fun init(argBinaryMessenger: BinaryMessenger) {
            bridge = PushLinkerMessages.PushLinkerApi(argBinaryMessenger)
        }
    }
}
