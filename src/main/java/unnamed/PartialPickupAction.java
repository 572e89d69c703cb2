/*
 * Builds and shows the list of partial pickup documents for the operator currently selected in
 * CashierShiftStatePanel. The selected operator's data context and the panel's shift service feed
 * a PartialPickupSource. Four columns, the panel's reset values and filter, and a
 * PartialPickupSelector go into a DocumentListPanel, which the panel configures and then shows.
 * Service or data failures show an error message, and no selected operator asks the user to choose
 * a cashier.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

/**
 * Action that shows the list of partial pickup documents of the selected cashier.
 */
class PartialPickupAction implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent event) 
			{
			if (this.owner.selectedOperator != null) 
				{
				final DataContext host = this.owner.selectedOperator.getDetails().getDataContext();
				try 
					{
					final PartialPickupSource source = new PartialPickupSource(host, this.owner.shiftService);
					
					final String[] headers = new String[] { 
						Messages.getBundle().getString("TVECashierShiftStateDialog.Nr_systemowy"),
						Messages.getBundle().getString("TVECashierShiftStateDialog.Wartosc"), 
						Messages.getBundle().getString("TVECashierShiftStateDialog.Data"),
						Messages.getBundle().getString("TVECashierShiftStateDialog.Operator_rozliczajacy") 
						};
					
					// The field names, a per-column int of 0 and widths of 150 are given in the
					// same order as the four headers.
					final List columns = ColumnDefinitions.create(new String[] { "SysNumber", "total", "OperationDate", "OperatorName" }, 
						new int[] { 0, 0, 0, 0 }, 
						new int[] { 150, 150, 150, 150 }, headers);
					
					final DocumentRowModel rowModel = new DocumentRowModel(columns);
					
					final ResetValues resetValues = this.owner.getResetValues();
					final TableStyle filter = this.owner.getFilter();
					
					// The selector gets this action so it can reach the panel's shift service, app
					// context and report settings later.
					final DocumentSelector selector = new PartialPickupSelector(this, source);
					
					// Besides the context, selector, two flags, reset values, filter and row
					// model, the other eight arguments are null.
					final DocumentListPanel listPanel = new DocumentListPanel(this.owner.appContext, selector, true, false, null, null, null, null, null, null, null, null, resetValues, filter, rowModel);
					
					listPanel.setTitlePrefix(Messages.getBundle().getString("TVECashierShiftStateDialog.Wybierz_jakis_dokument_odbioru_czesciowego"));
					
					this.owner.configureListPanel(listPanel);
					this.owner.appContext.showPanel(listPanel, true);
					
					} 
				catch (ServiceException | DataException2 e) 
					{
					this.owner.appContext.showMessage("", Messages.getBundle().getString("TVECashierShiftStateDialog.Blad_przy_pobieraniu_informacji_o_odbiorach_czesciowych"));
					} 
				} 
			else 
				{
				this.owner.appContext.showMessage("", Messages.getBundle().getString("TVECashierShiftStateDialog.Wybierz_kasjera"));
				}
			
			}
		
		/**
		 * @param shiftsWindow
		 */
		PartialPickupAction(CashierShiftStatePanel shiftsWindow) 
			{
			super();
			this.owner = shiftsWindow;
			}
		
		final CashierShiftStatePanel owner;
	}
