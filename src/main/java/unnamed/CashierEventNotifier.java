/*
 * Reacts to a change by refreshing the owner's state. When cashier events are available and a
 * receipt exists, it then publishes a listener built around a fiscal context of that receipt.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

class CashierEventNotifier implements ChangeListener {

	final ProductListModel owner;

	CashierEventNotifier(ProductListModel owner) {
		this.owner = owner;
	}

	@Override
	public void onChange() {
		owner.refreshState();
		if (AppContext.getCashierEvents() != null) {
			if(owner.receipt != null) AppContext.getCashierEvents().publish(new pl.com.galnolix.cashierevents.CashierEventListener(new FiscalContext(owner.receipt)));
		}
	}
}//CashierEventNotifier
