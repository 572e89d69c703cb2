/*
 * Feeds a DocumentListPanel with the partial pickup source, titles and labels, and opens a
 * ShiftClearingView for the chosen document. Editing is off, selection and refresh are on, and the
 * focus and handle callbacks do nothing. select turns the row index into a key through the source
 * and loads the document from the shift service, reached through the owning action's panel. It
 * then shows the document with that panel's report settings.
 */
package unnamed;

/**
 * Selects parameters for list of documents of partial clearing.
 */
class PartialPickupSelector implements DocumentSelector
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
			return this.documentSource;
			}
		
		@Override
		public String getSelectLabel() 
			{
			return Messages.getBundle().getString("TVECashierShiftStateDialog.Wybierz_dokument");
			}
		
		@Override
		public String getTitle() 
			{
			return Messages.getBundle().getString("TVECashierShiftStateDialog.Lista_dokumentow_odbioru_czesciowego");
			}
		
		@Override
		public String getListTitle() 
			{
			return Messages.getBundle().getString("TVECashierShiftStateDialog.Lista_dokumentow_odbiory_czesciowe");
			}
		
		@Override
		public boolean isSelectionEnabled() 
			{
			return true;
			}
		
		@Override
		public void select(int index) 
			{
			try 
				{
				// The source turns the list row index into the key the service expects.
				final ItemKey key = this.documentSource.getKey(index);
				final PartialPickupDocument item = owner.owner.shiftService.getPartialPickup(key);
				
				final ShiftClearingView dialog = new ShiftClearingView(owner.owner.appContext, item);
				// Report settings are read from the panel each time a document opens, so changes
				// made there apply to the next document opened.
				dialog.setReportSettings(owner.owner.getReportSettings()); 
				
				owner.owner.appContext.showPanel(dialog, true);
			
				} 
			catch (CashierException e) 
				{
				// Both failure types show the same message and print the stack trace.
				owner.owner.appContext.showMessage("", Messages.getBundle().getString("TVECashierShiftStateDialog.Blad_przy_pobieraniu_informacji_o_dokumencie_odbioru"));
				e.printStackTrace();
				} 
			catch (DataException2 e) 
				{
				owner.owner.appContext.showMessage("", Messages.getBundle().getString("TVECashierShiftStateDialog.Blad_przy_pobieraniu_informacji_o_dokumencie_odbioru"));
				e.printStackTrace();
				}
			
			}
		
		@Override
		public void focusRow(int index) 
			{
			}
		
		@Override
		public void setHandles(TitledHandle[] handles) 
			{
			}
		
		@Override
		public boolean isRefreshEnabled() 
			{
			return true;
			}
		
		/**
		 * @param action
		 * @param documentSource
		 */
		PartialPickupSelector(PartialPickupAction action, PartialPickupSource documentSource) 
			{
			super();
			this.owner = action;
			this.documentSource = documentSource;
			}
		
		private final PartialPickupSource documentSource;
		
		private final PartialPickupAction owner;
	}
