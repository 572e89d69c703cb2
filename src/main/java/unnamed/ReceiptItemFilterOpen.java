package unnamed;

/**
 * A selection filter for use in service mode.
 * 
 */
class ReceiptItemFilterOpen implements ItemFilter 
{
    final MainAppFrame mainFrame;
    
    /**
     * Creates a new instance of {@link ReceiptItemFilterOpen}.
     * 
     * @param mainFrame the main application window
     */
    ReceiptItemFilterOpen(MainAppFrame mainFrame) {
         this.mainFrame = mainFrame;
    }

    /**
     * Any item is accepted once at least one tab exists; empty tabs reject it.
     */
    @Override
    public boolean accept(DialogContent item, DialogContent[] tabs) {        
        if (tabs.length == 0) {
            return false;
        }
        
        return true;
    }

    /**
     * Unlike the cashier filter, no tab is ever kept open or blocked from selection.
     */
    @Override
    public boolean canClose( DialogContent Tab ) 
    {
        return true;
    }

    @Override
    public boolean canSelect(DialogContent tab) 
    {
        return true;
    }
}
