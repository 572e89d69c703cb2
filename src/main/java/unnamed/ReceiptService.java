package unnamed;

/**
 * The receipts of the gastro shift: whether the shift is kept on the receipt tab, and in which
 * mode the settings run it.
 */
public class ReceiptService {

    public GastroShiftMode getMode() {
        return Settings.getDisplayConfig().getCashierGastroShift();
    }

    public boolean isOnReceiptTab() {
        GastroShiftMode mode = getMode();
        return mode == GastroShiftMode.YES_ON_RECEIPT_TAB || mode == GastroShiftMode.YES_ON_RECEIPT_TAB_DEF;
    }
}
