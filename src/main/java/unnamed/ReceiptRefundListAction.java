package unnamed;

/**
 * Delegates to showDocumentTypeList with type code 8 for this panel.
 */
final class ReceiptRefundListAction implements ActionHandler3
{
  @Override
  public void perform(DocumentEvent panel)
  {
    MiniMarketActions.showDocumentTypeList(panel, 8);
  }
}
