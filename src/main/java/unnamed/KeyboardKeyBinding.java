/*
 * Binds one key definition to a key combination so that releasing that combination passes the
 * definition to the model's item list.
 */
package unnamed;

import pl.com.galnolix.keyboard.KeyCombination;
import pl.com.galnolix.keyboard.CombinationKeyHandler;

class KeyboardKeyBinding implements CombinationKeyHandler {
    KeyboardKeyBinding(final ProductListModel parent, final pl.com.galnolix.keyboard.KeyDefinition keyDefinition)
                throws Exception {
        this.owner    = parent;

        KeyCombination[] codes = keyDefinition.getCombinations();

        // Each pass overwrites the fields, so with several combinations only the last one is kept;
        // an empty array leaves keyCode 0, no modifiers and config null.
        if (codes != null) {
            for (KeyCombination code : codes) {
                config    = keyDefinition;
                keyCode        = code.getKeyCode();
                shiftRequired  = code.isShift();
                ctrlRequired   = code.isCtrl();
                altRequired    = code.isAlt();
            }
        } else {
            // A null combination array makes construction fail.
            throw new Exception();
        }
    }

    @Override
   public boolean handle(final java.awt.Component component, final java.awt.event.KeyEvent evt) {
        // 402 = KeyEvent.KEY_RELEASED
        if (evt.getID() == java.awt.event.KeyEvent.KEY_RELEASED) {
            owner.itemList.handleKey(config);
        }

        // Returns true for every event, press or release, while only the release reaches the item
        // list.
        return true;
    }

    @Override
   public int getKeyCode() {
        return keyCode;
    }

    @Override
   public boolean isShiftRequired() {
        return shiftRequired;
    }

    @Override
   public boolean isCtrlRequired() {
        return ctrlRequired;
    }

    @Override
   public boolean isAltRequired() {
        return altRequired;
    }

    pl.com.galnolix.keyboard.KeyDefinition config;
    int keyCode;
    boolean shiftRequired;
    boolean ctrlRequired;
    boolean altRequired;
    final ProductListModel owner;
}
