package unnamed;

import java.awt.Font;

import pl.com.galnolix.keyboard.KeyShortcut;
import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

// =====================================================================================
class ReceiptDialogConfig implements DialogConfig {
	/**
	 * Same settings as TitledDialogConfig apart from the title.
	 */
	final ProductListModel model;

	ReceiptDialogConfig(final ProductListModel model) {
		this.model = model;
	}

	// -----------------------------------------------
	// implementacja interfejsu DialogConfig
	// -----------------------------------------------

	@Override
	public boolean g() {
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
		// The title is read from the model on every call, so it follows later changes to the
		// model.
		return this.model.window.R();
	}
	// -----------------------------------------------
	// implementacja interfejsu DialogConfig
	// -----------------------------------------------
}
