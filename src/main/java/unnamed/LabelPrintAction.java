package unnamed;

class LabelPrintAction implements ActionHandler3 {

        LabelPrintAction(InternalDeliveryCorrectionPanel it) {
            this.editor = it;
        }

        @Override
        public void perform(DocumentEvent e) {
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

        final InternalDeliveryCorrectionPanel editor;
    }
