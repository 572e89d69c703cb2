package unnamed;

import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A customer's registration number with the fleet card assigned to it, edited in card mode: the
 * number, and the card chosen from the customer's cards (or none). OK writes both back; the card
 * that had the plate before loses it.
 */
@SuppressWarnings("serial")
class PlateDialog extends CustomerEntryDialog {

    private final CardList cards;
    private final PlateList plates;
    private final boolean adding;
    private final int index;
    private final JTextField numberField = new JTextField(15);
    private final JComboBox<String> cardCombo = new JComboBox<>();

    /**
     * @param adding a new plate is added; else the plate at index is changed
     */
    PlateDialog(MainAppFrame frame, Settings settings, CardList cards, PlateList plates, boolean adding, int index) {
        super(frame, Messages5.getResourceBundle().getString("TVECustomer.Numer_rejestracyjny"));
        this.cards = cards;
        this.plates = plates;
        this.adding = adding;
        this.index = index;
        numberField.setFont(settings.getFont());
        cardCombo.addItem(Messages5.getResourceBundle().getString("TVECustomer.Brak_przypisanej_karty"));
        for (int i = 0; i < cards.size(); i++) {
            try {
                cardCombo.addItem(cards.get(i).getCode());
            } catch (RecordNotFoundException e) {
                // the list is read within its size
            }
        }
        if (!adding) {
            try {
                numberField.setText(plates.getNumber(index));
                if (plates.getCardName(index) != null) {
                    cardCombo.setSelectedItem(plates.getCardName(index));
                }
            } catch (DataAccessException e) {
                numberField.setText("");
            }
        }
        JPanel form = new JPanel(new GridLayout(2, 2, 4, 4));
        form.add(new JLabel(Messages5.getResourceBundle().getString("TVECustomer.Numer_rejestracyjny")));
        form.add(numberField);
        form.add(new JLabel(Messages5.getResourceBundle().getString("TVECustomer.Karta_przypisana_do_numeru")));
        form.add(cardCombo);
        layOut(form, true);
    }

    @Override
    void accept() {
        String number = numberField.getText().trim();
        if (number.isEmpty()) {
            return;
        }
        String card = cardCombo.getSelectedIndex() > 0 ? (String) cardCombo.getSelectedItem() : null;
        try {
            String before = adding ? null : plates.getNumber(index);
            if (adding) {
                plates.add(number, card);
            } else {
                plates.setNumber(index, number);
                plates.setCardName(index, card);
            }
            for (int i = 0; i < cards.size(); i++) {
                CardRecord record = cards.get(i);
                if (record.getCode().equals(card)) {
                    record.setPlate(number);
                } else if (before != null && before.equals(record.getPlate())) {
                    record.setPlate(null);
                }
            }
        } catch (DataAccessException | RecordNotFoundException e) {
            return;
        }
        dispose();
    }
}
