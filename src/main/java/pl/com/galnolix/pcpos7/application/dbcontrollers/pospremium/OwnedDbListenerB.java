/*
 * DbListener that only keeps a reference to its owning controller and adds no behaviour of its
 * own.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import pl.com.galnolix.pos72db.DbListener;

class OwnedDbListenerB implements DbListener {
	final PremiumController owner;

	OwnedDbListenerB(final PremiumController owner) {
		this.owner = owner;
	}
}
