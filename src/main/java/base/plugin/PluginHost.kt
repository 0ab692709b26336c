/*
 * Registers one native handler for each Pigeon host API on the engine's binary messenger, and
 * passes activity lifecycle events on to those handlers. Each handler is built through
 * createHandler, which records it in a shared list, and the activity callbacks loop over that
 * list. So onAttachedToEngine has to fill the list before activity events can reach any handler.
 * Detaching from the engine passes null to every setUp call and empties the list. Activity results
 * go to ActivityResultDispatcher, and this plugin never consumes them.
 */
package base.plugin

import android.content.Intent
import android.util.Log
import app.flutter.bridge.AudioPlayerHandler
import app.flutter.bridge.FileLinkerBridgeHolder
import app.flutter.bridge.PushLinkerBridgeHolder
import app.flutter.bridge.PushLinkerReadyHandler
import app.flutter.bridge.CommonHandler
import app.flutter.bridge.DeviceInfoHandler
import app.flutter.bridge.FlutterCrashHandler
import app.flutter.bridge.FileLinkerReadyHandler
import app.flutter.bridge.ScenePigeonImpl
import app.flutter.bridge.SecurityPigeonImpl
import app.flutter.bridge.SettingsHandler
import app.flutter.bridge.StorePigeonImpl
import app.flutter.bridge.ToastPigeonImpl
import app.flutter.pigeon.CommonPigeonImpl
import app.login.OneKeyLoginPigeonImpl
import pigeon.onekeylogin.OneKeyLoginPigeon
import app.pigeon.CommonApiSetup
import app.utils.ActivityResultDispatcher
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import app.pigeon.AnalyticsApiSetup
import pigeon.AudioHostPigeon
import app.pigeon.BaseValueApiSetup
import app.pigeon.DeviceApiSetup
import app.pigeon.FileLinkerHostApiSetup
import app.pigeon.LogReporterApiSetup
import pigeon.CommonPigeon
import app.pigeon.PushLinkerMessages
import app.pigeon.SecurityApiSetup
import app.pigeon.StoreApiSetup
import app.pigeon.ToastApiSetup

class PluginHost :  FlutterPlugin, ActivityAware{
    /**
     * Holds every handler made by createHandler, in registration order. It is emptied on engine
     * detach, so activity events arriving after that reach no handler.
     */
    private val handlers = mutableListOf<ActivityHolder>()

    /**
     * Each handler only drops its Activity here; the reattach that follows stores the new one.
     */
    override fun onDetachedFromActivityForConfigChanges() {
        for(handler in handlers){
            handler.onDetachedFromActivityForConfigChanges()
        }
    }
    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        Log.d("BasePluginLog","onAttachedToEngine")
        BaseValueApiSetup.setUpBaseValueApi(
            flutterPluginBinding.getBinaryMessenger(),
            createHandler { SettingsHandler() }
        )

        ToastApiSetup.setUpToastApi(
            flutterPluginBinding.getBinaryMessenger(),
            createHandler { ToastPigeonImpl() }
        )

        SecurityApiSetup.setUp(
            flutterPluginBinding.getBinaryMessenger(),
            createHandler { SecurityPigeonImpl() }
        )

        AnalyticsApiSetup.setUp(
            flutterPluginBinding.getBinaryMessenger(),
            createHandler { FlutterCrashHandler(flutterPluginBinding) }
        )

        CommonPigeon.MiscHostApi.setUp(
            flutterPluginBinding.getBinaryMessenger(),
            createHandler { CommonHandler(flutterPluginBinding) }
        )

        AudioHostPigeon.AudioHostApi.setUp(
            flutterPluginBinding.getBinaryMessenger(),
            createHandler { AudioPlayerHandler() }
        )

        StoreApiSetup.setUpStoreApi(
            flutterPluginBinding.getBinaryMessenger(),
            createHandler { StorePigeonImpl() }
        )

        LogReporterApiSetup.setUpLogReporterApi(
            flutterPluginBinding.getBinaryMessenger(),
            createHandler { ScenePigeonImpl() }
        )

        DeviceApiSetup.setUp(
            flutterPluginBinding.getBinaryMessenger(),
            createHandler { DeviceInfoHandler() }
        )

        FileLinkerHostApiSetup.setUp(
            flutterPluginBinding.getBinaryMessenger(),
            createHandler { FileLinkerReadyHandler() }
        )

        // The bridge holder gets the same messenger right after the FileLinker host API is
        // registered on it.
        FileLinkerBridgeHolder.setBridge(flutterPluginBinding.getBinaryMessenger())

        PushLinkerMessages.PushLinkerHostApi.setUp(
            flutterPluginBinding.getBinaryMessenger(),
            createHandler { PushLinkerReadyHandler() }
        )

        PushLinkerBridgeHolder.initBridge(flutterPluginBinding.getBinaryMessenger())

        CommonApiSetup.setUp(
            flutterPluginBinding.getBinaryMessenger(),
            createHandler { CommonPigeonImpl(flutterPluginBinding) }
        )

        OneKeyLoginPigeon.HostApi.setUp(
            flutterPluginBinding.getBinaryMessenger(),
            createHandler { OneKeyLoginPigeonImpl().apply { messenger = flutterPluginBinding.getBinaryMessenger() } }
        )
    }

    // Creates a handler and keeps it so that activity events reach it
    fun <T : ActivityHolder> createHandler(create: () -> T): T {
        // The create lambda runs at once. The result is added to the list before it is returned,
        // so the setUp call already receives a tracked handler.
        val handler =  create()
        handlers.add(handler)
        return handler
    }


    override fun onDetachedFromEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        Log.d("BasePluginLog","onDetachedFromEngine")
        // The same thirteen APIs registered in onAttachedToEngine are given a null handler here,
        // so their channels stop dispatching to the old handlers.
        BaseValueApiSetup.setUpBaseValueApi(flutterPluginBinding.getBinaryMessenger(), null)
        ToastApiSetup.setUpToastApi(flutterPluginBinding.getBinaryMessenger(), null)
        SecurityApiSetup.setUp(flutterPluginBinding.getBinaryMessenger(),null)
        AnalyticsApiSetup.setUp(flutterPluginBinding.getBinaryMessenger(),null)
        CommonPigeon.MiscHostApi.setUp(flutterPluginBinding.getBinaryMessenger(),null)
        AudioHostPigeon.AudioHostApi.setUp(flutterPluginBinding.getBinaryMessenger(),null)
        StoreApiSetup.setUpStoreApi(flutterPluginBinding.getBinaryMessenger(),null)
        DeviceApiSetup.setUp(flutterPluginBinding.getBinaryMessenger(),null)
        FileLinkerHostApiSetup.setUp(flutterPluginBinding.getBinaryMessenger(),null)
        LogReporterApiSetup.setUpLogReporterApi(flutterPluginBinding.getBinaryMessenger(),null)
        PushLinkerMessages.PushLinkerHostApi.setUp(flutterPluginBinding.getBinaryMessenger(),null)
        CommonApiSetup.setUp(flutterPluginBinding.getBinaryMessenger(),null)
        OneKeyLoginPigeon.HostApi.setUp(flutterPluginBinding.getBinaryMessenger(),null)

        // This releases the old handlers. A later onAttachedToEngine builds fresh instances and
        // adds them to the now empty list.
        handlers.clear()
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        Log.d("BasePluginLog","onAttachedToActivity")
        // The listener is added to this particular binding. Because reattach calls this method
        // again, each new binding also gets its own listener.
        binding.addActivityResultListener { requestCode, resultCode, data ->
            handleActivityResult(binding, requestCode, resultCode, data)
        }

        for(handler in handlers){
            handler.onAttachedToActivity(binding)
        }
    }

    /**
     * Sends the result, together with the binding's current Activity, to ActivityResultDispatcher.
     */
    private fun handleActivityResult(
        binding: ActivityPluginBinding,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Boolean {
        ActivityResultDispatcher.dispatch(binding.getActivity(), requestCode, resultCode, data)
        // Returning false tells Flutter the result was not handled, so other result listeners on
        // the binding still receive it.
        return false
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        // Reattach uses the full attach path. Handlers get onAttachedToActivity instead of the
        // reattach callback, and in ActivityHolder both store the Activity in the same way.
        onAttachedToActivity(binding)
    }

    override fun onDetachedFromActivity() {
        for(handler in handlers){
            handler.onDetachedFromActivity()
        }
    }



}
