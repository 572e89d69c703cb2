package pl.com.galnolix.keyboard;

/**
 * Stand-in for the maker's keyboard library: the keyboard a view works with, known here by its
 * confirm key.
 */
public class Keyboard {
    private final Key confirmKey;

    public Keyboard(Key confirmKey) {
        this.confirmKey = confirmKey;
    }

    public int getConfirmKey() {
        return confirmKey.getKeyCode();
    }

    public int getConfirmModifiers() {
        return confirmKey.getModifiers();
    }
}
