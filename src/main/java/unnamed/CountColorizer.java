/*
 * Colors a count cell by comparing the row's expected and actual amounts: red when expected is
 * larger, green when it is smaller, white otherwise.
 */
package unnamed;

import java.awt.Color;

class CountColorizer implements CellEditor {

	CountColorizer(final DeliveryVisualEditor owner) {
		this.owner = owner;
	}
	
	@Override
	public Color colorAt(int row, int column) {	
		// The view row is mapped to a row id first, and both the size check and the amount lookups
		// use that id.
		Integer index = owner.table.getModel().getRowId(row);
		if (owner.table.getModel().size() > index) {
		
		try {
			Amount expected = owner.table.getModel().getExpectedAmount(index);
			Amount actual = owner.table.getModel().getActualAmount(index);
			if(expected.compareTo(actual) > 0) {
				return new Color(250,155,155);
			}else  if (expected.compareTo(actual) < 0) {				
				return new Color(202,245,171);				
			}
		} catch (DocumentException e) {			
			e.printStackTrace();
		}
		}
		return Color.white;
	}	
	
	final DeliveryVisualEditor owner;	
}
