/*
 * Holds the Activity from the Flutter activity binding so subclasses and callers can read it.
 * Attach and reattach store the binding's Activity, and both kinds of detach set it back to null,
 * so every getter returns null while no Activity is attached.
 */
package base.plugin

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding

open class ActivityHolder :ActivityAware {
    protected var activity: Activity? = null


    override fun onDetachedFromActivityForConfigChanges() {
        activity = null
    }

    val currentActivity: Activity? get() {
        return activity
    }

    val attachedActivity: Activity? get() {
        return activity
    }

    val lifecycleActivity: LifecycleOwner? get() {
        // This cast is unchecked: it throws ClassCastException if the stored Activity does not
        // implement LifecycleOwner, and it returns null only when no Activity is stored.
        return activity as LifecycleOwner?
    }

    fun currentActivity(): Activity? = activity

    fun currentOwner(): LifecycleOwner? = lifecycleActivity

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        activity = binding.getActivity()
    }

    open fun onDetachedFromEngine() {
    }

    override fun onDetachedFromActivity() {
        activity = null
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.getActivity()
    }
}
