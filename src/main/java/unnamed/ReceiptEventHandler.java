/*
 * Passes each message text, with the print document, to the screen's message handler; the title is
 * ignored. An empty message queues a receipt refresh on the event thread when auto refresh is
 * enabled.
 */
package unnamed;

import java.awt.EventQueue;

class ReceiptEventHandler implements MessageListener {
    private final PrintPlugin document;
    
    final ReceiptScreen screen;
    
    @Override
    public void onMessage(String title, String message) {
        ReceiptScreen.handleMessage(this.screen, message, this.document);
        if (message.length() == 0 && Settings.getCurrent().isAutoRefreshEnabled())
            EventQueue.invokeLater(new ReceiptRefreshTask2(this)); 
    }
    
    ReceiptEventHandler(ReceiptScreen screen, PrintPlugin document) {
        this.screen = screen;
        this.document = document;
    }
}
