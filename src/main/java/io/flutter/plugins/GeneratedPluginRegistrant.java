package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Generated file. Adds each FlutterPlugin of the app to the engine.
 */
public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
        flutterEngine.getPlugins().add(new base.plugin.PluginHost());
        flutterEngine.getPlugins().add(new app.lorleza.LorleZaPlugin());
        flutterEngine.getPlugins().add(new jalvonix.JalvoNixPlugin());
        flutterEngine.getPlugins().add(new flutter.plugin.NoOpFlutterPlugin());
        flutterEngine.getPlugins().add(new app.photopicker.PhotoPickerPlugin());
        flutterEngine.getPlugins().add(new pay.PayFlutterPlugin());
    }
}
