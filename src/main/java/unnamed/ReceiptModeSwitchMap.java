/*
 * Maps ReceiptMode ordinals to case numbers: BEZ_PARAGONOW 1, BRAK 2, PELNA 3, all others 0. Each
 * entry has its own try, so a constant missing at run time leaves its slot 0.
 */
package unnamed;

class ReceiptModeSwitchMap {
    static final int[] $SwitchMap$unnamed$ReceiptMode = new int[ReceiptMode.values().length];

    static {
        try {
            ReceiptModeSwitchMap.$SwitchMap$unnamed$ReceiptMode[ReceiptMode.BEZ_PARAGONOW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ReceiptModeSwitchMap.$SwitchMap$unnamed$ReceiptMode[ReceiptMode.BRAK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ReceiptModeSwitchMap.$SwitchMap$unnamed$ReceiptMode[ReceiptMode.PELNA.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
