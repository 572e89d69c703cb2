package unnamed;

/**
 * The POS document service over the VAT rates failed.
 */
public class PosDocumentServiceException extends Exception {

    public PosDocumentServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
