package unnamed;

class LabelPrintAction implements ActionHandler3 {

        LabelPrintAction(DeliveryVisualEditor it) {
            this.editor = it;
        }

        @Override
        public void perform(DocumentEvent e) {
            try {
                ProgressCounter counter = editor.dialogs.showProgress(
                        Translations.getBundle().getString("TVEInternalDeliveryCorrection.Wystawienie_dokumentu_dostawy"),
                        100, true,
                        false, false, false);
                editor.printLabels(false);
                counter.countDown();
                editor.refreshState();
            } catch (PrintException exp) {
                editor.dialogs.showError(Translations.getBundle().getString("TVEInternalDeliveryCorrection.Blad_podczas_wydruku_etykiet"),
                        exp.getLocalizedMessage());
                exp.printStackTrace();
            }
        }

        final DeliveryVisualEditor editor;
    }
