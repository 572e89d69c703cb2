package unnamed;

import javax.swing.JComponent;

/**
 * Task which brings one of the owner's two panels to the front.
 */
class BringToFrontTask implements Runnable
	{
		/**
		 * @param panelToShift
		 */
		BringToFrontTask(CashierShiftStatePanel pnlCashierDetailComponent1, JComponent panelToShift)
			{
			super();
			
			this.owner = pnlCashierDetailComponent1;
			this.component = panelToShift;
			}
		
		@Override
		public void run()
			{
			// Only the owner's summary or detail panel can be moved. A null or any other component
			// is ignored.
			if (component == null || !(owner.summaryPanel == component || owner.detailPanel == component))
				{
				return;
				}
			
			owner.layeredPane.moveToFront(component);
			
			// Repaints and revalidates so the new stacking order shows at once.
			owner.layeredPane.repaint();
			owner.layeredPane.revalidate();
			
			}
		
		final JComponent component;
		
		final CashierShiftStatePanel owner;
		}
