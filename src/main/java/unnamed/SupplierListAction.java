/*
 * Menu action that opens the owner's supplier list through showSupplierList.
 */
package unnamed;

class SupplierListAction implements ActionHandler3 {
    final InternalIssueEditor owner;

    SupplierListAction(final InternalIssueEditor inner) {
        this.owner = inner;
    }

    @Override
    public void perform(final DocumentEvent e) {
        this.owner.showSupplierList();
    }
}
