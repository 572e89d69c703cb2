/*
 * Supplies the three discount-mode labels from the message bundle, in the index order that
 * DiscountModeChoices maps to modes.
 */
package unnamed;

class DiscountModeOptions implements ChoiceOptions {

	DiscountModeOptions(DiscountModeChoices impl) {

	    this.owner = impl;
	}
	
	final DiscountModeChoices owner;
	
	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public String getLabel(int index) {

		switch (index) {
            
		    case 0: return Messages.getBundle().getString("TProductEditor.Rabat_zamknieta"); 
        	case 1: return Messages.getBundle().getString("TProductEditor.Rabat_tylko_na_karte");
        	case 2: return Messages.getBundle().getString("TProductEditor.Rabat_otwarta");
        	// An out-of-range index yields an empty label instead of failing.
        	default: return "";
		}
	}
}
