/*
 * Receives analytics events and error reports from Flutter. Events are passed to the application
 * context, as a ChannelListener, only while an activity is attached. Android and Flutter errors
 * both go through reportError, which wraps Flutter's message in a FlutterError, replaces its stack
 * with frames rebuilt from Flutter's maps, and hands it to CrashReporter. Methods named for iOS do
 * nothing here.
 */
package app.flutter.bridge

import app.utils.showShortToast
import base.plugin.ActivityHolder
import base.plugin.ChannelListener
import com.dorrerix.flutter.sdk.flutter_sdk_base.util.FlutterError
import crash.CrashReporter
import io.flutter.embedding.engine.plugins.FlutterPlugin
import app.pigeon.AnalyticsMessages.AnalyticsApi
import sdk.SdkSettings

/**
 * Flutter 与原生的崩溃处理互通
 */
class FlutterCrashHandler(private val flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) : ActivityHolder(), AnalyticsApi {

    override fun setUpUMIOS(appKey: String, channel: String) {

    }

    override fun setBuglyUserIdAndroid(userId: String) {
        CrashReporter.setUserId(userId)
    }

    override fun startEventIOS(eventName: String) {

    }

    override fun endEventIOS(eventName: String) {

    }

    override fun onEvent(eventName: String) {
        // Events that arrive while no activity is attached are dropped without notice.
        currentActivity ?: return
        (flutterPluginBinding.applicationContext as ChannelListener).onEvent(eventName)
    }

    override fun onEventParameters(eventName: String, eventParameters: Map<String, String>) {
        currentActivity ?: return
        (flutterPluginBinding.applicationContext as ChannelListener).onEventWithParams(eventName, eventParameters)
    }

    override fun reportErrorAndroid(exception: String, stackTraceElements: List<Map<String, String>>, reason: String, information: String) {
        reportError(exception, stackTraceElements, reason, information)
    }

    override fun reportFlutterError(exception: String, stackTraceElements: List<Map<String, String>>, reason: String, information: String) {
        reportError(exception, stackTraceElements, reason, information)
    }

    override fun reportErrorIOS(errorMsg: String) {

    }

    fun reportError(exception: String, stackTraceElements: List<Map<String, String>>, reason: String, information: String) {
        // In debug builds a short toast warns when the reporter isn't initialized, and the report
        // is still sent below.
        if (SdkSettings.isDebug() && !CrashReporter.isInitialized()) {
            currentActivity?.showShortToast("没有初始化AcmeReporter")
        }

        // Exception "StateError", reason "during build" and information "x" give "StateError.
        // Error thrown during build. information: x".
        val message = "$exception. Error thrown $reason. information: $information"
        // From here on, this local shadows the exception string parameter.
        val exception = FlutterError(message)
        val stackTrace: MutableList<StackTraceElement> = ArrayList()
        // Frames that can't be built are skipped by mapNotNull, and the rest keep Flutter's order.
        stackTrace.addAll(stackTraceElements.mapNotNull {
            buildStackTraceElement(it)
        })
        // This replaces the stack the JVM captured in this method, so the report shows the Flutter
        // frames instead.
        exception.stackTrace = stackTrace.toTypedArray()
        CrashReporter.report(exception)
    }

    /**
     * Reads the keys "class", "method", "file" and "line". A missing class becomes "" and a
     * missing line becomes 0. A non-numeric line, or a missing method that StackTraceElement
     * rejects as null, throws and yields null. For example, {class: Foo, method: bar, file:
     * foo.dart, line: 12} gives Foo.bar(foo.dart:12).
     */
    fun buildStackTraceElement(errorElement: Map<String, String>): StackTraceElement? {
        try {
            val file = errorElement["file"]
            val lineStr = errorElement["line"]
            val clazz = errorElement["class"]
            val method = errorElement["method"]

            return StackTraceElement(clazz ?: "", method, file, lineStr?.toInt() ?: 0)
        } catch (e: Exception) {
            return null
        }
    }
}
