/*
 * Encrypts data with SM2 under a raw 65-byte uncompressed public key and returns the ciphertext as
 * C1C3C2. encrypt checks its inputs, rebuilds the key point on sm2p256v1, encrypts with a fresh
 * SecureRandom, then moves the 32-byte digest C3 ahead of C2.
 */
package crypto;

import java.math.BigInteger;
import java.security.SecureRandom;

import lombok.SneakyThrows;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.jce.ECNamedCurveTable;
import org.bouncycastle.jce.spec.ECParameterSpec;
import org.bouncycastle.math.ec.ECPoint;

/**
 * SM2 公钥加密，输出为 C1C3C2 排列
 */
public final class Sm2Util {

    static {
        // A process-wide system property, set once when the class loads, that BouncyCastle's ASN.1
        // integer parsing reads.
        System.setProperty("org.bouncycastle.asn1.allow_unsafe_integer", "true");
    }

    public static final byte[] defaultUserId = "1234567812345678".getBytes();

    public static Sm2Util newInstance() {
        return new Sm2Util();
    }

    /**
     * A null key or null data gives E10400, empty data gives E10415, a key length other than 65
     * gives E10417, and a first key byte other than 0x04 gives E10403.
     */
    @SneakyThrows
    public static byte[] encrypt(byte[] publicKey, byte[] data) {
        if (null == publicKey) {
            throw new CryptoException(CryptoErrorCode.E10400);
        }
        if (null == data) {
            throw new CryptoException(CryptoErrorCode.E10400);
        }
        if (0 == data.length) {
            throw new CryptoException(CryptoErrorCode.E10415);
        }
        // 公钥格式校验
        if (65 != publicKey.length) {
            throw new CryptoException(CryptoErrorCode.E10417);
        }
        if (4 != publicKey[0]) {
            throw new CryptoException(CryptoErrorCode.E10403);
        }
        ECPublicKeyParameters pubKey;
        // 公钥格式: 前缀 04 (1Byte) + xBigInteger 32Byte + yBigInteger 32Byte
        try {
            byte[] xBytes = new byte[32];
            byte[] yBytes = new byte[32];
            System.arraycopy(publicKey, 1, xBytes, 0, 32);
            System.arraycopy(publicKey, 33, yBytes, 0, 32);

            // Signum 1 reads each 32-byte half as unsigned, so a set high bit cannot make a
            // coordinate negative.
            BigInteger x = new BigInteger(1, xBytes);
            BigInteger y = new BigInteger(1, yBytes);
            ECPoint point = ECNamedCurveTable.getParameterSpec("sm2p256v1").getCurve().createPoint(x, y);
            ECParameterSpec sm2Spec = ECNamedCurveTable.getParameterSpec("sm2p256v1");
            ECDomainParameters domainParams = new ECDomainParameters(sm2Spec.getCurve(), sm2Spec.getG(),
                    sm2Spec.getN(), sm2Spec.getH(), sm2Spec.getSeed());
            pubKey = new ECPublicKeyParameters(point, domainParams);
        } catch (Exception ex) {
            // Any failure while building the point or the key parameters becomes E10416, and the
            // cause is dropped.
            throw new CryptoException(CryptoErrorCode.E10416);
        }

        // This engine emits C1 (65 bytes) + C2 (data length) + C3 (32 bytes), so its output is
        // data.length + 97 bytes.
        SM2Engine sm2EngineC1C2C3 = new SM2Engine();
        SecureRandom secureRandom = new SecureRandom();
        ParametersWithRandom withRandom = new ParametersWithRandom(pubKey, secureRandom);
        sm2EngineC1C2C3.init(true, withRandom);
        try {
            byte[] bytesC1C2C3 = sm2EngineC1C2C3.processBlock(data, 0, data.length);
            if (null == bytesC1C2C3 || bytesC1C2C3.length < 97) {
                throw new CryptoException(CryptoErrorCode.E10406);
            }
            byte[] bytesC1C3C2 = new byte[bytesC1C2C3.length];
            System.arraycopy(bytesC1C2C3, 0, bytesC1C3C2, 0, 65); // C1
            // Example: 10 data bytes give 107 output bytes; C3 moves from 75–106 to 65–96, and C2
            // moves from 65–74 to 97–106.
            System.arraycopy(bytesC1C2C3, bytesC1C2C3.length - 32, bytesC1C3C2, 65, 32);  // C3
            System.arraycopy(bytesC1C2C3, 65, bytesC1C3C2, 65 + 32, bytesC1C2C3.length - 65 - 32); // C2
            return bytesC1C3C2;
        } catch (InvalidCipherTextException ex) {
            throw new CryptoException(CryptoErrorCode.E10200, ex);
        }
    }

}
