/*
 * Lists the four command kinds that BarcodeCommand.toString turns into text, each with its own
 * leading letter.
 */
package unnamed;

public enum BarcodeType {
    LINE, C128, QR_CODE, GRAPHIC_NO
}
