/*
 * Checks the VAT status of the NIP in owner.nipField and reconciles the customer's bank accounts
 * with the account numbers the service returns. On a null or error result it shows an error and
 * restores the combo and verification date from the stored customer values. Otherwise it sets each
 * account's VAT-list status from a per-account check, removes accounts whose check gives no
 * status, adds returned numbers that are missing, and ensures a default account. Finally it shows
 * the summary and sets the combo to the returned status and the date to today. callback.finish()
 * runs in finally on every path.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import pl.com.galnolix.businfo.VatCheckResult;

class VatStatusTask implements Runnable {

    private ProgressCounter callback;
    final TVECustomer owner;

    VatStatusTask(TVECustomer owner, ProgressCounter callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void run() {
        try {
            VatCheckResult taxpayerInfo = owner.businessInfoService.checkVatStatus(owner.nipField.getText(), callback);

            if (taxpayerInfo == null) {
                owner.mainFrame.showError(Messages5.getResourceBundle().getString("TVECustomer.Blad"),
                        Messages5.getResourceBundle().getString("TVECustomer.Nie_udalo_sie_zweryfikowac_statusu_podatnika"));
                owner.setSelectedVatStatusOnCombo(owner.customer.getVatStatus());
                owner.vatVerificationDateField.setText(owner.customer.getVatVerificationDate());

                return;
            }

            if (taxpayerInfo.hasError()) {
                owner.mainFrame.showError(Messages5.getResourceBundle().getString("TVECustomer.Blad"),
                        Messages5.getResourceBundle().getString("TVECustomer.Blad_przy_probie_weryfikacji_statusu_podatnika_VAT"));
                owner.setSelectedVatStatusOnCombo(owner.customer.getVatStatus());
                owner.vatVerificationDateField.setText(owner.customer.getVatVerificationDate());

                return;
            }

            TaxStatus taxStatus = taxpayerInfo.getTaxStatus();
            List vatAccounts = taxpayerInfo.getAccountNumbers();

            boolean vatAccountConfirmed = false;
            List failedConfirmations = new ArrayList();
            // pl ends as the index of the last currency code equal to PLN, ignoring case, or 0
            // when none matches.
            int pl = 0;
            CurrencyList currencies = null;
            try {
                // A failure reading currencies is only printed; currencies then stays null, and
                // both the PLN search and the selection after adding accounts are skipped.
                currencies = owner.customer.getCurrencies();
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int i = 0; currencies != null && i < currencies.getCodes().count(); i++) {
                if (currencies.getCodes().getCode(i).equalsIgnoreCase("PLN")) {
                    pl = i;
                }
            }
            for (int i = 0; i < owner.customer.getBankAccounts().size(); i++) {
                BankAccount ba = owner.customer.getBankAccounts().get(i);
                // Every number comparison in this task uses CharsetCode.convert with DEFAULT on
                // both sides, so stored and returned numbers compare in the same form.
                String account = CharsetCode.convert(ba.getNumber(), CharsetCode.DEFAULT);
                vatAccountConfirmed = false;
                for (Object _account : vatAccounts) {
                    String a = (String) _account;
                    if (account.equals(a)) {
                        vatAccountConfirmed = true;
                        break;
                    }
                }

                // A listed account still gets a per-account check. Only "TAK" sets status 1; any
                // other value, including null, sets 0.
                if (vatAccountConfirmed) {
                    String detailsStatus = owner.businessInfoService.checkAccount(owner.nipField.getText(),
                            CharsetCode.convert(ba.getNumber(), CharsetCode.DEFAULT), callback).getAccountStatus();

                    if ("TAK".equals(detailsStatus)) {
                        owner.customer.getBankAccounts().get(i).setVatListStatus(1);
                    } else {
                        owner.customer.getBankAccounts().get(i).setVatListStatus(0);
                    }
                } else {
                    // For an unlisted account, a null status queues it for removal, "NIE" sets 0,
                    // "TAK" sets 1, and any other value leaves the status unchanged.
                    VatCheckResult taxpayerInfo2 = owner.businessInfoService.checkAccount(owner.nipField.getText(),
                            CharsetCode.convert(ba.getNumber(), CharsetCode.DEFAULT), callback);
                    if (taxpayerInfo2.getAccountStatus() == null) {
                        failedConfirmations.add(ba);
                    } else if (taxpayerInfo2.getAccountStatus().equals("NIE")) {
                        owner.customer.getBankAccounts().get(i).setVatListStatus(0);
                    } else if (taxpayerInfo2.getAccountStatus().equals("TAK")) {
                        owner.customer.getBankAccounts().get(i).setVatListStatus(1);
                    }
                }

            }
            // Removal happens after the first loop so indexes are not shifted while iterating.
            // Each queued account is found again by indexOf just before it is removed.
            for (int i = 0; i < failedConfirmations.size(); i++) {
                BankAccount _ba = (BankAccount) failedConfirmations.get(i);
                int idx = owner.customer.getBankAccounts().indexOf(_ba);
                owner.customer.getBankAccounts().remove(idx);
            }

            // Despite its name, newAccount is true when the returned number already matches an
            // existing account. It is reset to false after each mismatch, so only a match ends the
            // scan with true, and only a number that is still false gets added.
            boolean newAccount = false;
            for (Object _account : vatAccounts) {
                String account = (String) _account;

                for (int j = 0; j < owner.customer.getBankAccounts().size(); j++) {
                    if (CharsetCode.convert(owner.customer.getBankAccounts().get(j).getNumber(), CharsetCode.DEFAULT).equals(account)) {
                        newAccount = true;
                        break;
                    }
                    newAccount = false;
                }
                if (!newAccount) {
                    owner.customer.getBankAccounts().add(new BankAccount(account));
                    if (currencies != null) {
                        // After each added account, the PLN index found earlier is selected in the
                        // currency list.
                        currencies.select(pl);
                    }
                }
            }

            // sprawdzenie czy istnieje konto domyślne zapłaty
            boolean defaultAccountExist = false;
            boolean enabled = false;
            // Only the first account flagged default 1 is examined, because of the break. If it is
            // not on the VAT list, its default flag is cleared.
            for (int i = 0; i < owner.customer.getBankAccounts().size(); i++) {
                int type = owner.customer.getBankAccounts().get(i).getDefault();
                enabled = owner.customer.getBankAccounts().get(i).getVatListStatus() == 1;
                if (type == 1) {
                    if (enabled) {
                        defaultAccountExist = true;
                    } else {
                        owner.customer.getBankAccounts().get(i).setDefault(0);
                    }
                    break;
                }
            }

            // Without a valid default, idx becomes the last account whose number equals the first
            // returned VAT number and whose status is 1; otherwise it stays 0. For example, with
            // accounts [A, B], VAT list [B] and B at status 1, idx is 1 and B becomes the default.
            if (!defaultAccountExist) {
                if (owner.customer.getBankAccounts().size() > 0) {
                    String firstVatAccount = "";
                    if (vatAccounts.size() > 0) {
                        firstVatAccount = (String) vatAccounts.get(0);
                    }
                    firstVatAccount = CharsetCode.convert(firstVatAccount, CharsetCode.DEFAULT);
                    int idx = 0;
                    for (int j = 0; j < owner.customer.getBankAccounts().size(); j++) {
                        if (firstVatAccount.equals(CharsetCode.convert(owner.customer.getBankAccounts().get(j).getNumber(), CharsetCode.DEFAULT))
                                && owner.customer.getBankAccounts().get(j).getVatListStatus() == 1) {
                            idx = j;
                        }
                    }
                    owner.customer.getBankAccounts().setDefault(idx, 1);
                }
            }
            owner.bankAccountTable.repaint();
            owner.bankAccountTable.revalidate();
            owner.bankAccountTable.repaint();
            owner.bankAccountTable.revalidate();

            // check taxpayer info
            String notBusiness = taxpayerInfo.getSummary();

            // The service's summary text is shown as a notice with an empty title.
            owner.mainFrame.showNotice("", notBusiness);

            owner.setSelectedVatStatusOnCombo(taxStatus);
            // A successful check stamps today's date in dd.MM.yyyy form, not a date taken from the
            // service.
            owner.vatVerificationDateField.setText(CalendarDates.getInstance().formatNow("dd.MM.yyyy"));
        } catch (Exception e) {
            e.printStackTrace();

            owner.mainFrame.showError(Messages5.getResourceBundle().getString("TVECustomer.Blad"), e.getMessage());
        } finally {
            callback.finish();
        }
    }
}
