package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows only the internal orders of the status chosen in the combo; the first entry shows all.
 */
class OrderStatusListener implements ActionListener {

	final DocumentListPanel panel;

	OrderStatusListener(DocumentListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		InternalOrderStatus status = panel.orderStatuses[panel.orderStatusCombo.getSelectedIndex()];
		panel.tableModel.addListener(new ListListener(status == null ? "" : String.valueOf(status.getCode()), new String[] { "Status" }));
	}
}
