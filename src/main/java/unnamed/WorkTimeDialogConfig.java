package unnamed;

import java.awt.Font;

import pl.com.galnolix.keyboard.KeyShortcut;
import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

/**
 * Konfiguracja okna logowania przy rozpoczeciu i zakonczeniu pracy
 */
class WorkTimeDialogConfig implements LoginDialogConfig {
	/**
	 * Login dialog settings for start or end of work. Only the title depends on endOfWork; the
	 * icons, shortcuts, fonts and button captions are the same for both.
	 */
	private boolean endOfWork = false;

	WorkTimeDialogConfig(boolean endOfWork) {

		this.endOfWork = endOfWork;
	}

	@Override
	public void a() {
	}

	@Override
	public String b() {
		String title = "";

		// Both titles come from NonFoodMessages, so a missing key affects only that variant.
		if (endOfWork) title = NonFoodMessages.getInstance().getString("TVERCPLoginDialogConfig.RCP_Zakonczenie_pracy");
		else title = NonFoodMessages.getInstance().getString("TVERCPLoginDialogConfig.RCP_Rozpoczecie_pracy");

		return title;
	}

	@Override
	public ScreenStack c() {
		return AppContext.Y();
	}

	@Override
	public LoginModeType d() {
		// Read from Settings on every call, not cached, so a changed setting applies to the next
		// dialog.
		return Settings.getDisplayConfig().getLoginMode();
	}

	@Override
	public IconSource e() {
		return ActionKeys.CANCEL;
	}

	@Override
	public IconSource f() {
		return ActionKeys.cH;
	}

	@Override
	public IconSource g() {
		return ActionKeys.cF;
	}

	@Override
	public IconSource h() {
		return ActionKeys.CONFIRM;
	}

	@Override
	public KeyShortcut i() {
		return MainConstants.SECONDARY_STYLE;
	}

	@Override
	public KeyShortcut j() {
		return MainConstants.cO;
	}

	@Override
	public KeyShortcut k() {
		return MainConstants.PRIMARY_STYLE;
	}

	@Override
	public KeyShortcut l() {
		return MainConstants.eO;
	}

	@Override
	public Font m() {
		return Settings.scaleFont(Settings.getLabelFont(), 150);
	}

	@Override
	public EventManager n() {
		return AppContext.getCardReaderInput();
	}

	@Override
	public Font o() {
		return Settings.scaleFont(Settings.getButtonFont(), 150);
	}

	@Override
	public boolean p() {
		// Also read from Settings on every call.
		return Settings.getDisplayConfig().isUseVirtualKeyboard();
	}

	@Override
	public boolean q() {
		return true;
	}

	@Override
	public boolean r() {
		return false;
	}

	@Override
	public boolean s() {
		return true;
	}

	@Override
	public IconSource t() {
		return ActionKeys.dC;
	}

	@Override
	public KeyShortcut u() {
		return MainConstants.ik;
	}

	@Override
	public boolean v() {
		return false;
	}

	@Override
	public String w() {
		return Texts.getCaption(SpecBtn.SpecBtn_Rcp_Start);
	}

	@Override
	public void x() {
	}

	@Override
	public IconSource y() {
		return ActionKeys.dD;
	}

	@Override
	public KeyShortcut z() {
		return MainConstants.il;
	}

	@Override
	public boolean A() {
		return false;
	}

	@Override
	public String B() {
		return Texts.getCaption(SpecBtn.SpecBtn_Rcp_Stop);
	}

	@Override
	public void C() {
	}
}
