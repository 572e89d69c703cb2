/*
 * Gives the host the form's main panel and locks or unlocks both date pickers with their calendar
 * buttons. setEditable(false) locks them.
 */
package unnamed;

import javax.swing.JPanel;

class PanelHandle implements PanelProvider {
	
	PanelHandle(final ExternalDeliveryCorrectionAcceptationForm owner) {this.owner = owner;}
	
	@Override
	public JPanel getPanel() {
		// Read at call time, so it returns the panel that createMainPanel stored.
		return owner.mainPanel;
	}

	@Override
	public void lockFields(boolean locked) {
		owner.issueDateSpinner.getSpinner().setEnabled(!locked);
		owner.issueDateSpinner.getCalendarButton().setEnabled(!locked);
		owner.deliveryDateSpinner.getSpinner().setEnabled(!locked);
		owner.deliveryDateSpinner.getCalendarButton().setEnabled(!locked);
	}
	@Override public void setEditable(boolean editable) { lockFields(!editable); }
	
	final ExternalDeliveryCorrectionAcceptationForm owner;	

}
