/*
 * Supplies a DocumentListPanel with the closed-shift source, titles and labels, and opens a shift
 * report when a row is chosen. Editing is off, selection and refresh are on, and the focus and
 * handle callbacks do nothing. select turns the row index into a key and loads the closed shift
 * through the owning action's panel service. It then shows a report built with that shift and the
 * stored data context's connection.
 */
package unnamed;

/**
 * Selector used to choose a closed cashier shift from a list.
 */
class ClosedShiftsSelector implements DocumentSelector
	{
		@Override
		public boolean isEditEnabled()
			{
			return false;
			}
		
		@Override
		public String getHint()
			{
			return null;
			}
		
		@Override
		public DocumentListView getSource()
			{
			return this.shiftSource;
			}
		
		@Override
		public String getSelectLabel()
			{
			return Messages.getBundle().getString("TVECashierShiftStateDialog.Wybierz_rozliczenie");
			}
		
		@Override
		public String getTitle()
			{
			return Messages.getBundle().getString("TVECashierShiftStateDialog.Lista_rozliczonych_zmian");
			}
		
		@Override
		public boolean isSelectionEnabled()
			{
			return true;
			}
		
		@Override
		public String getListTitle()
			{
			return Messages.getBundle().getString("TVECashierShiftStateDialog.Lista_dokumentow_rozliczenia_zmian");
			}
		
		@Override
		public void select(int index)
			{
			try
				{
				// The source turns the list row index into the item key that the service looks up.
				final ItemKey key = shiftSource.getKey(index);
				final ClosedShift item = owner.owner.shiftService.getClosedShift(key);
				
				final ConfigPanel dialog = ShiftReportViews.create(owner.owner.appContext, owner.owner.shiftService, osbSource.getConnection(), item, null);
				
				owner.owner.appContext.showPanel(dialog, true);
				}
			catch (CashierException | ShiftReportException | DataException2 e)
				{
				// Errors from the key lookup, the service and report creation all end in this same
				// message.
				owner.owner.appContext.showMessage("", Messages.getBundle().getString("TVECashierShiftStateDialog.Blad_przy_pobieraniu_informacji_o_rozliczonych_zmianach"));
				}
			
			}
		
		@Override
		public void focusRow(int index)
			{
			}
		
		@Override
		public void setHandles(TitledHandle[] titles)
			{
			}
		
		@Override
		public boolean isRefreshEnabled()
			{
			return true;
			}
		
		/**
		 * @param closedShiftsAction
		 * @param _shiftSource
		 * @param host
		 */
		ClosedShiftsSelector(ClosedShiftsAction closedShiftsAction, ClosedShiftSource _shiftSource, DataContext host)
			{
			super();
			owner = closedShiftsAction;
			shiftSource = _shiftSource;
			osbSource = host;
			}
		
		private final ClosedShiftSource shiftSource;
		
		private final ClosedShiftsAction owner;
		
		/**
		 * Data context of the selected operator. In this class it is used only for its connection
		 * when the report is built.
		 */
		private final DataContext osbSource;
		
	}
