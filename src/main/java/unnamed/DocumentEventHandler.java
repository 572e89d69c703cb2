/*
 * Passes each value change to the screen's message handler together with its print document. For
 * an empty variable id it also queues a receipt refresh on the event thread when auto refresh is
 * on.
 */
package unnamed;

import java.awt.EventQueue;

class DocumentEventHandler implements ValueListener {
    private final PrintPlugin document;
    
    final ReceiptScreen screen;
    
    @Override
    public void onValueChanged(Amount value, String varId) {
        ReceiptScreen.handleMessage(this.screen, varId, this.document);
        if (varId.length() == 0 && Settings.getCurrent().isAutoRefreshEnabled())
            EventQueue.invokeLater(new DocumentRefreshTask(this)); 
    }
    /**
     * Entered values are handled the same way as changed ones.
     */
    @Override public void valueEntered(Amount value, String varId) { onValueChanged(value, varId); }
    
    DocumentEventHandler(ReceiptScreen screen, PrintPlugin document) {
        this.screen = screen;
        this.document = document;
    }
}
