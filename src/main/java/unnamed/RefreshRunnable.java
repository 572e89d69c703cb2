/*
 * Runnable that re-activates the owner's scan input and then asks it for input. setActive comes
 * first so the request goes to an input that is already active.
 */
package unnamed;

// /////////////////////////////////////////////////////////////////////////////
// ReceiptResult inner instances
// /////////////////////////////////////////////////////////////////////////////
class RefreshRunnable implements Runnable {

    final ReceiptResult owner;

    RefreshRunnable(final ReceiptResult receipt) {
        owner = receipt;
    }

    @Override
    public void run() {
        owner.scanInput.setActive(true);
        owner.scanInput.requestInput();
    }

}
