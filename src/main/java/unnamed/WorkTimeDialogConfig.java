/*
 * Configures the login dialog for the start or end of work, chosen by the flag given to the
 * constructor. The title comes from the message bundle. Fonts are the application's label and
 * button fonts scaled with 150. Scanner and card reader inputs are the application's shared ones.
 * The two extra buttons take captions for start and stop, and the other members return fixed
 * icons, shortcuts and flags.
 */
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
	private boolean endOfWork = false;

	WorkTimeDialogConfig(boolean endOfWork) {

		this.endOfWork = endOfWork;
	}

	/**
	 * a(), x() and C() do nothing.
	 */
	@Override
	public void a() {
	}

	@Override
	public String getTitle() {
		String title = "";

		// true selects the end-of-work text and false the start-of-work text; both are looked up
		// by key in NonFoodMessages.
		if (endOfWork) title = NonFoodMessages.getInstance().getString("TVERCPLoginDialogConfig.RCP_Zakonczenie_pracy");
		else title = NonFoodMessages.getInstance().getString("TVERCPLoginDialogConfig.RCP_Rozpoczecie_pracy");

		return title;
	}

	@Override
	public ScreenStack getScannerInput() {
		// These are the shared AppContext inputs, the same ones ProfitCardPanel registers with.
		return AppContext.getScannerInput();
	}

	@Override
	public LoginModeType getLoginMode() {
		return Settings.getDisplayConfig().getLoginMode();
	}

	@Override
	public IconSource getCancelIcon() {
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
	public IconSource getConfirmIcon() {
		return ActionKeys.CONFIRM;
	}

	@Override
	public KeyShortcut getCancelShortcut() {
		return MainConstants.SECONDARY_STYLE;
	}

	@Override
	public KeyShortcut j() {
		return MainConstants.cO;
	}

	@Override
	public KeyShortcut getConfirmShortcut() {
		return MainConstants.PRIMARY_STYLE;
	}

	@Override
	public KeyShortcut l() {
		return MainConstants.eO;
	}

	@Override
	public Font getLabelFont() {
		// Scaled with 150 by Settings.scaleFont; getButtonFont does the same for the button font.
		return Settings.scaleFont(Settings.getLabelFont(), 150);
	}

	@Override
	public EventManager getCardReaderInput() {
		return AppContext.getCardReaderInput();
	}

	@Override
	public Font getButtonFont() {
		return Settings.scaleFont(Settings.getButtonFont(), 150);
	}

	@Override
	public boolean isUseVirtualKeyboard() {
		return Settings.getDisplayConfig().isUseVirtualKeyboard();
	}

	/**
	 * q() and s() return true, and r(), v() and A() return false, whatever endOfWork is.
	 */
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
	public IconSource getFirstButtonIcon() {
		return ActionKeys.dC;
	}

	@Override
	public KeyShortcut getFirstButtonShortcut() {
		return MainConstants.ik;
	}

	@Override
	public boolean v() {
		return false;
	}

	@Override
	public String getFirstButtonCaption() {
		// The first button's caption uses SpecBtn_Rcp_Start and the second button's uses
		// SpecBtn_Rcp_Stop, both through Texts.getCaption.
		return Texts.getCaption(SpecBtn.SpecBtn_Rcp_Start);
	}

	@Override
	public void x() {
	}

	@Override
	public IconSource getSecondButtonIcon() {
		return ActionKeys.dD;
	}

	@Override
	public KeyShortcut getSecondButtonShortcut() {
		return MainConstants.il;
	}

	@Override
	public boolean A() {
		return false;
	}

	@Override
	public String getSecondButtonCaption() {
		return Texts.getCaption(SpecBtn.SpecBtn_Rcp_Stop);
	}

	@Override
	public void C() {
	}
}
