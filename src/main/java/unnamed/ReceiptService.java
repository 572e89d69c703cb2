package unnamed;

/**
 * The receipts of the gastro shift: whether the shift is kept on the receipt tab, and in which
 * mode the settings run it; a saved receipt leaves the frozen receipts' buffer.
 */
public class ReceiptService {

    /** The receipt saved under the buffer id leaves the frozen receipts' buffer (from the database too when asked). */
    public void update(int bufferId, boolean deleteFromDb) throws CashierException {
        pl.com.galnolix.pcpos7.application.main.PosApplication.getInstance().getFrozenReceiptBuffer().removeFrozen(bufferId, deleteFromDb);
    }

    public GastroShiftMode getMode() {
        return Settings.getDisplayConfig().getCashierGastroShift();
    }

    public boolean isOnReceiptTab() {
        GastroShiftMode mode = getMode();
        return mode == GastroShiftMode.YES_ON_RECEIPT_TAB || mode == GastroShiftMode.YES_ON_RECEIPT_TAB_DEF;
    }
}
