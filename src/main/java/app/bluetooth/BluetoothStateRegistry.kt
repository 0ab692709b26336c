/*
 * Keeps one Bluetooth state receiver shared across the app, registered for adapter state-change
 * broadcasts and unregistered on request.
 */
package app.bluetooth

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.IntentFilter
import com.dorrerix.musicai.device.midi.bluetooth.BluetoothStateBroadcastReceive
import log.LogUtil

/**
 * 注册并解除本应用内监听 蓝牙是否开启
 */
object BluetoothStateRegistry {

    private var stateReceiver: BluetoothStateBroadcastReceive? = null

    fun registerStateReceiver(context: Context, callBack: (Boolean) -> Unit) {
        // The receiver is built only when none is held, so a second call before unregistering
        // keeps the first callback and ignores the new one.
        if (stateReceiver == null) {
            stateReceiver = BluetoothStateBroadcastReceive(callBack)
        }
        stateReceiver?.let {
            LogUtil.doMidiLog(context, "请求开启蓝牙")
            //注册广播
            val intentFilter = IntentFilter()
            intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            context.registerReceiver(it, intentFilter)
        }
    }

    fun unregisterStateReceiver(context: Context) {
        stateReceiver?.let { context.unregisterReceiver(it) }
        // Cleared after unregistering so the next registration builds a receiver with its own
        // callback.
        stateReceiver = null
    }
}
