/*
 * On any action event, opens the profile through the shared TCfMain only when its permissions
 * grant ProfilKasa; a PermissionException is printed to stderr and otherwise ignored.
 */
package pl.com.galnolix.paramconfig;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import unnamed.PermissionException;

class ProfileListener implements ActionListener {

	final TCfMain main;

	ProfileListener(TCfMain main) {
		this.main = main;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			if (main.permissions.isGranted("ProfilKasa")) {
				main.openProfile();
			}
		} catch (PermissionException ex) {
			ex.printStackTrace();
		}
	}
}
