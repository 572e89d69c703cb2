/*
 * Maps the unit code in the editor model's data to a position in the label array handed in by the
 * model, and back. Position 0 means no unit.
 */
package unnamed;

class UnitNameChoices implements ChoiceSource {

    final String[] labels;
    
	UnitNameChoices(ProductEditorModel parent, String[] labelsArg) {
	    this.owner = parent;
	    this.labels = labelsArg;
	}
	
	final ProductEditorModel owner;

	@Override
	public ChoiceOptions createOptions() {
		return new UnitNameOptions(this);
	}

	@Override
	public int getSelectedIndex() {

	    // A null code, or one that matches no label ignoring case, selects 0.
	    if (this.owner.data.getUnitCode() == null) {
	    	return 0;
	    }
	    
	    // index 0 is the "none" entry
	    for (int i = 1; i < this.labels.length; i++) {
	    	if (this.owner.data.getUnitCode().equalsIgnoreCase(this.labels[i])) {
	    		return i;
	    	}
	    }
	    
		return 0;
	}

	@Override
	public void setSelectedIndex(int index) {

        switch (index) {
            
        	// Index 0 stores an empty code; any other index stores its label, so an index past the
        	// array throws.
        	case 0: this.owner.data.setUnitCode(""); break;
        	default: this.owner.data.setUnitCode(this.labels[index]); break;
        }
	}
}
