package unnamed;

/**
 * Delegates to openCorrectionDocument with code 1002 for this panel. For the internal delivery
 * correction it prints the document's labels as a delivery document.
 */
final class IssueDocumentAction implements ActionHandler3
{
  /** The internal delivery correction whose labels are printed; null for the correction's opening. */
  final InternalDeliveryCorrectionPanel editor;

  IssueDocumentAction()
  {
    this.editor = null;
  }

  IssueDocumentAction(InternalDeliveryCorrectionPanel it)
  {
    this.editor = it;
  }

  @Override
  public void perform(DocumentEvent panel)
  {
    if (editor == null) {
      MiniMarketActions.openCorrectionDocument(panel, 1002);
      return;
    }
    try {
      ProgressCounter counter = editor.dialogs.showProgress(
              Translations.getInstance().getString("TVEInternalDeliveryCorrection.Wystawienie_dokumentu_dostawy"),
              100, true,
              false, false, false);
      editor.printAsDocument(counter, editor.labelFormat);
      editor.refreshAfterPrint();
    } catch (PrintException exp) {
      editor.dialogs.showError(Translations.getInstance().getString("TVEInternalDeliveryCorrection.Blad_podczas_wydruku_etykiet"),
              exp.getLocalizedMessage());
      exp.printStackTrace();
    }
  }
}
