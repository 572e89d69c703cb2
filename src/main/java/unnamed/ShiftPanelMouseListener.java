/*
 * When pressed, makes the panel the only highlighted one and the owner's selected operator, then
 * asks the shift manager to select that operator's shift key.
 */
package unnamed;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.border.LineBorder;

/**
 * Listener of the panel that represents a single shift. Highlights the panel
 * and selects its shift.
 */
class ShiftPanelMouseListener extends MouseAdapter
	{
		@Override
		public void mousePressed(MouseEvent e)
			{
			// Every panel gets the light border first, so only this one ends up with the black
			// border; these are the same steps as ShiftPanel.highlight.
			this.panel.resetBorders();
			this.panel.select();
			this.panel.setBorder(new LineBorder(new Color(0, 0, 0), 3, true));
			
			// Without a shift manager, only the selection and the border change.
			if (panel.owner.shiftManager != null)
				panel.owner.shiftManager.selectShift(panel.operator.getDetails().getShiftKey());
			}
		
		ShiftPanelMouseListener(ShiftPanel shiftPanel, CashierShiftStatePanel pnlCashierDetailComponent1)
			{
			super();
			
			panel = shiftPanel;
			owner = pnlCashierDetailComponent1;
			
			}
		
		private final ShiftPanel panel;
		
		private final CashierShiftStatePanel owner;
	}
