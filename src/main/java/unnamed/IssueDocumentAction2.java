package unnamed;

class IssueDocumentAction2 implements ActionHandler3 {
    final InternalIssueEditor owner;

    IssueDocumentAction2(final InternalIssueEditor inner) {
        this.owner = inner;
    }

    @Override
    public void perform(final DocumentEvent e) {
        try {
            // Issues the document under a 100-step progress dialog. A PrintException skips
            // the refresh and is only printed.
            final ProgressCounter progress = this.owner.dialogs.createProgress(Translations.get().getString("TVEInternalIssue.Wystawienie_dokumentu_wydania_wewnetrznego"), 100, true, false, false, false);
            this.owner.printDocument(progress, false);
            this.owner.refreshView();
        } catch (PrintException ex) {
            ex.printStackTrace();
        }
    }
}
