/*
 * Decides panel visibility without looking at the panel passed in. A panel is visible only when
 * the controller grants panel configuration permission and keyboard mode is off.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.Permission;

class PanelVisibilityCondition implements VisibilityCondition {

	final ProductListModel owner;

	PanelVisibilityCondition(ProductListModel owner) {
		this.owner = owner;
	}

	@Override
	public boolean isVisible(PanelInfo pi) {

		// The permission is requested on every call, before keyboard mode is checked.
		boolean controlver = Settings.getController().checkPermission(Permission.PANEL_CONFIGURATION, NonFoodMessages.getInstance().getString("TVEReceipt.Konfiguracja_paneli"));
		boolean keyboardver = Settings.getController().isKeyboardMode();
		return controlver && !keyboardver;

	}

}//PanelVisibilityCondition
