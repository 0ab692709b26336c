package crypto;

/**
 * Thrown by Sm2Util and Sm4Util; the code tells which check or step failed.
 */
public class CryptoException extends Exception {
    public final CryptoErrorCode code;

    public CryptoException(CryptoErrorCode code) {
        super(code.name() + ": " + code.message);
        this.code = code;
    }

    public CryptoException(CryptoErrorCode code, Throwable cause) {
        super(code.name() + ": " + code.message, cause);
        this.code = code;
    }
}
