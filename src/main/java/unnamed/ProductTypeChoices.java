/*
 * Maps the product type in the editor model's data to seven choice indexes, 0 to 6, and back. The
 * labels are read from the message bundle once, at construction, and ProductTypeOptions exposes
 * them in that same order.
 */
package unnamed;

class ProductTypeChoices implements ChoiceSource {

    String[] labels = null;

    ProductTypeChoices(ProductEditorModel parent) {

	    this.owner = parent;
	    
	    // The array order must match both switches below; reordering it alone would show wrong
	    // names for the selected types.
	    this.labels = new String[] {
	            
	            Messages.getBundle().getString("TProductEditor.Typ_towar"),
	            Messages.getBundle().getString("TProductEditor.Typ_opakowanie"),
	            Messages.getBundle().getString("TProductEditor.Typ_usluga"),
	            Messages.getBundle().getString("TProductEditor.Typ_prepaid"),
	            Messages.getBundle().getString("TProductEditor.Typ_paliwo"),
	            Messages.getBundle().getString("TProductEditor.Winietka"),
	            Messages.getBundle().getString("TProductEditor.Typ_zestaw"),
	    };
	}

	final ProductEditorModel owner;

	@Override
	public ChoiceOptions createOptions() {

		return new ProductTypeOptions(this);
	}

	@Override
	public int getSelectedIndex() {

	    switch (this.owner.data.getProductType()) {
            
	        case ARTICLE: return 0;
        	case PACKAGE: return 1;
        	case SERVICE: return 2;
        	case PREPAID: return 3;
        	case FUEL: return 4;
        	case VIGNETTE: return 5;
        	case GASTROSET: return 6;
        	// Unmapped types read as 0, the ARTICLE position.
        	default: return 0;
        	
	    }
	}

	@Override
	public void setSelectedIndex(int index) {

        switch (index) {

            case 0: this.owner.data.setProductType(ItemType2.ARTICLE); break;
            case 1: this.owner.data.setProductType(ItemType2.PACKAGE); break;
            case 2: this.owner.data.setProductType(ItemType2.SERVICE); break;
            case 3: this.owner.data.setProductType(ItemType2.PREPAID); break;
            case 4: this.owner.data.setProductType(ItemType2.FUEL); break;
            case 5: this.owner.data.setProductType(ItemType2.VIGNETTE); break;
            case 6: this.owner.data.setProductType(ItemType2.GASTROSET); break;
            
            // Any out-of-range index, including -1, stores ARTICLE rather than leaving the type
            // unchanged, unlike the discount-mode choices, which ignore such indexes.
            default: this.owner.data.setProductType(ItemType2.ARTICLE); break;
        }
	}
}
