// Stand-in for the Flutter engine's io.flutter.plugin.common.PluginRegistry (its listeners).
package io.flutter.plugin.common;

import android.content.Intent;

public interface PluginRegistry {
    interface ActivityResultListener {
        /** True when the result was consumed. */
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
