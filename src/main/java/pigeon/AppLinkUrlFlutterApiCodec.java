/*
 * Supplies one shared StandardMessageCodec instance for the app-link upload-file channel.
 */
package pigeon;

import io.flutter.plugin.common.StandardMessageCodec;

/**
 * applink跳转支持的消息编解码器
 */
public class AppLinkUrlFlutterApiCodec extends StandardMessageCodec {
    public static final AppLinkUrlFlutterApiCodec INSTANCE = new AppLinkUrlFlutterApiCodec();
}
