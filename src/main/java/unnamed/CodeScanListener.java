package unnamed;

/**
 * Takes a code that the barcode scanner read (ScannerService), or that was typed key by key.
 */
interface CodeScanListener {

    void codeScanned(String code);
}
