/*
 * Replays a mouse press on the target ShiftPanel by calling mousePressed on every listener
 * registered on that panel, so pressing another component acts like pressing the panel.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Adapter that procedes mouse pressed event to shift panel.
 */
class ForwardingMouseAdapter extends MouseAdapter
	{
		@Override
		public void mousePressed(MouseEvent e)
			{
			// Listeners are read at press time, so any added later are included. This covers the
			// ShiftPanelMouseListener that ShiftPanel's constructor adds.
			MouseListener[] listeners = panel.getMouseListeners();
			for (MouseListener l : listeners)
				{
				l.mousePressed(e);
				}
			
			}
		
		/**
		 * @param pnlCashierDetailComponent1
		 * @param panel
		 */
		ForwardingMouseAdapter(CashierShiftStatePanel pnlCashierDetailComponent1, ShiftPanel panel)
			{
			super();
			
			this.owner = pnlCashierDetailComponent1;
			this.panel = panel;
			}
		
		final ShiftPanel panel;
		
		final CashierShiftStatePanel owner;
		}
