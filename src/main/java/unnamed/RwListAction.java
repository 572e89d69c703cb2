/*
 * An action handler that passes its event on to MiniMarketActions.listDocuments1021.
 */
package unnamed;

final class RwListAction implements ActionHandler3
{
  @Override
  public void perform(DocumentEvent panel)
  {
    MiniMarketActions.listDocuments1021(panel);
  }
}
