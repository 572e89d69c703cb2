/*
 * Renders table cells as plain text with the default look, drawing every cell as unselected and
 * unfocused.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class PlainCellRenderer extends DefaultTableCellRenderer
	{
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col)
			{
			// Passing false for selection and focus keeps selected rows from being highlighted.
			Component component = super.getTableCellRendererComponent(table, value, false, false, row, col);
			
			if (value != null)
				{
				// A null value keeps the empty text that the superclass set.
				setText(value.toString());
				}
			
			return component;
			}
		
		PlainCellRenderer(CashierShiftStatePanel pnlCashierDetailComponent1)
			{
			super();
			this.owner = pnlCashierDetailComponent1;
			}
		
		final CashierShiftStatePanel owner;
		
		}
