package unnamed;

import pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium.ExtIdRegistry;
import pl.com.galnolix.pcpos7.application.main.ApplicationMain;

/**
 * klasa do wyboru kasy - jesli aktywnych kas jest wiele, uzytkownik wybiera jedna z listy
 * 
 * 
 */
class RegisterSelector {
	private Register selectedRegister;

	private AppContext context = null;

	RegisterSelector(AppContext context) {
		this.context = context;
	}

	/**
	 * Returns false when more than one register was offered and none was picked; an empty list
	 * throws instead.
	 */
	boolean selectRegister() throws Exception {
	    RegisterList rl = ExtIdRegistry.openRegisterList(ApplicationMain.getDatabase(), ApplicationMain.getConfiguration(), ExtIdRegistry.getDefaultMode());
		Register[] list;
		try {
			list = rl.getRegisters(false, false);
		} finally {
			// The register list is closed before any chooser panel is shown.
			rl.close();
		}
		selectedRegister = pickRegister(list);
		return selectedRegister != null;
	}

	Register getSelectedRegister() {
		return selectedRegister;
	}

	private Register pickRegister(Register[] list) throws Exception {

		PanelHost ph = null;
		Register register = null;

		// jesli nie ma kas, raportowac blad
		if (list.length == 0)
			throw new Exception(NonFoodMessages.getInstance().getString("ServiceDataExchangePrinterSelector.Brak_aktywnych_kas_PcPos7"));

		// jesli jest tylko jedna kasa, nie ma sensu pokazywac pytania
		if (list.length == 1) {
			register = list[0];
		} else {
			RegisterChooser pc = new RegisterChooser(this, list);

			ConfigPanel cp = Settings.getInstance().createChoicePanel(context, pc, -1);

			// The choice is read as soon as showPanel returns; it stays null unless select got a
			// valid index.
			context.showPanel(cp, true);

			register = pc.getSelected();
		}

		return register;
	}

}
