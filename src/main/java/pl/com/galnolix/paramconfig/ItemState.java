/*
 * Holds a PrintTarget and a flag fixed at construction and hands them back unchanged from getMode
 * and isReady.
 */
package pl.com.galnolix.paramconfig;

import unnamed.TargetProvider;
import unnamed.PrintTarget;

class ItemState implements TargetProvider {
	
	private final PrintTarget state;
	private final boolean modify;
	
	ItemState(PrintTarget state, boolean modify) {
		this.state = state;
		this.modify = modify;
	}

	@Override
	public PrintTarget getMode() {
		return state;
	}

	@Override
	public boolean isReady() {
		return modify;
	}
}
