package unnamed;

import java.math.BigDecimal;

import javax.swing.JPasswordField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * A text field for a number. Its default text, such as "0.00", gives the number of decimals and
 * stands for an empty field. It takes only digits and one decimal point unless it is switched to
 * text mode, and it can hide what is typed behind a mask character.
 */
public class NumberField extends JPasswordField {

    private final String defaultText;
    private boolean textMode;

    public NumberField(String defaultText) {
        super(defaultText);
        this.defaultText = defaultText;
        setEchoChar((char) 0);
        ((AbstractDocument) getDocument()).setDocumentFilter(new NumberFilter(this));
    }

    public String getDefaultText() {
        return defaultText;
    }

    /** Lets the field take any text. */
    public void setTextMode() {
        textMode = true;
    }

    /** Shows the first character of mask in place of each typed character. */
    public void setMask(String mask) {
        setEchoChar(mask.isEmpty() ? (char) 0 : mask.charAt(0));
    }

    /** The number in the field; an empty field counts as its default text. */
    public Amount getValue() {
        String text = getText().trim();
        return Amounts.of(new BigDecimal(text.isEmpty() || text.equals(".") ? defaultText : text));
    }

    public Amount getAmount() {
        return getValue();
    }

    public void setAmount(Amount amount) {
        setValue(amount);
    }

    /** Shows the amount with the decimals of the default text. */
    public void setValue(Amount amount) {
        setText(amount.format(getDecimals()));
    }

    private int getDecimals() {
        int point = defaultText.indexOf('.');
        return point < 0 ? 0 : defaultText.length() - point - 1;
    }

    @Override
    public String getText() {
        return new String(getPassword());
    }

    /** Keeps the text a number with at most the field's decimals. */
    static final class NumberFilter extends DocumentFilter {

        final NumberField field;

        NumberFilter(NumberField field) {
            this.field = field;
        }

        @Override
        public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr)
                throws BadLocationException {
            replace(fb, offset, 0, text, attr);
        }

        @Override
        public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
                throws BadLocationException {
            String current = fb.getDocument().getText(0, fb.getDocument().getLength());
            String result = current.substring(0, offset) + (text == null ? "" : text)
                    + current.substring(offset + length);
            if (field.textMode || isNumber(result))
                fb.replace(offset, length, text, attrs);
        }

        private boolean isNumber(String text) {
            int decimals = field.getDecimals();
            String pattern = decimals == 0 ? "\\d*" : "\\d*(\\.\\d{0," + decimals + "})?";
            return text.matches(pattern);
        }
    }
}
