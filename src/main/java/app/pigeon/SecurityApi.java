package app.pigeon;

/**
 * Generated interface from Pigeon that represents a handler of messages from Flutter.
 */
public interface SecurityApi {
    /**
     * 发送短信验证码
     */
    void captchaSMS(String phoneNumber, Boolean bind, SecurityCallback<String> callback);

    /**
     * 销毁账户密钥
     */
    void destroyAccountKey(SecurityCallback<String> callback);

    /**
     * 解密数据
     */
    void decryptSmartScore(byte[] request, SecurityCallback<byte[]> callback);

    /**
     * 解密数据
     */
    void decryptString(String request, SecurityCallback<String> callback);

    /**
     * 加密数据
     */
    void encryptString(String request, SecurityCallback<String> callback);

    /**
     * The Boolean passed to the callback is sent back as the only reply element, so calling the
     * callback once per request matters here too.
     */
    void verifyRequest(String content, String sign, SecurityCallback<Boolean> callback);

    /**
     * 解密文件
     */
    void decryptFileWithPath(String encryptedFilePath, String decryptedFilePath, SecurityCallback<Void> callback);
}
