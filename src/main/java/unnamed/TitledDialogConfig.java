package unnamed;

import java.awt.Font;

import pl.com.galnolix.keyboard.KeyShortcut;
import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

// =====================================================================================
class TitledDialogConfig implements DialogConfig {
	/**
	 * Same fonts, shortcuts and icons as ReceiptDialogConfig. Only the title differs, and here it
	 * is fixed at construction.
	 */
	final ProductListModel model;
	final String title;

	TitledDialogConfig(final ProductListModel model, final String title) {
		this.model = model;
		this.title = title;
	}

	// -----------------------------------------------
	// implementacja interfejsu DialogConfig
	// -----------------------------------------------

	@Override
	public boolean g() {
		// Read from Settings on every call.
		return Settings.getDisplayConfig().e();
	}

	@Override
	public Font e() {
		return Settings.getDisplayConfig().s();
	}

	@Override
	public Font f() {
		return Settings.getDisplayConfig().o();
	}

	@Override
	public KeyShortcut b() {
		return MainConstants.PRIMARY_STYLE;
	}

	@Override
	public KeyShortcut a() {
		return MainConstants.SECONDARY_STYLE;
	}

	@Override
	public IconSource c() {
		return ActionKeys.CONFIRM;
	}

	@Override
	public IconSource d() {
		return ActionKeys.CANCEL;
	}

	@Override
	public String h() {
		return this.title;
	}

	// -----------------------------------------------
	// implementacja interfejsu DialogConfig
	// -----------------------------------------------
}
