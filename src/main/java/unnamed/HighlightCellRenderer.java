/*
 * Renders table cells as right-aligned text on a fixed light tinted background, whatever their
 * selection or focus.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

class HighlightCellRenderer extends DefaultTableCellRenderer
	{
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col)
			{
			// Passing false for selection and focus makes selected and focused cells look the same
			// as the rest.
			Component component = super.getTableCellRendererComponent(table, value, false, false, row, col);
			
			if (value != null)
				{
				// A null value keeps the empty text that the superclass set.
				setText(value.toString());
				}
			
			// The background is set on every call because a single renderer component paints many
			// cells.
			setBackground(new Color(223, 236, 233));
			setHorizontalAlignment(SwingConstants.RIGHT);
			
			return component;
			}
		
		HighlightCellRenderer(CashierShiftStatePanel pnlCashierDetailComponent1)
			{
			super();
			this.owner = pnlCashierDetailComponent1;
			}
		
		final CashierShiftStatePanel owner;
		
		}
