/*
 * Holds one process-wide FileLinkerApi. init must run with a messenger before bridge is read, or
 * the read throws.
 */
package app.flutter.pigeon

import app.pigeon.FileLinkerMessages
import io.flutter.plugin.common.BinaryMessenger

class FileLinkerApiHolder {

    companion object {
        lateinit var bridge: FileLinkerMessages.FileLinkerApi
        fun init(argBinaryMessenger: BinaryMessenger) {
            bridge = FileLinkerMessages.FileLinkerApi(argBinaryMessenger)
        }
    }
}
