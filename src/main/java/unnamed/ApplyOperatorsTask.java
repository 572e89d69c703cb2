/*
 * Wraps an operator array in a Runnable. When run, it passes the array to
 * CashierShiftStatePanel.applyOperators exactly as it was given.
 */
package unnamed;

/**
 * Applies the operators to the view.
 */
class ApplyOperatorsTask implements Runnable
	{
		@Override
		public void run()
			{
			this.owner.applyOperators(operators);
			}
		
		/**
		 * @param owner
		 * @param ops
		 */
		ApplyOperatorsTask(CashierShiftStatePanel owner, pl.com.galnolix.pcpos7.application.main.Operator[] ops)
			{
			super();
			
			this.owner = owner;
			this.operators = ops;
			
			}
		
		/**
		 * Stored as given and not copied here.
		 */
		private final pl.com.galnolix.pcpos7.application.main.Operator[] operators;
		
		private final CashierShiftStatePanel owner;
	}
