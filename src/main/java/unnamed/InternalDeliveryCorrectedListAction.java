/*
 * Opens the correction document for the fixed code 1002 through MiniMarketActions.
 */
package unnamed;

final class InternalDeliveryCorrectedListAction implements ActionHandler3
{
  @Override
  public void perform(DocumentEvent panel)
  {
    MiniMarketActions.openCorrectionDocument(panel, 1002);
  }
}
