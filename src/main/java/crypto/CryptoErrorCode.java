package crypto;

/**
 * The failures of the SM2 and SM4 helpers, each with its message.
 */
public enum CryptoErrorCode {
    E10200("SM2 encryption failed"),
    E10204("SM4 encryption failed"),
    E10205("SM4 decryption failed"),
    E10400("argument is null"),
    E10403("public key does not start with 04"),
    E10406("SM2 cipher text too short"),
    E10408("nothing to encrypt"),
    E10409("cipher text length is not a multiple of 16"),
    E10410("SM4 key is not 16 bytes"),
    E10411("initial vector is not 16 bytes"),
    E10415("data is empty"),
    E10416("public key is not a point of sm2p256v1"),
    E10417("public key is not 65 bytes");

    public final String message;

    CryptoErrorCode(String message) {
        this.message = message;
    }
}
