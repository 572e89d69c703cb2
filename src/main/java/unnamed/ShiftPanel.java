package unnamed;

import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * Panel sygnalising shift that can be available or not.
 */
class ShiftPanel extends JPanel
	{
		/**
		 * Sets the operator of this panel as the owner's selected operator.
		 */
		public void select()
			{
			// Sets this panel's operator as the owner's selected operator.
			this.owner.selectedOperator = this.operator;
			}
		
		/**
		 * Returns true if the operator's shift matches the given key.
		 */
		public boolean isAvailable(ItemKey key)
			{
			// Starts non-zero, so a DataException2 counts as not available. Only a compareTo
			// result of 0 means a match.
			int result = 1;
			
			try
				{
				result = this.operator.getDetails().getShiftKey().compareTo(key);
				}
			catch (DataException2 e)
				{
				e.printStackTrace();
				}
			
			if (result == 0)
				return true;
			
			return false;
			}
		
		/**
		 * Sets light border
		 */
		public void setLightBorder()
			{
			this.setBorder(new LineBorder(new Color(236, 233, 216), 3, true));
			}
		
		/**
		 * Resets the borders of all shift panels to light.
		 */
		public void resetBorders()
			{
			// Does nothing while the owner has no panel list. The loop also resets this panel.
			if (this.owner.shiftPanels != null)
				{
				for (int i = 0; i < this.owner.shiftPanels.size(); i++)
					{
					((ShiftPanel) (this.owner.shiftPanels.get(i))).setLightBorder();
					}
				
				}
			}
		
		/**
		 * Highlights the panel.
		 */
		public void highlight()
			{
			// Borders are reset before the dark border is set. Reversing the order would clear
			// this panel's own highlight.
			this.resetBorders();
			this.select();
			this.setBorder(new LineBorder(new Color(0, 0, 0), 3, true));
			}
		
		/**
		 * @param operator
		 */
		ShiftPanel(CashierShiftStatePanel owner, pl.com.galnolix.pcpos7.application.main.Operator operator)
			{
			super();
			
			this.owner = owner;
			this.operator = operator;
			
			this.addMouseListener(new ShiftPanelMouseListener(this, owner));
			
			}
		
		pl.com.galnolix.pcpos7.application.main.Operator operator;
		
		final CashierShiftStatePanel owner;
	}
