/*
 * Receives broadcasts and reports Bluetooth adapter power changes to the supplied callback: true
 * when the state becomes STATE_ON, false for STATE_OFF. Each of these transitions is also written
 * to the log file store and the debug log.
 */
package com.dorrerix.musicai.device.midi.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.log.upload.LogFileStore
import log.DebugLog as Logger

class BluetoothStateBroadcastReceive(val callBack:(bluetoothOn:Boolean)->Unit) : BroadcastReceiver() {
    @SuppressLint("MissingPermission")
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            BluetoothAdapter.ACTION_STATE_CHANGED -> {
                // A missing extra reads as 0, which matches neither STATE_ON nor STATE_OFF, so
                // nothing is reported. The transitional TURNING_ON and TURNING_OFF states and any
                // other action are ignored as well.
                val blueState =
                    intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)
                when (blueState) {
                    BluetoothAdapter.STATE_ON -> {
                        LogFileStore.writeLog("BluetoothStateBroadcastReceive BluetoothAdapter.STATE_ON")
                        callBack(true)
                        Logger.log("MidiController 蓝牙打开")
                    }
                    //关闭蓝牙广播
                    BluetoothAdapter.STATE_OFF -> {
                        LogFileStore.writeLog("BluetoothStateBroadcastReceive BluetoothAdapter.STATE_OFF")
                        callBack(false)
                        Logger.log("MidiController 蓝牙关闭")
                    }
                }
            }
        }
    }
}
