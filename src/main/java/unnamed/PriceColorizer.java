/*
 * Colors a price cell red when the expected price exceeds the actual one, green when it is lower,
 * and white otherwise.
 */
package unnamed;

import java.awt.Color;

class PriceColorizer implements CellEditor {
	
	PriceColorizer(final ExternalDeliveryCorrectionAcceptationForm owner) {
		this.owner = owner;
	}
	
	@Override
	public Color colorAt(int row, int column) {	
		// The view row is used directly, with no row id mapping; rows at or beyond size() stay
		// white.
		if (owner.table.getModel().size() > row) {
			try {
				Amount expected = owner.table.getModel().getExpectedPrice(row);
				Amount actual = owner.table.getModel().getActualPrice(row);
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
	
	final ExternalDeliveryCorrectionAcceptationForm owner;
	
}
