package channel

import io.flutter.plugin.common.BinaryMessenger

/**
 * Holds the engine's messenger, stored by MainActivity.configureFlutterEngine, for code that
 * talks to Dart outside a plugin.
 */
object ChannelHub {
    lateinit var messenger: BinaryMessenger
}
