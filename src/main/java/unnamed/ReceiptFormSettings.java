/*
 * Supplies the description dialog's fonts, keys and modes. The soft-keyboard flag and the fonts
 * come from the current Settings, while the keys, action keys and freeze mode are fixed constants.
 */
package unnamed;

import java.awt.Font;
import pl.com.galnolix.keyboard.KeyboardKey;
import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

class ReceiptFormSettings implements DialogSettings {
  final SaveReceiptDescriptionListener listener;
  
  /**
   * Read from Settings on every call rather than stored here.
   */
  @Override
  public boolean isSoftKeyboard() {
    return Settings.getCurrent().isSoftKeyboard();
  }
  
  @Override
  public Font getTitleFont() {
    return Settings.getCurrent().getTitleFont();
  }
  
  @Override
  public Font getTextFont() {
    return Settings.getCurrent().getTextFont();
  }
  
  /**
   * The Enter, Escape, Delete and Cancel keys fill the dialog's enter, escape, delete and clear
   * roles.
   */
  @Override
  public KeyboardKey getEnterKey() {
    return MainConstants.KEY_ENTER;
  }
  
  @Override
  public KeyboardKey getEscKey() {
    return MainConstants.KEY_ESCAPE;
  }
  
  @Override
  public KeyboardKey getDeleteKey() {
    return MainConstants.KEY_DELETE;
  }
  
  @Override
  public KeyboardKey getClearKey() {
    return MainConstants.KEY_CANCEL;
  }
  
  /**
   * The edit, cancel, save and back actions come from the shared ActionKeys constants.
   */
  @Override
  public ActionKey getEditAction() {
    return ActionKeys.EDIT;
  }
  
  @Override
  public ActionKey getCancelAction() {
    return ActionKeys.CANCEL;
  }
  
  @Override
  public ActionKey getSaveAction() {
    return ActionKeys.SAVE;
  }
  
  @Override
  public ActionKey getBackAction() {
    return ActionKeys.BACK;
  }
  
  @Override
  public ReceiptMode getFreezeMode() {
    return ReceiptMode.Freeze;
  }
  
  ReceiptFormSettings(SaveReceiptDescriptionListener listener) {
    this.listener = listener;
  }
}
