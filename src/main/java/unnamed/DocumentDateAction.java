package unnamed;

/**
 * Opens the calendar of an external issue's date of issue.
 */
class DocumentDateAction implements ActionHandler3 {

    final ExternalIssueForm owner;

    DocumentDateAction(ExternalIssueForm owner) {
        this.owner = owner;
    }

    @Override
    public void perform(DocumentEvent event) {
        owner.documentDateSpinner.getIconButton().doClick();
    }
}
