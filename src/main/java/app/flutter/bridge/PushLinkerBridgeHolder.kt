/*
 * Holds one shared PushLinkerApi on a Flutter BinaryMessenger; call initBridge before reading
 * bridge, or the lateinit access throws.
 */
package app.flutter.bridge

import io.flutter.plugin.common.BinaryMessenger
import app.pigeon.PushLinkerMessages.PushLinkerApi

class PushLinkerBridgeHolder {
    companion object {
        lateinit var bridge: PushLinkerApi

        fun initBridge(argBinaryMessenger: BinaryMessenger) {
            bridge = PushLinkerApi(argBinaryMessenger)
        }
    }
}
