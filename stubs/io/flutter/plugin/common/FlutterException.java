// Stand-in for the Flutter engine's io.flutter.plugin.common.FlutterException: the error that a
// method call's error envelope carries.
package io.flutter.plugin.common;

public class FlutterException extends RuntimeException {
    public final String code;
    public final Object details;

    FlutterException(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
