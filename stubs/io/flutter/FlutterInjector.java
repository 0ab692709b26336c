// Stand-in for the Flutter engine's io.flutter.FlutterInjector: the loader that names Flutter assets.
package io.flutter;

public final class FlutterInjector {
    private static final FlutterInjector INSTANCE = new FlutterInjector();
    private final FlutterLoader loader = new FlutterLoader();

    public static FlutterInjector instance() {
        return INSTANCE;
    }

    public FlutterLoader flutterLoader() {
        return loader;
    }

    /** Flutter's assets lie under flutter_assets/ in the APK's assets. */
    public static final class FlutterLoader {
        public String getLookupKeyForAsset(String asset) {
            return "flutter_assets/" + asset;
        }
    }
}
