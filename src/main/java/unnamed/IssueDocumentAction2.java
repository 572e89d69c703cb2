/*
 * Issues the document from the menu by running the owner's runWithProgress with a new progress
 * counter of maximum 100, then calling afterIssue. A PrintException from either call is printed;
 * if it comes from runWithProgress, afterIssue is skipped.
 */
package unnamed;

class IssueDocumentAction2 implements ActionHandler3 {
    final InternalIssueEditor owner;

    IssueDocumentAction2(final InternalIssueEditor inner) {
        this.owner = inner;
    }

    @Override
    public void perform(final DocumentEvent e) {
        try {
            final ProgressCounter progress = DialogFactory.getProgressDialogs().createProgress(Translations.get().getString("TVEInternalIssue.Wystawienie_dokumentu_wydania_wewnetrznego"), 100, true, false, false, false);
            this.owner.runWithProgress(progress, this.owner.showProgress);
            this.owner.afterIssue();
        } catch (PrintException ex) {
            ex.printStackTrace();
        }
    }
}
