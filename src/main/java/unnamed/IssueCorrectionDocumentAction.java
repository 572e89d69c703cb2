package unnamed;

class IssueCorrectionDocumentAction implements ActionHandler3 {

        IssueCorrectionDocumentAction(DeliveryVisualEditor it) {
            this.editor = it;
        }

        @Override
        public void perform(DocumentEvent e) {
            try {
                ProgressCounter counter = editor.dialogs.showProgress(
                        Translations.getInstance().getString("TVEInternalDeliveryCorrection.Wystawienie_korekty_dokumentu_dostawy"),
                        100, true,
                        false, false, false);
                editor.printDocument(counter, false);
                editor.refreshState();
            } catch (PrintException exp) {
                exp.printStackTrace();
            }
        }

        final DeliveryVisualEditor editor;
    }
