/*
 * Lists the scale's protocol commands, each with a table code, the kind byte sent in a request
 * (0x4B to read, 0x4C to write) and the function byte MedesaResponse expects in the reply, which
 * is the kind plus 0x80.
 */
package unnamed;

enum MedesaCommand {
// polecenia protokołu wagi

    BarcodeRead(28, 0x4B, 0xCB),
    BarcodeWrite(28, 0x4C, 0xCC),
    BigBitmapWrite(39, 0x4C, 0xCC),
    /**
     * Else, with code -1, marks packets that were not built from a real command.
     */
    Else(-1, 0, 0),
    KeyShortcutRead(4, 0x4B, 0xCB),
    KeyShortcutWrite(4, 0x4C, 0xCC),
    PrintHeaderRead(0, 0x4B, 0xCB),
    PrintHeaderWrite(0, 0x4C, 0xCC),
    ProductGroupRead(2, 0x4B, 0xCB),
    ProductGroupWrite(2, 0x4C, 0xCC),
    ProductRead(1, 0x4B, 0xCB),
    ProductWrite(1, 0x4C, 0xCC),
    ReceiptsDelete(30, 0x4C, 0xCC),
    ReceiptsOperationRead(31, 0x4B, 0xCB),
    ReceiptsTotalizerRead(30, 0x4B, 0xCB),
    SmallBitmapWrite(38, 0x4C, 0xCC);
    private int code;
    int function;
    private int kind;

    MedesaCommand(int aCode, int aType, int aFunction) {
	code = aCode;
	kind = aType;
	function = aFunction;
    }

    int getCode() {
	return code;
    }

    int getKind() {
	return kind;
    }
}
// MedesaCommand

// <EOF>
