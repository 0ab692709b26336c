package app.flutter.bridge

import base.plugin.ActivityHolder
import cache.CacheCleaner
import pigeon.PushLinkerPigeon.PushLinkerHostApi

class CacheClearPigeonImpl : ActivityHolder(), PushLinkerHostApi {
    /**
     * Every call clears the cache again, so repeated calls each clear it.
     */
    override fun readyToHandler() {
        CacheCleaner.instance.clear()
    }
}
