/*
 * Supplies dialog settings like ReceiptDialogConfig but with a title fixed at construction. Fonts
 * and the virtual keyboard flag are read from the display configuration on each call, and confirm
 * and cancel use the primary and secondary shortcut styles with the matching action icons.
 */
package unnamed;

import java.awt.Font;

import pl.com.galnolix.keyboard.KeyShortcut;
import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

// =====================================================================================
class TitledDialogConfig implements DialogConfig {
	final ProductListModel model;
	/**
	 * Returned unchanged by getTitle.
	 */
	final String title;

	TitledDialogConfig(final ProductListModel model, final String title) {
		this.model = model;
		this.title = title;
	}

	// -----------------------------------------------
	// implementacja interfejsu DialogConfig
	// -----------------------------------------------

	@Override
	public boolean isUseVirtualKeyboard() {
		// Read on each call, so the value follows the current display configuration.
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
		return this.title;
	}

	// -----------------------------------------------
	// implementacja interfejsu DialogConfig
	// -----------------------------------------------
}
