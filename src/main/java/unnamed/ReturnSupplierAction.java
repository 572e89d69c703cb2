package unnamed;

/** The supplier action of the return to a supplier: opens the supplier list. */
class ReturnSupplierAction implements ActionHandler3 {

    final SupplierReturnEditor editor;

    ReturnSupplierAction(SupplierReturnEditor editor) {
        this.editor = editor;
    }

    @Override
    public void perform(DocumentEvent event) {
        editor.selectSupplier();
    }
}
