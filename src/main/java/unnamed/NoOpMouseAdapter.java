/*
 * Mouse adapter whose click handler does nothing, and the other mouse events keep MouseAdapter's
 * empty defaults, so attaching it changes no behaviour.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse adapter that ignores clicks.
 */
class NoOpMouseAdapter extends MouseAdapter
	{
		@Override
		public void mouseClicked(MouseEvent e)
			{
			}
		
		NoOpMouseAdapter(CashierShiftStatePanel pnlCashierDetailComponent1)
			{
			super();
			this.owner = pnlCashierDetailComponent1;
			}
		
		final CashierShiftStatePanel owner;
	}
