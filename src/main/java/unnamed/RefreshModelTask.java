/*
 * When run, pushes new ShiftInfo into the owner's shift table model.
 */
package unnamed;

/**
 * Safely updates view from other thread.
 */
class RefreshModelTask implements Runnable
	{
		@Override
		public void run()
			{
			// Skipped while the current shift is closed or the info is null, so the table keeps
			// its old rows.
			if (this.owner.currentShift.isOpen() && this.panel != null)
				{
				((ShiftTableModel) this.owner.shiftTable.getModel()).update(this.panel);
				}
			}
		
		RefreshModelTask(CashierShiftStatePanel shiftPanel, ShiftInfo panel)
			{
			super();
			
			this.owner = shiftPanel;
			this.panel = panel;
			}
		
		final ShiftInfo panel;
		
		final CashierShiftStatePanel owner;
		}
