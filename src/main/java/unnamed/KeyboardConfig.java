/*
 * Supplies keyboard settings: fixed shortcut styles from MainConstants, plus button width, height
 * and font from the display configuration. Each value is read when its method is called, so the
 * next call reflects the current display configuration.
 */
package unnamed;

import java.awt.Font;

import pl.com.galnolix.keyboard.KeyShortcut;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

// ============================================================================================================================================================
class KeyboardConfig implements KeyboardSettings {
	final ProductListModel model;

	KeyboardConfig(ProductListModel model) {
		this.model = model;
	}

	// -----------------------------------------------------------------------------------------------------------------------------------------------------------
	// implementacja iface KeyboardSettings
	// -----------------------------------------------------------------------------------------------------------------------------------------------------------

	@Override
	public KeyShortcut a() {
		// a() returns the primary shortcut style and b() the secondary one.
		return MainConstants.PRIMARY_STYLE;
	}

	@Override
	public KeyShortcut b() {
		return MainConstants.SECONDARY_STYLE;
	}

	@Override
	public KeyShortcut c() {
		return MainConstants.f;
	}

	@Override
	public int d() {
		// Width and height both come from the shortcut button settings of the display
		// configuration.
		return Settings.getDisplayConfig().getShortcutButtonWidth();
	}

	@Override
	public int e() {
		return Settings.getDisplayConfig().getShortcutButtonHeight();
	}

	@Override
	public Font f() {
		return Settings.getDisplayConfig().getPrimaryButtonFont();
	}
}
