/*
 * Builds and shows a list of closed shifts for the operator currently selected in
 * CashierShiftStatePanel. The selected operator's data context and the panel's shift service feed
 * a ClosedShiftSource, and three column definitions feed a row model. Both go into a
 * DocumentListPanel, driven by a ClosedShiftsSelector that opens a report for the picked row. The
 * panel adjusts the list and then shows it. Service or data failures while building the list show
 * an error message instead.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

/**
 * Action that shows the list of cleared shifts of the selected cashier.
 */
class ClosedShiftsAction implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent event)
			{
			// Without a selected operator there is no data context to query, so the user is asked
			// to pick a cashier.
			if (this.owner.selectedOperator != null)
				{
				final DataContext host = this.owner.selectedOperator.getDetails().getDataContext();
				try
					{
					final ClosedShiftSource source = new ClosedShiftSource(host, this.owner.shiftService);
					
					final String[] headers = new String[] {
						Messages.getBundle().getString("TVECashierShiftStateDialog.Nr_systemowy"),
						Messages.getBundle().getString("TVECashierShiftStateDialog.Czas_otwarcia"),
						Messages.getBundle().getString("TVECashierShiftStateDialog.Czas_zamkniecia") };
					
					final ResetValues resetValues = this.owner.getResetValues();
					final TableStyle filter = this.owner.getFilter();
					
					// The field names, a per-column int (4 for each) and widths of 150 are given
					// in the same order as the three headers.
					final List columns = ColumnDefinitions.create(new String[] { "SysNumber", "ShiftStart", "ShiftStop" },
						new int[] { 4, 4, 4 },
						new int[] { 150, 150, 150 }, headers);
					
					final DocumentRowModel rowModel = new DocumentRowModel(columns);
					
					// The selector gets this action so it can reach the panel's shift service and
					// app context later.
					final DocumentSelector selector = new ClosedShiftsSelector(this, source, host);
					
					// Apart from the context, selector, two flags, reset values, filter and row
					// model, the other eight arguments are null.
					final DocumentListPanel listPanel = new DocumentListPanel(this.owner.appContext, selector,
						true, false, null, null, null, null, null, null, null, null, resetValues, filter, rowModel);
					
					listPanel.setTitlePrefix(Messages.getBundle().getString("TVECashierShiftStateDialog.Wybierz_jakis_dokument_rozliczenia_kasjera"));
					
					// The panel adjusts the list before it is shown.
					owner.configureListPanel(listPanel);
					this.owner.appContext.showPanel(listPanel, true);
					
					}
				catch (ServiceException | DataException2 e)
					{
					this.owner.appContext.showMessage("", Messages.getBundle().getString("TVECashierShiftStateDialog.Blad_przy_pobieraniu_informacji_o_rozliczonych_zmianach"));
					}
				}
			else
				{
				this.owner.appContext.showMessage("", Messages.getBundle().getString("TVECashierShiftStateDialog.Wybierz_kasjera"));
				}
			
			}
		
		ClosedShiftsAction(CashierShiftStatePanel aWindow)
			{
			super();
			this.owner = aWindow;
			
			}
		
		final CashierShiftStatePanel owner;
		
	}
