/*
 * Asks whether a line's new value is reached by changing its quantity or its unit price, using two
 * radio buttons in one group under a title of the item name and value. The public constructor
 * creates the buttons, with quantity selected at the start. It hands them to a private constructor
 * so that the static choice method can lay them out before super is called. The getters then
 * derive the other figure from the value.
 */
package unnamed;

import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import pl.com.galnolix.keyboard.Keyboard;

/**
 * How a line comes to the value entered: by its quantity at the unit price (edit mode 0) or by its
 * unit price at the quantity (edit mode 1).
 */
class EditDialog extends PromptDialog {

    private static final long serialVersionUID = 1L;

    private final Amount price;
    private final Amount quantity;
    private final Amount value;
    private final JRadioButton byQuantity;

    EditDialog(AppContext host, ProductInfo item, Amount price, Amount quantity, Amount value, EditRequest request,
            Keyboard numericKeyboard, Keyboard barcodeKeyboard, boolean fiscalMode) {
        this(item.getName() + "  " + value.format("0.00"), new JRadioButton(NonFoodMessages.getInstance().getString("TVEReceipt.Ilosc"), true),
                new JRadioButton(NonFoodMessages.getInstance().getString("TVEReceipt.Cena_detaliczna")), price, quantity, value);
    }

    private EditDialog(String title, JRadioButton byQuantity, JRadioButton byPrice, Amount price, Amount quantity, Amount value) {
        super(title, choice(title, byQuantity, byPrice));
        this.byQuantity = byQuantity;
        this.price = price;
        this.quantity = quantity;
        this.value = value;
    }

    private static JPanel choice(String title, JRadioButton byQuantity, JRadioButton byPrice) {
        ButtonGroup group = new ButtonGroup();
        group.add(byQuantity);
        group.add(byPrice);
        JPanel panel = new JPanel(new GridLayout(3, 1));
        panel.add(new JLabel(title));
        panel.add(byQuantity);
        panel.add(byPrice);
        return panel;
    }

    /** 0: the quantity changes, 1: the unit price changes. */
    int getEditMode() {
        return byQuantity.isSelected() ? 0 : 1;
    }

    Amount getQuantity() {
        // Quantity mode divides the value by the unit price to 3 places: value 10.00 at price 4.00
        // gives 2.500. Price mode keeps the given quantity.
        return getEditMode() == 0 ? value.divide(price, 3) : quantity;
    }

    Amount getPrice() {
        // Price mode divides the value by the quantity to 2 places: value 10.00 for quantity 4
        // gives 2.50.
        return getEditMode() == 0 ? price : value.divide(quantity, 2);
    }
}
