/*
 * Opens the document list of type 8 for the given event.
 */
package unnamed;

final class ReceiptRefundListAction implements ActionHandler3
{
  @Override
  public void perform(DocumentEvent panel)
  {
    MiniMarketActions.listDocumentsOfType(panel, 8);
  }
}
