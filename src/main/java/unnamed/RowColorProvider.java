/*
 * Supplies table row colors: selected rows take the view service's focused or inactive selection
 * colors, and unselected rows are black on white, or black on cyan for rows the model marks as
 * pending.
 */
package unnamed;

import java.awt.Color;

import pl.com.galnolix.pcpos7.application.main.AppServices;

class RowColorProvider implements RowColors {
	
	RowColorProvider( ProductListModel model ) {
		
		this.model = model;
	}

	@Override
	public Color getForeground( int row, boolean selected, boolean focused ) {
		
		if ( selected ) {
			if ( focused )
				return AppServices.getViews().getSelectedForeground();
			else
				return AppServices.getViews().getInactiveSelectedForeground();
		}
		else
			return Color.BLACK;
	}

	@Override
	public Color getBackground( int row, boolean selected, boolean focused ) {
		
		if ( selected ) {
			if ( focused )
				return AppServices.getViews().getSelectedBackground();
			else
				return AppServices.getViews().getInactiveSelectedBackground();
		}
		else {		
			// Both the flag and a non-null pendingRows are required, so a pending row 3 stays
			// white while marking is off.
			if ( model.markPendingRows && model.pendingRows != null ) {
				if ( model.pendingRows.isPending( row ) ) {
					return Color.CYAN;
				}
				else {
					return Color.WHITE;
				}
			}
			else {
				return Color.WHITE;
			}			
		}	
	}

	final ProductListModel model;
}
