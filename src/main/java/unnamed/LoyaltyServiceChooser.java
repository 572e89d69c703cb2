/*
 * Supplies a selection list of loyalty services for choosing the service of a new customer card.
 * The collection given at construction becomes an array whose names are the list items, and select
 * stores the chosen entry for getSelectedService. Typed input is never accepted and skipping is
 * never allowed, so picking an index is the only way out; the hint, default index and error are
 * null.
 */
package unnamed;

import java.util.Collection;

/**
 *
 * Klasa implementuje interfejs RegisterChoice model na potrzeby wybrania
 * serwisu lojalnościowego.
 */

class LoyaltyServiceChooser implements RegisterChoiceModel {

	private LoyaltyService[] services;
	/**
	 * Stays null until select is called.
	 */
	private LoyaltyService selected;
	final ProductListModel owner;

	/** Creates a new instance of LoyaltyServiceChooser */
	LoyaltyServiceChooser(ProductListModel owner,Collection coll) {
		this.owner = owner;
		selected = null;
		// The collection must hold only LoyaltyService instances, or toArray throws. Its iteration
		// order fixes which index maps to which service.
		services = (LoyaltyService[])coll.toArray(new LoyaltyService[coll.size()]);
	}
	
	final LoyaltyService getSelectedService() {
		return selected;
	}

	@Override
	public boolean select(int selection) {
		// There is no range check: an index outside the array throws
		// ArrayIndexOutOfBoundsException rather than returning false.
		selected = services[selection];
		return true;
	}

	@Override
	public boolean isValidInput(String selection,int selectionIndex) {
		return false;
	}
	/**
	 * Delegates to isValidInput, so any input is rejected.
	 */
	@Override public boolean acceptInput(String selection,int selectionIndex) { return isValidInput(selection, selectionIndex); }

	@Override
	public String getTitle() {
		return NonFoodMessages.getInstance().getString("TVEReceipt.Nowa_karta_klietna_wskaz_serwis_lojalnosciowy");
	}

	@Override
	public String[] getServiceNames() {
		String[] names = new String[services.length];
		for(int i=0;i<services.length;i++) {
			names[i] = services[i].getName();
		}
		return names;
	}
	@Override public String[] getItems() { return getServiceNames(); }

	@Override
	public boolean allowsSkip() {
		return false;
	}
	/**
	 * Delegates to allowsSkip, so this always returns false.
	 */
	@Override public boolean isAllowed() { return allowsSkip(); }

	@Override
	public String getHint() {
		return null;
	}

	@Override
	public Integer getDefaultIndex() {
		return null;
	}

	@Override
	public String getError() {
		return null;
	}
	@Override public String getText() { return getError(); }

}// LoyaltyServiceChooser
