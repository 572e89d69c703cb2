package unnamed;

class SaveAction implements ActionHandler3 {
    final DeliveryVisualEditor owner;

    SaveAction(final DeliveryVisualEditor inner) {
        this.owner = inner;
    }

    @Override
    public void perform(final DocumentEvent e) {
        // Does nothing while saveLock is held; any Throwable from saving is printed.
        if (!this.owner.saveLock.isLocked()) {
            try {
                this.owner.saveDocument(true);
            } catch (final Throwable ex) {
                ex.printStackTrace();
            }
        }
    }
}
