package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EnumMap;

import javax.swing.JButton;

/**
 * Button that shows one value of an enum by its label; each click moves to the next value.
 */
public class YesNoToggle<E extends Enum<E>> extends JButton implements ActionListener {

    private final E[] values;

    private final EnumMap<E, String> labels;

    private E value;

    public YesNoToggle(E value, Class<E> type, EnumMap<E, String> labels) {
        this.values = type.getEnumConstants();
        this.labels = labels;
        setValue(value);
        addActionListener(this);
    }

    public E getValue() {
        return value;
    }

    public void setValue(E value) {
        this.value = value;
        setText(labels.get(value));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        setValue(values[(value.ordinal() + 1) % values.length]);
    }
}
