package app.linker

import app.flutter.bridge.PushLinkerBridgeHolder

/**
 * Holds the links opened from outside (a push click, a link) until Dart calls
 * PushLinkerHostApi.readyToHandler, then hands each to Dart through PushLinkerApi. Once Dart is
 * ready, a link goes at once.
 */
object PushLinkerManager {
    private val pending = mutableListOf<String>()
    private var ready = false

    @Synchronized
    fun onReceivedUri(uri: String) {
        if (ready) send(uri) else pending.add(uri)
    }

    @Synchronized
    fun onReady() {
        ready = true
        pending.forEach(::send)
        pending.clear()
    }

    private fun send(uri: String) {
        PushLinkerBridgeHolder.bridge.onReceivedUri(uri) {}
    }
}
