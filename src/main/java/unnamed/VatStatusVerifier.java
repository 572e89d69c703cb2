/*
 * Checks the NIP in owner.nipField with the business-info service and records in verified whether
 * the selected VAT status can stand. verified starts true. It becomes false when the result
 * carries an error, when the returned status differs from the combo selection (the combo is then
 * updated and the user informed), or when the user answers NO after a service exception. A null
 * result shows an error and returns with verified unchanged. callback.finish() runs in finally on
 * every path.
 */
package unnamed;

import java.util.logging.Level;

import pl.com.galnolix.businfo.BusinessInfoException;
import pl.com.galnolix.businfo.VatCheckResult;

class VatStatusVerifier implements Runnable {

    boolean verified = true;

    private ProgressCounter callback;
    final TVECustomer owner;

    VatStatusVerifier(TVECustomer owner, ProgressCounter callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void run() {
        try {
            VatCheckResult taxpayerInfo = owner.businessInfoService.checkVatStatus(owner.nipField.getText(), callback);
            if (taxpayerInfo == null) {

                owner.mainFrame.showError(Messages5.getResourceBundle().getString("TVECustomer.Blad"),
                        Messages5.getResourceBundle().getString("TVECustomer.Nie_udalo_sie_zweryfikowac_statusu_podatnika"));

                return;
            }
            if (taxpayerInfo.hasError()) {
                owner.mainFrame.showError(Messages5.getResourceBundle().getString("TVECustomer.Blad"),
                        Messages5.getResourceBundle().getString("TVECustomer.Blad_przy_probie_weryfikacji_statusu_podatnika_VAT"));

                verified = false;
            } else {
                // The date is stamped before the comparison, so it updates whenever the service
                // answers without error, whether or not the status changed.
                owner.vatVerificationDateField.setText(CalendarDates.getInstance().formatNow("dd.MM.yyyy"));
                // The enum is compared by reference with the entry of owner.vatStatuses at the
                // combo's selected index. A match returns with verified still true.
                if (taxpayerInfo.getTaxStatus() == owner.vatStatuses[owner.vatStatusCombo.getSelectedIndex()]) {
                    return;
                }
                verified = false;
                owner.setSelectedVatStatusOnCombo(taxpayerInfo.getTaxStatus());
                String message = "";
                // A status not listed here leaves the message empty, and an empty info dialog is
                // still shown.
                switch (taxpayerInfo.getTaxStatus()) {
                    case ZarejestrowanyJakoCzynny:
                        message = "Weryfikacja czynnego podatnika VAT. " + "Kontrahent jest "
                                + "czynnym podatnikiem VAT. " + "Parametr w kartotece został zaktualizowany.";
                        break;
                    case ZarejestrowanyJakoZwolniony:
                        message = "Weryfikacja czynnego podatnika VAT. " + "Kontrahent jest "
                                + "zwolnionym podatnikiem VAT. " + "Parametr w kartotece został zaktualizowany.";
                        break;
                    case NieZarejestrowany:
                        message = "Weryfikacja czynnego podatnika VAT. " + "Kontrahent nie jest "
                                + "czynnym podatnikiem VAT. " + "Parametr w kartotece został zaktualizowany.";
                        break;
                    default:
                }
                owner.mainFrame.showInfo("Inormacja", message);
            }
        } catch (BusinessInfoException e) {

            String errorMessage;
            errorMessage = "Weryfikacja czynnego podatnika VAT zakończona błędem: " + e.getMessage();
            Answer answer = owner.mainFrame.askQuestion("Uwaga", errorMessage + "\n\n" + "Czy chcesz kontynuować zapis kontrahenta?");

            // Only an explicit NO blocks; any other answer keeps verified true so saving can
            // continue.
            if (answer == Answer.NO) {
                verified = false;
            }

            // The failure is logged at SEVERE level with the NIP and the exception, whatever the
            // user answered.
            owner.mainFrame.getLogger().log(Level.SEVERE, "Weryfikacja czynnego podatnika VAT o numerze NIP:" + owner.nipField.getText()
                    + " zakończona błędem: " + e.getMessage(), e);
        } finally {
            callback.finish();
        }
    }
}
