package unnamed;

/**
 * Opens the calendar of an external issue's release date.
 */
class ReleaseDateAction implements ActionHandler3 {

    final ExternalIssueForm owner;

    ReleaseDateAction(ExternalIssueForm owner) {
        this.owner = owner;
    }

    @Override
    public void perform(DocumentEvent event) {
        owner.issueDateSpinner.getIconButton().doClick();
    }
}
