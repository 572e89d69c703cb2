package unnamed;

/**
 * Delegates to MiniMarketActions.showInternalReceiptList for the given panel.
 */
final class RwListAction implements ActionHandler3
{
  @Override
  public void perform(DocumentEvent panel)
  {
    MiniMarketActions.showInternalReceiptList(panel);
  }
}
