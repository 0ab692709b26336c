/*
 * Connects the app to one MIDI input device, USB or Bluetooth depending on the type passed to
 * startMidi, and turns its note-on and note-off bytes into calls to a note listener. startMidi
 * stores the type and an optional device callback, registers midiDeviceListener on the main
 * looper, and then opens an already attached device of that type. For Bluetooth with no attached
 * device, it starts a BLE scan through connectBle instead. openMidiDevice connects output port 0
 * of the opened device to midiDataReceiver and replaces any device opened earlier. disconnect
 * undoes the registration, the scanning, the port wiring and the open devices.
 */
package app.midi.controller

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.media.midi.MidiDevice
import android.media.midi.MidiDeviceInfo
import android.media.midi.MidiDeviceStatus
import android.media.midi.MidiManager
import android.media.midi.MidiOutputPort
import android.media.midi.MidiReceiver
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.ParcelUuid
import app.bluetooth.BluetoothStateRegistry
import debug.DebugLog
import log.LogUtil
import ob.AppLogger
import note.NoteMessage

/**
 * Holds at most one opened input device in midiDevice and one Bluetooth connection in
 * bluetoothMidiDevice at a time, because each open callback closes the previous one before storing
 * the new one.
 */
class MidiController(val context: Context) {

    /**
     * Gets the same added, removed and status events as deviceCallback, and is called just before
     * it in each case.
     */
    private var extraCallback: MidiManager.DeviceCallback? = null

    /**
     * Null when the system offers no MIDI service. startMidi then returns false, and the other
     * uses skip the call through safe calls.
     */
    private val midiManager: MidiManager? = context.getSystemService(Context.MIDI_SERVICE) as MidiManager?

    private val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

    private var channel: Int = 0

    /**
     * The caller's callback from startMidi. It gets added events from openMidiDevice, removed
     * events only for devices of deviceType, and status changes for every device.
     */
    private var deviceCallback: MidiManager.DeviceCallback? = null

    /**
     * getNoteName indexes this list by note number modulo 12, so index 0 must stay C for the names
     * to line up.
     */
    private val notesWithSharps = arrayListOf(
        "C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"
    )

    private var midiDevice: MidiDevice? = null
    /**
     * Port 0 of midiDevice, through which the device's messages reach this app.
     */
    private var outputPort: MidiOutputPort? = null
    private var bluetoothMidiDevice: MidiDevice? = null
    private var scanCallback: ScanCallback? = null
    /**
     * Stays USB until startMidi sets it. It decides which added devices get opened and is passed
     * to the listener as the fourth argument.
     */
    private var deviceType = MidiDeviceInfo.TYPE_USB
    /**
     * Kept so that this exact receiver can be detached from outputPort when a new device replaces
     * it or on disconnect.
     */
    private var outputReceiver: MidiOutputReceiver? = null
    /**
     * Arguments are note number, velocity, note state and device type, in that order.
     */
    private var listener: ((Int, Int, NoteMessage.NoteState, Int) -> Unit)? = null


    private val midiDataReceiver: MidiReceiver =
        object : MidiReceiver() {
            // Reads only the message that starts at offset. For bytes 0x93 0x3C 0x40, the command
            // is 0x90, the number is 60 and the velocity is 64, so the listener gets (60, 64, ON,
            // deviceType).
            override fun onSend(data: ByteArray, offset: Int, count: Int, timestamp: Long) {
                // Masking with 0xFF turns the signed byte into 0..255 before comparing. For
                // example, byte -2 becomes 254, which is 0xFE.
                if (data[offset].toInt() and 0xFF == 0xFE) {
                    //主动传感，此部分不打印到终端
                    return
                } else {
                    AppLogger.log("MidiController 接收到Midi信号 data: ${data[offset]} offset: $offset count: $count timestamp: $timestamp")
                    LogUtil.doMidiLog(
                        context,
                        "接收到Midi信号 data: ${data[offset]} offset: $offset count: $count timestamp: $timestamp",
                        true
                    )
                }
                // Clearing the low nibble drops the channel bits, so note messages on any of the
                // 16 channels match. For example, 0x9F becomes 0x90.
                val command = data[offset].toInt() and 0xF0
                if (command == 0x90) {
                    // Received a note on
                    val number = data[offset + 1].toInt() and 0x7F
                    // Data bytes are masked to 0..127. A note on with velocity 0 is reported as
                    // OFF, following the MIDI convention that it means note off.
                    val velocity = data[offset + 2].toInt() and 0x7F
                    LogUtil.doMidiLog(
                        context,
                        "你按下了:${getNoteName(number)} 力度:$velocity",
                        true
                    )
                    DebugLog.log("MidiController NoteOn ,number: $number, velocity: $velocity MidiController: ${this@MidiController.hashCode()} midiReceiver: ${hashCode()}")
                    listener?.invoke(
                        number,
                        velocity,
                        if (velocity > 0) NoteMessage.NoteState.ON else NoteMessage.NoteState.OFF,
                        deviceType
                    )
                }
                // State is OFF whatever the velocity; the release velocity is passed through
                // unchanged.
                if (command == 0x80) {
                    // Received a note off
                    val number = data[offset + 1].toInt() and 0x7F
                    val velocity = data[offset + 2].toInt() and 0x7F
                    LogUtil.doMidiLog(
                        context,
                        "你抬起了:${getNoteName(number)} 力度:$velocity",
                        true
                    )
                    DebugLog.log("MidiController NoteOff ,number: $number, velocity: $velocity MidiController: ${this@MidiController.hashCode()} midiReceiver: ${hashCode()}")
                    listener?.invoke(
                        number,
                        velocity,
                        NoteMessage.NoteState.OFF,
                        deviceType
                    )
                }
            }
        }

    /**
     * startMidi registers this with a main-looper Handler, so these callbacks run on the main
     * thread.
     */
    private val midiDeviceListener: MidiManager.DeviceCallback =
        object : MidiManager.DeviceCallback() {
            override fun onDeviceAdded(deviceInfo: MidiDeviceInfo) {
                AppLogger.log("MidiController 接收到Midi设备加入 $deviceInfo")
                LogUtil.doMidiLog(context, "接收到Midi设备加入 $deviceInfo")
                // Only devices of the chosen type are opened, and each such addition replaces the
                // device opened before it.
                if (deviceInfo.type == deviceType) {
                    // openMidiDevice opens any MidiDeviceInfo, so Bluetooth devices reported here also
                    // go through it.
                    openMidiDevice(deviceInfo)
                }
            }

            override fun onDeviceRemoved(deviceInfo: MidiDeviceInfo) {
                AppLogger.log("MidiController 接收到Midi设备断开 $deviceInfo")
                LogUtil.doMidiLog(context, "接收到Midi设备断开 $deviceInfo")
                // Removal events for devices of other types are logged but not forwarded.
                if (deviceInfo.type == deviceType) {
                    extraCallback?.onDeviceRemoved(deviceInfo)
                    deviceCallback?.onDeviceRemoved(deviceInfo)

                    // Losing a Bluetooth device starts a new scan at once, so a device that comes
                    // back in range can be picked up again.
                    if (deviceInfo.type == MidiDeviceInfo.TYPE_BLUETOOTH) {
                        //重连
                        connectBle()
                    }
                }
            }

            // Unlike removals, status changes are forwarded for devices of every type.
            override fun onDeviceStatusChanged(status: MidiDeviceStatus) {
                AppLogger.log("MidiController 接收到Midi设备状态改变 $status")
                LogUtil.doMidiLog(context, "接收到Midi设备状态改变 $status")
                extraCallback?.onDeviceStatusChanged(status)
                deviceCallback?.onDeviceStatusChanged(status)
            }
        }

    /**
     * Finds a Bluetooth MIDI device and hands it to connectBluetoothDevice. If Bluetooth is off,
     * it waits for the adapter to turn on and then runs again. It returns without doing anything
     * when the device has no adapter.
     */
    @Suppress("deprecation")
    @SuppressLint("MissingPermission")
    private fun connectBle() {
        AppLogger.log("MidiController connectBle")
        LogUtil.doMidiLog(context, "开始准备新蓝牙设备")
        if (bluetoothAdapter == null) return
        if (!bluetoothAdapter.isEnabled) {
            // The receiver is unregistered after the first state it reports. If that state is not
            // enabled, the retry is dropped and only a later startMidi or removal event scans
            // again.
            BluetoothStateRegistry.instance.registerStateReceiver(context) { enabled ->
                if (enabled) {
                    AppLogger.log("MidiController connectBle 蓝牙已开启，继续连接")
                    LogUtil.doMidiLog(context, "蓝牙已开启，继续连接")
                    connectBle()
                }
                BluetoothStateRegistry.instance.unregisterStateReceiver(context)
            }
        } else {
            AppLogger.log("MidiController connectBle 蓝牙已开启，准备搜索设备")
            LogUtil.doMidiLog(context, "蓝牙已开启，准备搜索设备")
            // From API 23 the scan uses BluetoothLeScanner with a service UUID filter and
            // low-latency mode. Older systems use the unfiltered startLeScan.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                AppLogger.log("MidiController connectBle Android系统大于23")
                LogUtil.doMidiLog(context, "Android系统大于23")
                val bluetoothLeScanner = bluetoothAdapter.bluetoothLeScanner
                val filters: MutableList<ScanFilter?> = ArrayList<ScanFilter?>()
                filters.add(
                    ScanFilter.Builder()
                        .setServiceUuid(ParcelUuid.fromString("03b80e5a-ede8-4b33-a751-6ce34ec4c700"))
                        .build()
                )
                val builder = ScanSettings.Builder()
                builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                if (bluetoothAdapter != null) {
                    AppLogger.log("MidiController connectBle 开始搜索蓝牙midi设备")
                    DebugLog.log("MidiController 开始搜索蓝牙midi设备")
                    // Stopping the stored callback first means a new scan from this controller
                    // replaces an earlier one. The new callback is stored through also so that
                    // disconnect can stop it.
                    scanCallback?.let { bluetoothLeScanner.stopScan(it) }
                    bluetoothLeScanner.startScan(filters, builder.build(), object : ScanCallback() {
                        override fun onScanFailed(errorCode: Int) {
                            super.onScanFailed(errorCode)
                            AppLogger.log("MidiController connectBle 搜索midi蓝牙失败 错误码：$errorCode")
                            LogUtil.doMidiLog(context, "搜索midi蓝牙失败 错误码：$errorCode")
                            DebugLog.log("MidiController 搜索midi蓝牙失败：$errorCode")
                        }

                        override fun onScanResult(callbackType: Int, result: ScanResult?) {
                            super.onScanResult(callbackType, result)
                            if (result != null) {
                                AppLogger.log("MidiController connectBle 搜索到蓝牙设备，准备连接")
                                LogUtil.doMidiLog(context, "搜索到蓝牙设备，准备连接")
                                DebugLog.log("MidiController 搜索到midi蓝牙设备")
                                bluetoothLeScanner.stopScan(this)
                                // The scan stops at its first result, which is opened.
                                connectBluetoothDevice(result.device)
                            } else {
                                AppLogger.log("MidiController connectBle 未搜索到蓝牙设备")
                                DebugLog.log("MidiController 未搜索到蓝牙设备")
                            }
                        }
                    }.also { scanCallback = it })
                }
            } else {
                AppLogger.log("MidiController connectBle Android系统小于23 准备搜索")
                LogUtil.doMidiLog(context, "Android系统小于23 准备搜索")
                // Every device this scan reports is passed to connectBluetoothDevice, with no UUID
                // filter applied.
                bluetoothAdapter.startLeScan { device, _, _ ->
                    connectBluetoothDevice(device)
                }
            }
        }
    }

    /**
     * Asks MidiManager to open the given Bluetooth device; the result arrives later in the
     * listener. The try covers only exceptions thrown by the request itself, which are logged and
     * not rethrown.
     */
    fun connectBluetoothDevice(blueDevice: BluetoothDevice) {
        try {
            // The opened device is kept only to hold the Bluetooth connection open. Input is wired
            // only through openMidiDevice, which runs from onDeviceAdded when the device is reported
            // with the Bluetooth type.
            midiManager?.openBluetoothDevice(blueDevice, { bleMidiDevice ->
                bluetoothMidiDevice?.close()
                // Closing the old connection before assigning keeps at most one Bluetooth
                // connection held, and disconnect closes this one.
                bluetoothMidiDevice = bleMidiDevice
                AppLogger.log("MidiController connectBle 蓝牙设备连接成功")
                LogUtil.doMidiLog(context, "蓝牙设备连接成功")
            }, null)
        } catch (e: Exception) {
            AppLogger.log("MidiController connectBle 蓝牙设备连接失败 $e")
            LogUtil.doMidiLog(context, "蓝牙设备连接失败 $e")
            DebugLog.log("MIDI Blue connectErr $e")
        }
    }

    /**
     * Requests the device asynchronously. In the result callback, the receiver is detached from
     * the old port and the old device is closed before the new device's port 0 is wired to
     * midiDataReceiver.
     */
    private fun openMidiDevice(deviceInfo: MidiDeviceInfo) {
        AppLogger.log("MidiController connectUSB")
        LogUtil.doMidiLog(context, "打开midi设备 $deviceInfo")
        midiManager?.openDevice(deviceInfo, { device ->
            outputReceiver?.let { outputPort?.disconnect(it) }
            midiDevice?.close()
            midiDevice = device
            AppLogger.log("MidiController connectUSB 打开midi设备成功，开始设置接收信号 $midiDevice")
            DebugLog.log("sdk_practice 打开midi设备成功，开始设置接收信号 $midiDevice")
            LogUtil.doMidiLog(context, "sdk_practice 打开midi设备成功，开始设置接收信号 $midiDevice")
            // Only port 0 is read, so a device that sends on other output ports delivers nothing
            // from them.
            outputPort = device.openOutputPort(0)
            // A fresh wrapper is made for each device and stored, so the next open or disconnect
            // can detach it from this port.
            outputReceiver = MidiOutputReceiver(midiDataReceiver)
            outputPort?.connect(outputReceiver)
        }, null)
        // These run right after the open request, before the result callback has stored the
        // device.
        extraCallback?.onDeviceAdded(deviceInfo)
        deviceCallback?.onDeviceAdded(deviceInfo)
    }

    /**
     * Returns false only when there is no MidiManager. Otherwise it returns true even if no device
     * was found, because later additions are handled by midiDeviceListener.
     */
    @SuppressLint("WrongConstant")
    @Suppress("deprecation")
    fun startMidi(
        listener: MidiManager.DeviceCallback?,
        deviceType: Int
    ): Boolean {
        if (midiManager == null) {
            AppLogger.log("MidiControl 未获取到系统MidiManager")
            LogUtil.doMidiLog(context, "未获取到系统MidiManager")
            return false
        }
        AppLogger.log("MidiController 开始初始化midi连接 type: $deviceType 系统已连接midi设备数${midiManager.devices?.size}")
        LogUtil.doMidiLog(context, "开始初始化midi连接 type: $deviceType 系统已连接midi设备数${midiManager.devices?.size}")
        DebugLog.log("MidiController start deviceType: $deviceType deviceSize: ${midiManager.devices?.size}")
        deviceCallback = listener
        // Set before registering, so added or removed events are filtered against the new type.
        this.deviceType = deviceType
        // Registering before the search below means a device attached after the search is still
        // opened through onDeviceAdded.
        midiManager.registerDeviceCallback(
            midiDeviceListener,
            Handler(Looper.getMainLooper())
        )
        //usb连接
        if (deviceType == MidiDeviceInfo.TYPE_USB) {
            // From API 33, devices attached with byte-stream transport are queried. Only the first
            // USB match is opened.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                AppLogger.log("MidiController 开始初始化midi连接 Android33及以上设备")
                LogUtil.doMidiLog(context, "开始初始化midi连接 Android33及以上设备")
                val foundDevice = midiManager.getDevicesForTransport(MidiManager.TRANSPORT_MIDI_BYTE_STREAM).firstOrNull { it.type == MidiDeviceInfo.TYPE_USB }
                AppLogger.log("MidiController 开始初始化midi连接 ${if (foundDevice == null) "未找到已连接midi设备" else "找到已连接midi设备"}")
                LogUtil.doMidiLog(context, "开始初始化midi连接 ${if (foundDevice == null) "未找到已连接midi设备" else "找到已连接midi设备"}")
                if (foundDevice != null) {
                    openMidiDevice(foundDevice)
                }
            } else {
                AppLogger.log("MidiController 开始初始化midi连接 Android33以下设备")
                LogUtil.doMidiLog(context, "开始初始化midi连接 Android33以下设备")
                // Below API 33 the deprecated devices list is searched. Only the first USB match
                // is opened.
                val foundDevice = midiManager.devices?.firstOrNull { it.type == MidiDeviceInfo.TYPE_USB }
                AppLogger.log("MidiController 开始初始化midi连接 ${if (foundDevice == null) "未找到已连接midi设备" else "找到已连接midi设备"}")
                LogUtil.doMidiLog(context, "开始初始化midi连接 ${if (foundDevice == null) "未找到已连接midi设备" else "找到已连接midi设备"}")
                if (foundDevice != null) {
                    openMidiDevice(foundDevice)
                }
            }
        }
        //蓝牙连接
        if (deviceType == MidiDeviceInfo.TYPE_BLUETOOTH) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                AppLogger.log("MidiController 开始初始化蓝牙midi连接 Android33及以上设备")
                LogUtil.doMidiLog(context, "开始初始化蓝牙midi连接 Android33及以上设备")
                val foundDevice =
                    midiManager.getDevicesForTransport(MidiManager.TRANSPORT_MIDI_BYTE_STREAM)
                        .firstOrNull { it.type == MidiDeviceInfo.TYPE_BLUETOOTH }
                AppLogger.log("MidiController 开始初始化蓝牙midi连接 ${if (foundDevice == null) "未找到已连接蓝牙midi设备" else "找到已连接蓝牙midi设备"}")
                LogUtil.doMidiLog(context, "开始初始化蓝牙midi连接 ${if (foundDevice == null) "未找到已连接蓝牙midi设备" else "找到已连接蓝牙midi设备"}")
                if (foundDevice == null) {
                    AppLogger.log("MidiController 新连接蓝牙设备")
                    DebugLog.log("MidiController 新连接蓝牙设备")
                    connectBle()
                } else {
                    AppLogger.log("MidiController 老蓝牙设备设置通讯 设备id:${foundDevice.id}")
                    DebugLog.log("MidiController 老蓝牙设备设置通讯 设备id:${foundDevice.id}")
                    openMidiDevice(foundDevice)
                }
            } else {
                AppLogger.log("MidiController 开始初始化蓝牙midi连接 Android33以下设备")
                LogUtil.doMidiLog(context, "开始初始化蓝牙midi连接 Android33以下设备")
                val foundDevice =
                    midiManager.devices?.firstOrNull { it.type == MidiDeviceInfo.TYPE_BLUETOOTH }
                AppLogger.log("MidiController 开始初始化蓝牙midi连接 ${if (foundDevice == null) "未找到已连接蓝牙midi设备" else "找到已连接蓝牙midi设备"}")
                LogUtil.doMidiLog(context, "开始初始化蓝牙midi连接 ${if (foundDevice == null) "未找到已连接蓝牙midi设备" else "找到已连接蓝牙midi设备"}")
                if (foundDevice == null) {
                    AppLogger.log("MidiController 新连接蓝牙设备")
                    DebugLog.log("MidiController 新连接蓝牙设备")
                    connectBle()
                } else {
                    AppLogger.log("MidiController 老蓝牙设备设置通讯 设备id:${foundDevice.id}")
                    DebugLog.log("MidiController 老蓝牙设备设置通讯 设备id:${foundDevice.id}")
                    openMidiDevice(foundDevice)
                }
            }
        }
        return true

    }

    /**
     * Unregistering the device callback first keeps the removal events caused by the closes below
     * from reaching onDeviceRemoved and starting a new Bluetooth scan. The listener, deviceType
     * and callbacks are kept, so startMidi can be called again.
     */
    fun disconnect() {
        midiManager?.unregisterDeviceCallback(midiDeviceListener)
        BluetoothStateRegistry.instance.unregisterStateReceiver(context)
        scanCallback?.let { bluetoothAdapter?.bluetoothLeScanner?.stopScan(it) }
        scanCallback = null
        if (outputPort != null && outputReceiver != null) {
            outputPort!!.disconnect(outputReceiver)
        }
        outputPort = null
        midiDevice?.close()
        midiDevice = null
        bluetoothMidiDevice?.close()
        bluetoothMidiDevice = null
    }

    /**
     * Passing null stops note forwarding. onSend reads this field for each message, so the
     * listener can be set before or after startMidi.
     */
    fun setNoteListener(listener: ((Int, Int, NoteMessage.NoteState, Int) -> Unit)?) {
        this.listener = listener
    }

    fun setChannel(channel: Int) {
        this.channel = channel
    }

    /**
     * Octaves count from -1, so note 60 is C4. For 61, 61 % 12 = 1 gives "C#" and 61 / 12 - 1 = 4,
     * so the result is "C#4". Note 0 gives "C-1".
     */
    fun getNoteName(node: Int): String {
        return notesWithSharps[node % 12] + (node / 12 - 1).toString()
    }
}
