/*
 * Hosts a quick-sale panel in a closable, non-modal, non-resizable window, titled and laid out in
 * init. Position, size, parent and initial focus are all left to the host, and onClose closes the
 * host if init has set one.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JPanel;

class QuickSalePanel implements ConfigPanel {

	private PanelHost host;
	private JPanel panel;
	final DeliveryVisualEditor editor;

	public QuickSalePanel(DeliveryVisualEditor backdrop) {
		editor = backdrop;
		host = null;
		panel = null;
	}

	/**
	 * init adds whatever panel is set at that moment to the host, so this must be called before
	 * init.
	 */
	public void setPanel(JPanel p) {
		panel = p;
	}

	@Override
	public void init(PanelHost panelHost) {
		host = panelHost;
		host
				.setTitle("Panele szybkiej sprzeda\u017cy");
		host.getContentPane().setLayout(
				new BorderLayout());
		host
				.getContentPane().add(panel,
						BorderLayout.CENTER);

	}

	@Override
	public Point getLocation() {
		return null;
	}

	@Override
	public Component getInitialFocus() {
		return null;
	}

	@Override
	public Component getComponent() {
		return panel;
	}

	@Override
	public boolean isClosable() {
		return true;
	}

	@Override
	public boolean isResizable() {
		return false;
	}

	@Override
	public boolean isModal() {
		return false;
	}

	@Override
	public boolean isMaximized() {
		return false;
	}

	@Override
	public Component getParentComponent() {
		return null;
	}

	@Override
	public Dimension getPreferredSize() {
		return null;
	}

	@Override
	public void onOpened() {
	}

	@Override
	public void onActivated() {
	}

	@Override
	public void onConfirm(boolean confirmed_) {
	}

	@Override
	public void onClose(boolean cancelled_) {
		// Before init the host is null, so closing then does nothing.
		if (host != null)
			host.close();
	}

}
