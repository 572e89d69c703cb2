package pl.com.galnolix.keyboard;

import java.awt.Component;
import java.awt.event.KeyEvent;

/**
 * Stand-in for the maker's keyboard library: a key handler that carries the key combination it
 * answers to.
 */
public interface CombinationKeyHandler {

    boolean handle(Component component, KeyEvent event);

    int getKeyCode();

    boolean isShiftRequired();

    boolean isCtrlRequired();

    boolean isAltRequired();
}
