package unnamed;

final class ExternalDeliveryCorrectionAcceptationAction implements ActionHandler3
{
  @Override
  public void perform(DocumentEvent panel)
  {
    // Delegates to showExternalDeliveryCorrectionAcceptance with false for this panel.
    MiniMarketActions.showExternalDeliveryCorrectionAcceptance( panel, false );
  }
}
