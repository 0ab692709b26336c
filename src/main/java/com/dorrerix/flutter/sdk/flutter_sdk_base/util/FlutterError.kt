/*
 * An exception type that carries only a message, kept by @Keep from code shrinking.
 */
package com.dorrerix.flutter.sdk.flutter_sdk_base.util

import androidx.annotation.Keep

@Keep
class FlutterError(message: String): Exception(message)
