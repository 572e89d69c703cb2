/*
 * Maps the product's discount mode to a three-position choice index and back, reading and writing
 * the editor model's data directly. createOptions pairs it with DiscountModeOptions, whose labels
 * use the same index order.
 */
package unnamed;

class DiscountModeChoices implements ChoiceSource {

	DiscountModeChoices(ProductEditorModel impl) {

	    this.owner = impl;
	}
	
	final ProductEditorModel owner;

	@Override
	public ChoiceOptions createOptions() {

		return new DiscountModeOptions(this);
	}

	@Override
	public int getSelectedIndex() {

		// NEVER and any other unmapped mode read as index 0, so they show as the first choice.
		switch (owner.data.getDiscountMode()) {

		    case ALWAYS:
		        return 2;
		        
        	case DISCOUNT_CARD_ONLY:
        	    return 1;
        	    
        	case NEVER:
	        default:
	            
	            return 0;
		}
	}

	@Override
	public void setSelectedIndex(int value) {

	    // Indexes outside 0 to 2 leave the stored mode unchanged.
	    switch (value) {

	        case 0: this.owner.data.setDiscountMode(DiscountMode.NEVER); break;
	        case 1: this.owner.data.setDiscountMode(DiscountMode.DISCOUNT_CARD_ONLY); break;
	        case 2: this.owner.data.setDiscountMode(DiscountMode.ALWAYS); break;

	        default: break;
	    }
	}

}
