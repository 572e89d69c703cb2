package unnamed;

/**
 * Opens a document shown for viewing for editing: the editor's action bar (the one given) gets the
 * buttons of editing.
 */
class EditAction implements ActionHandler3 {

    final DeliveryVisualEditor owner;

    EditAction(DeliveryVisualEditor owner, ActionBar actionBar) {
        this.owner = owner;
    }

    @Override
    public void perform(DocumentEvent event) {
        owner.switchEditing(true);
    }
}
