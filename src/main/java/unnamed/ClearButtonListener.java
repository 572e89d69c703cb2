/*
 * When the clear button fires, opens the operator in the partial clearing table's selected row.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class ClearButtonListener implements ActionListener
	{
		/**
		 * Just delegates the action.
		 */
		@Override
		public void actionPerformed(ActionEvent e) 
			{
			final PartialClearingPanel view = this.owner;
			final JTable table = view.table;
			
			// If nothing is selected, getSelectedRow gives -1, and openSelectedOperator then shows
			// a message instead of opening a view.
			view.openSelectedOperator(table.getSelectedRow());
			}
		
		ClearButtonListener(PartialClearingPanel view) 
			{
			super();
			this.owner = view;
			}
		
		private final PartialClearingPanel owner;
	}
