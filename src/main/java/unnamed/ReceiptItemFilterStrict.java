/*
 * Decides which tabs the gastro cashier workspace accepts, may close and may select; unlike the
 * plain receipt filter it always accepts disabled receipts, always rejects sales panels, and can
 * accept a receipt while no enabled receipt tab exists.
 */
package unnamed;

/**
 * A selection filter for use in the gastro cashier tabs.
 * 
 */
class ReceiptItemFilterStrict implements ItemFilter 
{
    private boolean allowEmpty;
    final MainAppFrame mainFrame;

    public ReceiptItemFilterStrict(MainAppFrame mainFrame, boolean allowEmpty) {
        this.mainFrame = mainFrame;
        this.allowEmpty = false;
        this.allowEmpty = allowEmpty;
    }

    @Override
    public boolean accept(DialogContent item, DialogContent [] tabs) {
        if (item instanceof ProductListModel) {

            if (( (ProductListModel) item ).isDisabled()) {
                // a disabled receipt is always accepted
                return true;
            }

            int count = 0;
            for (int i = 0; i < tabs.length; i++) {                
                if (tabs[i] instanceof ProductListModel && !((ProductListModel)tabs[i]).isDisabled()) {
                   count++;
                }
            }
            // Example: tabs holding only a disabled receipt and a sales panel give count 0, so the
            // item is accepted only when allowEmpty is set.
            if (count == 0) {
                if (allowEmpty) {
                    return true;
                }
                return false;
            }
        } else if (item instanceof SalesPanel) {
            return false;
        } else if (tabs.length == 0) {
            return false;
        }
        
        return true;
    }

    @Override
    public boolean canClose( DialogContent Tab ) 
    {    
        // Blokujemy możliwość zamknięcia tabuły dokumentu w trybie "Tylko do odczytu"
        if(Tab instanceof InventoryDocumentPanel && MessageDialogs.getInstance().isConfirmEnabled())
        if(((InventoryDocumentPanel)Tab).isReadOnly())
            return false;

        return true;
    }

    @Override
    public boolean canSelect(DialogContent tab) 
    {
        // A locked receipt tab cannot be selected; every other tab can.
        if(tab instanceof ProductListModel)
        if(((ProductListModel)tab).isLocked()) 
            return false;

        return true;
    }
}
