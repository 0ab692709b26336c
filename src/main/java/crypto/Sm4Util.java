/*
 * Runs SM4 in CBC mode with PKCS5 padding through the BC provider, encrypting or decrypting by
 * optMode after it checks the key, the IV and the shape of the data. Any optMode other than
 * Cipher.ENCRYPT_MODE is checked and reported as decryption.
 */
package crypto;

import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import lombok.SneakyThrows;

public final class Sm4Util {

    /**
     * sm4相关操作，包含sm4加密和sm4解密两个操作
     *
     * @param sm4Key     sm4 加密/解密密钥
     * @param initVector 初始向量
     * @param inputData  需要计算的数据
     * @param optMode    加密/解密模式
     * @return 返回计算后的数据
     */
    @SneakyThrows
    public static byte[] cipher(byte[] sm4Key, byte[] initVector, byte[] inputData, int optMode) {
        // 验证参数
        if (null == sm4Key || sm4Key.length != 16) {
            throw new CryptoException(CryptoErrorCode.E10410);
        }
        if (null == inputData) {
            throw new CryptoException(CryptoErrorCode.E10400);
        }
        if (null == initVector) {
            throw new CryptoException(CryptoErrorCode.E10411);
        }
        int dataLength = inputData.length;
        if (optMode == Cipher.ENCRYPT_MODE) { // 加密模式
            if (dataLength <= 0) {
                throw new CryptoException(CryptoErrorCode.E10408);
            }
        } else {    // 解密模式
            // CBC ciphertext is whole 16-byte blocks, so a 20-byte input is rejected here before
            // it reaches the cipher.
            if (dataLength <= 0 || (inputData.length % 16 != 0)) {
                throw new CryptoException(CryptoErrorCode.E10409);
            }
        }
        if (initVector.length != 16) {
            throw new CryptoException(CryptoErrorCode.E10411);
        }
        AlgorithmParameterSpec ivSpec = new IvParameterSpec(initVector);
        try {
            // This call fails if the BC provider is not registered; that failure, like bad
            // padding, lands in the catch below. Encryption always adds padding: 16 bytes in give
            // 32 bytes out, and 20 bytes in also give 32.
            Cipher cipher = Cipher.getInstance("SM4/CBC/PKCS5Padding", "BC");
            cipher.init(optMode, new SecretKeySpec(sm4Key, "SM4"), ivSpec);
            return cipher.doFinal(inputData);
        } catch (final Exception e) {
            if (optMode == Cipher.ENCRYPT_MODE) { // 加密模式
                throw new CryptoException(CryptoErrorCode.E10204, e);
            } else {    // 解密模式
                throw new CryptoException(CryptoErrorCode.E10205, e);
            }
        }
    }
}
