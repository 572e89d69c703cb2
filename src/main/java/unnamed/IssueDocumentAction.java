package unnamed;

/**
 * Delegates to showCorrectedDocumentList with code 1002 for this panel.
 */
final class IssueDocumentAction implements ActionHandler3
{
  @Override
  public void perform(DocumentEvent panel)
  {
    MiniMarketActions.showCorrectedDocumentList(panel, 1002);
  }
}
