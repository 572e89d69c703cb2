/*
 * Runs the VAT taxpayer check on the background thread that the status dialog starts, and reports
 * each step through the dialog's progress, status and bank account setters, which post the updates
 * to the event thread. The number checked is the taxpayer record's when a record is present,
 * otherwise the dialog's plain number. Progress reads 50 when the request is sent and 75 when a
 * valid reply is processed. Every finishing path, success, error or exception, ends at 100
 * together with its final message.
 */
package unnamed;

import java.util.logging.Level;

import pl.com.galnolix.businfo.BusinessInfoException;
import pl.com.galnolix.businfo.BusinessInfoResponse;
import pl.com.galnolix.businfo.BusinessInfoService;
import pl.com.galnolix.businfo.VatCheckResult;
import pl.com.galnolix.pcpos7.application.main.AppServices;

class VatCheckTask implements Runnable {
	final VatStatusDialog dialog;

	VatCheckTask(VatStatusDialog statusDialog) {
		dialog = statusDialog;
	}

	@Override
	public void run() {
		try {
			BusinessInfoService service = AppServices.getBusinessInfoService();
			dialog.updateProgress("Wysyłanie żądania", 50);
			String nip = dialog.nip;
			if (dialog.taxpayer != null) {
				nip = dialog.taxpayer.getNip();
			}
			dialog.context.getLogger().log(Level.INFO, (new StringBuilder()).append("NIP: ").append(nip).append(" - uruchamiam sprawdzanie w serwisie KAS").toString());

			BusinessInfoResponse response = service.checkVatStatus(nip, null);
			// A null reply means the server could not be reached; a reply of any other type is
			// reported as an unknown error.
			if (response == null) {
				dialog.updateProgress("Komunikacja z serwerem nie powiodła się", 100);
				dialog.context.getLogger().log(Level.INFO, (new StringBuilder()).append("NIP: ").append(nip).append(" - komunikacja z serwerem nie powiodla sie").toString());
			} else if (!(response instanceof VatCheckResult)) {
				dialog.updateProgress("Nieznany błąd", 100);
				dialog.context.getLogger().log(Level.INFO, (new StringBuilder()).append("NIP: ").append(nip).append(" - nieznany blad").toString());
			} else {
				dialog.updateProgress("Przetwarzanie danych", 75);
				VatCheckResult result = (VatCheckResult) response;
				if (!result.isError()) {
					// Only an active or exempt status sets vatChecked; an unregistered status just
					// shows its label, and any other status value leaves the label as it was.
					switch (result.getVatStatus()) {
					case NieZarejestrowany:
						dialog.setMessage("Niezarejestrowany");
						dialog.context.getLogger().log(Level.INFO, (new StringBuilder()).append("NIP: ").append(nip).append(" - Niezarejestrowany").toString());
						break;

					case ZarejestrowanyJakoCzynny:
						dialog.setMessage("Czynny");
						dialog.vatChecked = true;
						dialog.context.getLogger().log(Level.INFO, (new StringBuilder()).append("NIP: ").append(nip).append(" - Czynny").toString());
						break;

					case ZarejestrowanyJakoZwolniony:
						dialog.setMessage("Zwolniony");
						dialog.vatChecked = true;
						dialog.context.getLogger().log(Level.INFO, (new StringBuilder()).append("NIP: ").append(nip).append(" - Zwolniony").toString());
						break;
					}
					// The accounts match when any account in the reply equals the record's
					// account, for example a reply of [A, B] with record account B; without a
					// record nothing is compared.
					if (dialog.taxpayer != null) {
						String accountsStatus = "Niezgodne";
						String bankAccount = dialog.taxpayer.getBankAccount();
						for (String account : result.getBankAccounts()) {
							if (account.equals(bankAccount)) {
								accountsStatus = "Zgodne";
							}
						}

						dialog.setBankAccountsText(accountsStatus);
					}
					dialog.updateProgress("Zakończono pomyślnie", 100);
				} else {
					// Newlines become HTML breaks because the progress label renders its text as
					// HTML.
					dialog.updateProgress(result.getErrorMessage().replaceAll("\n", "<br/>"), 100);
					dialog.context.getLogger().log(Level.INFO, (new StringBuilder()).append("NIP: ").append(nip).append(" - serwer zwrocil blad: ").append(result.getErrorMessage()).toString());
				}
			}
		} catch (BusinessInfoException e) {
			// A service exception shows its own message, with the bar at 100.
			dialog.updateProgress(e.getMessage(), 100);
		} catch (Exception e) {
			// Any other failure is printed and reported with a fixed connection message.
			e.printStackTrace();
			dialog.updateProgress("Brak połączenia!", 100);
		}
	}
}
