/*
 * Dialog callbacks for the editor. Finishing ends editing and then deactivates the editor, in that
 * order. Saving pushes the editor's state through synchronize(true) and shows a localized error
 * dialog if that throws.
 */
package unnamed;

class DialogListener implements DialogCallbacks {

    @Override
    public void onFinish() {

        owner.finishEditing();
        owner.setActive(false);

    }

    @Override
    public void onSave() {

        // While the view is suspended, the save request is dropped without any message.
        if(owner.viewState.isSuspended()) return;

        try {

            owner.synchronize(true);

        }
        catch(DocumentListException ex) {
            ex.printStackTrace();
            // The error dialog gets a localized title, the exception's localized message and the
            // exception itself.
            owner.dialogs.showError(Translations.getBundle().getString("TVEInternalOrder.Blad_podczas_zapisu_dokumentu"), ex.getLocalizedMessage(), ex);
        }
    }

    DialogListener(DeliveryVisualEditor owner) {
        this.owner = owner;
    }

    /** Every stock editor is a DeliveryVisualEditor; the customer order's actions name it by its base. */
    DialogListener(RecipientOrderEditor owner) {
        this((DeliveryVisualEditor) owner);
    }

   
    private final DeliveryVisualEditor owner;
}
