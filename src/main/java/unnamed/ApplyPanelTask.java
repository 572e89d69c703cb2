/*
 * Holds an operator array and a ShiftInfo. When run, it passes both together to
 * CashierShiftStatePanel.applyOperatorsAndShift in a single call.
 */
package unnamed;

class ApplyPanelTask implements Runnable
	{
		@Override
		public void run()
			{
			owner.applyOperatorsAndShift(operators, panel);
			}
		
		ApplyPanelTask(CashierShiftStatePanel owner, pl.com.galnolix.pcpos7.application.main.Operator[] _operators, ShiftInfo panel)
			{
			super();
			this.owner = owner;
			this.operators = _operators;
			this.panel = panel;
			}
		
		final ShiftInfo panel;
		
		final pl.com.galnolix.pcpos7.application.main.Operator[] operators;
		
		final CashierShiftStatePanel owner;
		
		}
