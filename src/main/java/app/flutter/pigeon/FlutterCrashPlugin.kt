/*
 * Receives error reports and analytics events from Flutter on Android. A reported error becomes a
 * FlutterError whose stack trace is rebuilt from per-frame maps and then handed to CrashReporter.
 * Events go to the application object, and the iOS-named methods do nothing here.
 */
package app.flutter.pigeon

import app.pigeon.AnalyticsMessages
import sdk.SdkSettings
import base.plugin.ActivityHolder as BasePigeonImpl
import com.dorrerix.flutter.sdk.flutter_sdk_base.DorrerixFlutterApplication
import com.dorrerix.flutter.sdk.flutter_sdk_base.util.FlutterError
import crash.CrashReporter
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import app.utils.showToast

class FlutterCrashPlugin(val flutterPluginBinding: FlutterPluginBinding):BasePigeonImpl(),AnalyticsMessages.AnalyticsApi {

    fun parseStackTraceElement(errorElementMap: Map<String, String?>): StackTraceElement? {
        try {
            val fileName = errorElementMap["file"]
            val lineNumberString = errorElementMap["line"]
            val declaringClass = errorElementMap["class"] ?: ""
            val methodName = errorElementMap["method"]

            val lineNumber = lineNumberString?.toInt() ?: 0

            return StackTraceElement(declaringClass, methodName, fileName, lineNumber)
        } catch (e: Exception) {
            return null
        }
    }

    fun reportError(
        message: String,
        errorElements: List<Map<String, String?>>,
        errorType: String,
        fullStackTrace: String
    ) {
        // In debug builds, a toast warns when CrashReporter is not initialized, but the report
        // below is still sent.
        if (SdkSettings.isDebug() && !CrashReporter.isInitialized()) {
            activity?.showToast("没有初始化DemoReporter")
        }
        // With message m, errorType t and fullStackTrace s, the text is "m. Error thrown t.
        // information: s".
        val combinedMessage = "$message. Error thrown $errorType. information: $fullStackTrace"
        val throwable = FlutterError(combinedMessage)

        // Frames that fail to parse are dropped instead of failing the whole report.
        val stackTraceElements = errorElements.mapNotNull { parseStackTraceElement(it) }
        throwable.stackTrace = stackTraceElements.toTypedArray()

        CrashReporter.report(throwable)
    }



    override fun setUpUMIOS(appKey: String, channel: String) {
    }

    override fun startEventIOS(eventName: String) {
    }

    override fun endEventIOS(eventName: String) {
    }

    override fun onEvent(eventName: String) {
        // Events are forwarded only while an activity is attached. The application context must be
        // a DorrerixFlutterApplication or the cast throws.
        activity?.let {
            (flutterPluginBinding.applicationContext as  DorrerixFlutterApplication).onEvent(eventName)
        }
    }

    override fun onEventParameters(eventName: String, eventParameters: MutableMap<String, String>) {
        activity?.let {
            (flutterPluginBinding.applicationContext as  DorrerixFlutterApplication).onEventWithParams(eventName,eventParameters)
        }
    }

    override fun setBuglyUserIdAndroid(userId: String) {
        CrashReporter.setUserId(userId)
    }

    override fun reportErrorIOS(errorMsg: String) {
    }

    /**
     * reason fills errorType and information fills fullStackTrace in reportError.
     */
    override fun reportFlutterError(exception: String, stackTraceElements: MutableList<Map<String, String?>>, reason: String, information: String) {
        reportError(exception, stackTraceElements, reason, information)
    }

    override fun reportErrorAndroid(exception: String, stackTraceElements: MutableList<Map<String, String?>>, reason: String, information: String) {
        reportError(exception, stackTraceElements, reason, information)
    }
}
