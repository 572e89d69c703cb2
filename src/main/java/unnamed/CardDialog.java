package unnamed;

import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * One of a customer's cards (or codes) in the customer editor: its code, which only a card not
 * saved yet may change, and in card mode the registration number it is assigned to. OK writes them
 * back and marks the customer changed.
 */
@SuppressWarnings("serial")
class CardDialog extends CustomerEntryDialog {

    private final TVECustomer owner;
    private final CardRecord card;
    private final boolean cardMode;
    private final JTextField codeField = new JTextField(20);
    private final JComboBox<String> plateCombo = new JComboBox<>();

    /**
     * @param editMode the fields may be changed; else the card is only shown
     * @param type the kind of the customer's list, CardList.CARDS or CODES
     */
    CardDialog(TVECustomer owner, MainAppFrame frame, CardRecord card, boolean editMode, EditMode mode, boolean cardMode, int type) {
        super(frame, type == CardList.CODES ? "Kod" : "Karta");
        this.owner = owner;
        this.card = card;
        this.cardMode = cardMode;
        codeField.setText(card.getCode());
        codeField.setEditable(editMode && mode == EditMode.EDIT && card.getStatus().isNew());
        plateCombo.addItem("");
        for (int i = 0; i < owner.customer.getPlates().size(); i++) {
            try {
                plateCombo.addItem(owner.customer.getPlates().getNumber(i));
            } catch (DataAccessException e) {
                // the list is read within its size
            }
        }
        plateCombo.setSelectedItem(card.getPlate() == null ? "" : card.getPlate());
        plateCombo.setEnabled(editMode && cardMode);
        JPanel form = new JPanel(new GridLayout(cardMode ? 2 : 1, 2, 4, 4));
        form.add(new JLabel("Kod"));
        form.add(codeField);
        if (cardMode) {
            form.add(new JLabel(Messages5.getResourceBundle().getString("TVECustomer.Numer_rejestracyjny")));
            form.add(plateCombo);
        }
        layOut(form, editMode);
    }

    @Override
    void accept() {
        if (codeField.getText().trim().isEmpty()) {
            return;
        }
        card.setCode(codeField.getText().trim());
        if (cardMode) {
            String plate = (String) plateCombo.getSelectedItem();
            card.setPlate(plate == null || plate.isEmpty() ? null : plate);
        }
        owner.markModified();
        dispose();
    }
}
