/*
 * Colours partial clearing table cells green when the model reports the row available and red when
 * it does not, and aligns each column as the model says. Selected or focused cells keep the
 * superclass colouring.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer of the cell contains definied status of a row (field) and change its
 * background color.
 */
class StatusCellRenderer extends DefaultTableCellRenderer
	{
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) 
			{
			// Unlike the other renderers here, selection and focus are passed on, so the selection
			// highlight stays visible.
			Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
			
			if (value != null) 
				{
				setText(value.toString());
				}
				
			
			// The availability colour is applied only to plain cells; for selected or focused
			// cells the superclass background set just above is kept.
			if (!isSelected && !hasFocus) 
				{
				if (this.model.isRowAvailable(row)) 
					setBackground(new Color(180, 255, 180));
				else 
					setBackground(new Color(255, 180, 180));
				}
				
			
			setHorizontalAlignment(model.getColumnAlignment(col));
			
			return component;
			}
		
		/**
		 * @param partialClearingPanel
		 * @param model
		 */
		StatusCellRenderer(PartialClearingPanel partialClearingPanel, OperatorTableModel model) 
			{
			super();
			owner = partialClearingPanel;
			this.model = model;
			}
		
		private final OperatorTableModel model;
		
		private final PartialClearingPanel owner;
	}
