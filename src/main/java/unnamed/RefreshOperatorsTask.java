package unnamed;

/**
 * Runnable to set new data set, in the event queue.
 */
class RefreshOperatorsTask implements Runnable
	{
		/**
		 * Queued with invokeLater, so applyOperators touches the table on the event dispatch
		 * thread.
		 */
		@Override
		public void run() 
			{
			this.owner.applyOperators(this.operators);
			}
		
		/**
		 * @param panel
		 * @param operators
		 */
		RefreshOperatorsTask(PartialClearingPanel panel, pl.com.galnolix.pcpos7.application.main.Operator[] operators) 
			{
			super();
			this.owner = panel;
			this.operators = operators;
			}
		
		private final pl.com.galnolix.pcpos7.application.main.Operator[] operators;
		
		private final PartialClearingPanel owner;
	}
