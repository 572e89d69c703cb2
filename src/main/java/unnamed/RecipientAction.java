package unnamed;

/**
 * Opens the list that an external issue's recipient is chosen from.
 */
class RecipientAction implements ActionHandler3 {

    final ExternalIssueForm owner;

    RecipientAction(ExternalIssueForm owner) {
        this.owner = owner;
    }

    @Override
    public void perform(DocumentEvent event) {
        owner.showRecipientDialog();
    }
}
