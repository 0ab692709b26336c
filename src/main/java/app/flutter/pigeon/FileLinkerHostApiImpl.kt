/*
 * Passes Dart's signal that it can take file links on to FileLinkerManager.onReady.
 */
package app.flutter.pigeon

import base.plugin.ActivityHolder as BasePigeonImpl
import app.linker.FileLinkerManager
import app.pigeon.FileLinkerMessages

class FileLinkerHostApiImpl : BasePigeonImpl(),
    FileLinkerMessages.FileLinkerHostApi {
    override fun readyToHandler() {
        FileLinkerManager.onReady()
    }
}
