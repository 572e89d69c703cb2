package unnamed;

/**
 * Passes the flags to the owner in the event queue.
 */
class ApplyBooleansTask implements Runnable
	{
		@Override
		public void run()
			{
			// Passes the flag array to the owner's applyMode when the task is run.
			this.owner.applyMode(this.flags);
			}
		
		/**
		 * @param owner
		 * @param bools
		 */
		ApplyBooleansTask(CashierShiftStatePanel owner, Boolean[] bools)
			{
			super();
			this.owner = owner;
			this.flags = bools;
			}
		
		private final Boolean[] flags;
		
		private final CashierShiftStatePanel owner;
	}
