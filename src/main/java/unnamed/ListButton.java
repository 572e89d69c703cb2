package unnamed;

import pl.com.galnolix.keyboard.KeyShortcut;

/** A button of a record list as its settings give it: its text and its key. */
public class ListButton {

    private final String text;
    private final KeyShortcut key;

    public ListButton(String text, KeyShortcut key) {
        this.text = text;
        this.key = key;
    }

    public String getText() {
        return text;
    }

    public KeyShortcut getKey() {
        return key;
    }
}
