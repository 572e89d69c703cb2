package unnamed;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Listener of changes in the operators model.
 */
class ModelChangeListener implements TableModelListener
	{
		/**
		 * Ignores every model change. Selection is restored in applyOperators instead.
		 */
		@Override
		public void tableChanged(TableModelEvent e) 
			{
			}
		
		/**
		 * @param view
		 */
		ModelChangeListener(PartialClearingPanel view) 
			{
			super();
			this.owner = view;
			}
		
		private final PartialClearingPanel owner;
	}
