package pigeon;

import td.o_2;

/**
 * applink跳转支持的消息编解码器
 */
public class AppLinkUrlFlutterApiCodec extends o_2 {
    public static final AppLinkUrlFlutterApiCodec INSTANCE = new AppLinkUrlFlutterApiCodec();
}
