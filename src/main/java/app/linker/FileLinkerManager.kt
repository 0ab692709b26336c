package app.linker

import app.flutter.bridge.FileLinkerBridgeHolder

/**
 * Holds the files shared into the app until Dart calls FileLinkerHostApi.readyToHandler, then
 * hands each to Dart through FileLinkerApi. Once Dart is ready, a file goes at once.
 */
object FileLinkerManager {
    private val pending = mutableListOf<String>()
    private var ready = false

    @Synchronized
    fun onReceivedSharedFile(path: String) {
        if (ready) send(path) else pending.add(path)
    }

    @Synchronized
    fun onReady() {
        ready = true
        pending.forEach(::send)
        pending.clear()
    }

    private fun send(path: String) {
        FileLinkerBridgeHolder.bridge.onReceivedSharedFile(path) {}
    }
}
