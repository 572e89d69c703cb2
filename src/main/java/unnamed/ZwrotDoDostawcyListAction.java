/*
 * Hands the document event that perform receives to MiniMarketActions.readReturnToSupplierList,
 * and does nothing else.
 */
package unnamed;

final class ZwrotDoDostawcyListAction implements ActionHandler3
{
  @Override
  public void perform(DocumentEvent panel)
  {
    MiniMarketActions.readReturnToSupplierList(panel);
  }
}
