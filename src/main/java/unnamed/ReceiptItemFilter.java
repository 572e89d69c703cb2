package unnamed;

/**
 * A selection filter for use in tabs.
 * 
 */
class ReceiptItemFilter implements ItemFilter 
{
    final MainAppFrame mainFrame;

    /**
     * Creates a new instance of {@link ReceiptItemFilter}.
     *
     * @param mainFrame the main application window
     */
    ReceiptItemFilter(MainAppFrame mainFrame) {
        this.mainFrame = mainFrame;
    }

    /**
     * A product list item is accepted only if the tabs hold at least one product list that is not
     * disabled. Any other item needs at least one tab. Empty tabs reject both kinds.
     */
    @Override
    public boolean accept(DialogContent item, DialogContent[] tabs) {
        if (item instanceof ProductListModel) {
            int count = 0;
            for (int i = 0; i < tabs.length; i++) {                
                if (tabs[i] instanceof ProductListModel && !((ProductListModel)tabs[i]).isDisabled()) {
                    count++;
                }
            }
            if (count == 0) {
                return false;
            }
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
        // Only a locked product list is refused; every other tab can be selected.
        if(tab instanceof ProductListModel)
        if(((ProductListModel)tab).isLocked()) 
            return false;

        return true;
    }
}
