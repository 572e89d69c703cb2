/*
 * Starts an internal delivery correction through MiniMarketActions.
 */
package unnamed;

final class InternalDeliveryManualCorrectionAction implements ActionHandler3
{
  @Override
  public void perform(DocumentEvent panel)
  {
    try
    {
      MiniMarketActions.createInternalDeliveryCorrection(panel);
    }
    catch (DocumentException e)
    {
      // A failure is reported to the user and its trace printed, not rethrown.
      Settings.getInstance().reportError("", e.getMessage(), e);

      e.printStackTrace();
    }

  }
}
