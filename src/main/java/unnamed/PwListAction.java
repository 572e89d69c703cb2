/*
 * Hands the event straight to MiniMarketActions.listBlankDocuments.
 */
package unnamed;

final class PwListAction implements ActionHandler3
{
  @Override
  public void perform(DocumentEvent panel)
  {
    MiniMarketActions.listBlankDocuments(panel);
  }
}
