package unnamed;

class LabelPrintAction implements ActionHandler3 {

        LabelPrintAction(InternalDeliveryCorrectionPanel it) {
            this.editor = it;
        }

        @Override
        public void perform(DocumentEvent e) {
            try {
                ProgressCounter counter = MessageDialogs.getInstance().createProgressCounter(
                        Translations.getBundle().getString("TVEInternalDeliveryCorrection.Wystawienie_dokumentu_dostawy"),
                        100, true,
                        false, false, false);
                editor.printAsDocument(counter, editor.labelFormat);
                editor.refreshAfterPrint();
            } catch (PrintingException exp) {
                editor.dialogs.show(Translations.getBundle().getString("TVEInternalDeliveryCorrection.Blad_podczas_wydruku_etykiet"),
                        exp.getLocalizedMessage());
                exp.printStackTrace();
            }
        }

        final InternalDeliveryCorrectionPanel editor;
    }
