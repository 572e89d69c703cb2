/*
 * Keeps the owner's two stacked panels the same size as the layered pane. A layered pane has no
 * layout manager to size its children.
 */
package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ResizeListener extends ComponentAdapter
	{
		@Override
		public void componentResized(ComponentEvent e)
			{
			// Both panels start at the top-left corner, so whichever one is in front fills the
			// whole area.
			owner.summaryPanel.setBounds(0, 0, owner.layeredPane.getWidth(), owner.layeredPane.getHeight());
			owner.detailPanel.setBounds(0, 0, owner.layeredPane.getWidth(), owner.layeredPane.getHeight());
			}
		
		/**
		 * @param pnlCashierDetailComponent1
		 */
		ResizeListener(CashierShiftStatePanel pnlCashierDetailComponent1)
			{
			super();
			this.owner = pnlCashierDetailComponent1;
			}
		
		final CashierShiftStatePanel owner;
	}
