package unnamed;

import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * One of a customer's bank accounts in the customer editor: number, bank, description, currency
 * and whether payments go to it by default. OK puts the account, changed, in its place in the list
 * and marks the customer changed; a changed number is checked in the VAT payer register anew.
 */
@SuppressWarnings("serial")
class BankAccountDialog extends CustomerEntryDialog {

    private final TVECustomer owner;
    private final BankAccountList accounts;
    private final BankAccount account;
    private final JTextField numberField = new JTextField(28);
    private final JTextField bankField = new JTextField(20);
    private final JTextField descriptionField = new JTextField(20);
    private final JTextField currencyField = new JTextField(4);
    private final JCheckBox defaultBox = new JCheckBox();

    /**
     * @param cardMode the customer is a fleet card customer (its accounts are edited alike)
     */
    BankAccountDialog(TVECustomer owner, MainAppFrame frame, BankAccountList accounts, EditMode mode, boolean cardMode, BankAccount account) {
        super(frame, "Konto bankowe");
        this.owner = owner;
        this.accounts = accounts;
        this.account = account;
        numberField.setText(account.getNumber());
        bankField.setText(account.getBank());
        descriptionField.setText(account.getDescription());
        currencyField.setText(account.getCurrency());
        defaultBox.setSelected(account.getDefault() == 1);
        JPanel form = new JPanel(new GridLayout(5, 2, 4, 4));
        form.add(new JLabel("Numer konta"));
        form.add(numberField);
        form.add(new JLabel("Bank"));
        form.add(bankField);
        form.add(new JLabel("Opis"));
        form.add(descriptionField);
        form.add(new JLabel("Waluta"));
        form.add(currencyField);
        form.add(new JLabel("Domyślne"));
        form.add(defaultBox);
        layOut(form, mode == EditMode.EDIT);
    }

    @Override
    void accept() {
        String number = numberField.getText().trim();
        int index = accounts.indexOf(account);
        if (number.isEmpty() || index < 0) {
            return;
        }
        BankAccount changed = new BankAccount(number);
        changed.setBank(bankField.getText().trim());
        changed.setDescription(descriptionField.getText().trim());
        changed.setCurrency(currencyField.getText().trim());
        if (number.equals(account.getNumber())) {
            changed.setVatListStatus(account.getVatListStatus());
        }
        accounts.set(index, changed);
        accounts.setDefault(index, defaultBox.isSelected() ? 1 : 0);
        owner.markModified();
        dispose();
    }
}
