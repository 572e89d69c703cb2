/*
 * Opens ShiftParametersDialog with the owner's current shift, cashier data, settings and present
 * parameters. On confirmation it stores the new parameters on the owner and passes them to the
 * shift manager.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action triggered by button to changed shift parameters.
 */
class ShiftActionListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
			{
			ShiftParametersDialog dialog = new ShiftParametersDialog(this.owner.appContext,
				this.owner.currentShift,
				this.owner.cashierData,
				this.owner.settings,
				this.owner.shiftParameters);
			
			// isConfirmed is checked right after showPanel returns; an unconfirmed dialog leaves
			// the parameters unchanged.
			owner.appContext.showPanel(dialog, true);
			
			if (dialog.isConfirmed()) // jesli zatwierdzono w oknie
				{
				this.owner.shiftParameters = dialog.getParameters();
				this.owner.shiftManager.applyParameters(this.owner.shiftParameters);
				}
			
			}
		
		/**
		 * @param owner
		 */
		ShiftActionListener(CashierShiftStatePanel owner)
			{
			super();
			this.owner = owner;
			}
		
		final CashierShiftStatePanel owner;
	}
