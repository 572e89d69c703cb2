/*
 * Implements the keypad listener used when the target is a NumberField. It edits the field's text
 * directly from the key labels, limiting decimal places to those in the field's default text, and
 * then passes every call on to the keypad's default listener when one is set.
 */
package unnamed;

import java.awt.Component;

class KeypadListenerImpl implements KeypadListener {

    final NumericKeypad keypad;
    final Component component;
    /**
     * firstKey is true until the first onKey call, so the first key press always starts from the
     * default text.
     */
    private boolean firstKey;

    KeypadListenerImpl (NumericKeypad owner,Component component) {
        super();
        keypad = owner;
        // A new instance starts with firstKey set; setTarget creates a new one whenever the
        // NumberField target changes.
        firstKey = true;
        this.component = component;
    }

    @Override
    public void onKey(KeypadKey key,boolean flag2,boolean flag3,String label)
    {
        // The check runs only when assertions are enabled; without them, a target that is not a
        // NumberField fails at the cast below.
        assert (this.keypad.target instanceof NumberField):
        "Klasa TDefaultNFListener może obsługiwać tylko TNumberField";
        NumberField target =
                (NumberField)this.keypad.target;
        String tekst = target.getDefaultText();
        String wtekst = target.getText();
        // liczba miejsc po przecinku wynika z tekstu domyślnego
        int dec_len = tekst.indexOf(".") == -1 ? 0 : tekst.length() -
                tekst.lastIndexOf(".") - 1;
        // On the first key the field's current text is replaced by the default text, which the
        // next line then clears.
        if (firstKey) {
            wtekst = tekst;
            firstKey = false;
        }
        // Text equal to the default is treated as empty, so typing "5" on a field showing "0.00"
        // gives "5", not "0.005".
        if (wtekst.compareTo(tekst) == 0) wtekst = "";
        // "C" restores the default text instead of clearing the field.
        if (label.compareTo("C") == 0)
            wtekst = tekst;
        else if (label.compareTo(".") == 0) {
            // A dot is added only when the default text has decimals and the working text has no
            // dot yet.
            if (dec_len > 0)
                if (!wtekst.contains("."))
                    wtekst = wtekst + label;
        }
        else {
            // Any other label is appended while there is no dot, or while the fraction is shorter
            // than dec_len; for example, with dec_len 2, "12.3" plus "4" gives "12.34", and a
            // further "5" is dropped.
            if (wtekst.indexOf(".") == -1) wtekst = wtekst + label;
            else if (wtekst.length() - wtekst.indexOf(".") - 1 < dec_len) wtekst +=
                    label;
        }
        target.setText(wtekst);
        // Forwarding comes after setText, so the default listener sees the updated field.
        if (this.keypad.defaultListener != null)
            this.keypad.defaultListener.onKey(key,flag2,flag3,label);
    }

    @Override
    public void onOk() {
        if (this.keypad.defaultListener != null)
            this.keypad.defaultListener.onOk();
    }
    /**
     * onAccept is handled the same as onOk.
     */
    @Override public void onAccept() { onOk(); }

    @Override
    public void onCancel() {
        if (this.keypad.defaultListener != null)
            this.keypad.defaultListener.onCancel();
    }

    @Override
    public void onClear() {
        if (this.keypad.defaultListener != null)
            this.keypad.defaultListener.onClear();
    }

    @Override
    public void onDone() {
        if (this.keypad.defaultListener != null)
            this.keypad.defaultListener.onDone();
    }
    /**
     * onBackspace is forwarded as onDone.
     */
    @Override public void onBackspace() { onDone(); }

    @Override
    public void onReset() {
        if (this.keypad.defaultListener != null)
            this.keypad.defaultListener.onReset();
    }

    @Override
    public void onChange() {
        if (this.keypad.defaultListener != null)
            this.keypad.defaultListener.onChange();
    }

}
