/*
 * Closes the dialog owning the handler's keyboard, queued on the event thread after Enter submits
 * a code.
 */
package unnamed;

class ClosePanelTask implements Runnable {
    final DigitKeyHandler2 handler;

    ClosePanelTask(DigitKeyHandler2 keyHandler) {
        handler = keyHandler;
    }

    @Override
    public void run() {
        handler.keyboard.owner.close();
    }
}
