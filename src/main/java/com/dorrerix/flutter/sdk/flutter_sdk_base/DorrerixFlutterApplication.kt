package com.dorrerix.flutter.sdk.flutter_sdk_base

/** The app's one Application (app.flutter.FlutterSdkApplication), under the name the base plugins cast to. */
typealias DorrerixFlutterApplication = app.flutter.FlutterSdkApplication
