/*
 * Forwards process-wide foreground and background transitions to Flutter through
 * AppStatusFlutterApi. Observation is tied to activity attachment: onAttach registers with the
 * ProcessLifecycleOwner lifecycle, and onDetach unregisters.
 */
package com.dorrerix.flutter.sdk.flutter_sdk_practice.pigeonsimpl

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import base.plugin.ActivityHolder
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import pigeon.AppStatusFlutterApi

class AppStatusApiImpl(
    flutterPluginBinding: FlutterPlugin.FlutterPluginBinding
) : ActivityHolder(), LifecycleObserver {

    private val flutterApi = AppStatusFlutterApi(flutterPluginBinding.binaryMessenger)

    override fun onAttach(binding: ActivityPluginBinding) {
        super.onAttach(binding)
        // Adding an observer replays lifecycle events up to the current state, so onForeground can
        // fire immediately if the app is already started.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onDetach() {
        super.onDetach()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }
    /**
     * The process ON_STOP comes after the app's last activity stops, not after each activity
     * stops.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onBackground() {
        flutterApi.onStop {}
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onForeground() {
        flutterApi.onStart {}
    }
}
