/*
 * Keeps a listener list from BaseRuleProvider for one owning buffer and hands out that list
 * itself.
 */
package unnamed;

import java.util.ArrayList;

class ChangeListenerList extends BaseRuleProvider {
	final ProductBuffer owner;
	
	public ArrayList<Listener> getListeners() {
		return listeners;
	}
	
	ChangeListenerList( ProductBuffer owner, AppLogger logger) {
		super( logger);
		this.owner = owner;
	}
}
