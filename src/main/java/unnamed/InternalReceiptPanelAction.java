package unnamed;

/**
 * Delegates to MiniMarketActions.showBlankDocumentList for the given panel.
 */
final class InternalReceiptPanelAction implements ActionHandler3
{
  @Override
  public void perform(DocumentEvent panel)
  {
    MiniMarketActions.showBlankDocumentList(panel);
  }
}
