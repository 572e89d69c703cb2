/*
 * Supplies dialog settings for a ProductListModel. Fonts and the virtual keyboard flag come from
 * the display configuration, confirm and cancel use the primary and secondary shortcut styles with
 * the matching action icons, and the title is taken from the model's window.
 */
package unnamed;

import java.awt.Font;

import pl.com.galnolix.keyboard.KeyShortcut;
import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

// =====================================================================================
class ReceiptDialogConfig implements DialogConfig {
	final ProductListModel model;

	ReceiptDialogConfig(final ProductListModel model) {
		this.model = model;
	}

	// -----------------------------------------------
	// implementacja interfejsu DialogConfig
	// -----------------------------------------------

	@Override
	public boolean isUseVirtualKeyboard() {
		// Each call reads the current display configuration rather than a stored value.
		return Settings.getDisplayConfig().isUseVirtualKeyboard();
	}

	@Override
	public Font getTextFieldFont() {
		return Settings.getDisplayConfig().getTextFieldFont();
	}

	@Override
	public Font getLabelFont() {
		return Settings.getDisplayConfig().getLabelFont();
	}

	@Override
	public KeyShortcut getConfirmShortcut() {
		return MainConstants.PRIMARY_STYLE;
	}

	@Override
	public KeyShortcut getCancelShortcut() {
		return MainConstants.SECONDARY_STYLE;
	}

	@Override
	public IconSource getConfirmIcon() {
		return ActionKeys.CONFIRM;
	}

	@Override
	public IconSource getCancelIcon() {
		return ActionKeys.CANCEL;
	}

	@Override
	public String getTitle() {
		// Read from the window on every call, so a changed window title is returned the next time
		// it is asked for.
		return this.model.window.getDialogTitle();
	}
	// -----------------------------------------------
	// implementacja interfejsu DialogConfig
	// -----------------------------------------------
}
