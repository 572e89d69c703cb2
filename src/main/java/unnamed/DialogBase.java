package unnamed;

import java.awt.Component;

/**
 * A dialog panel in its {@link PanelHost}: it fills the host in buildContent and registers its keys
 * in onShow, drops them in onHide. The window is modal, of the panel's size or packed, centred.
 */
public abstract class DialogBase implements ConfigPanel {

    public abstract void buildContent(PanelHost host) throws DocumentListException;

    public void onShow() {
    }

    /** OK and cancel below the host's content: each closes the panel with its answer. */
    void addOkCancelButtons(PanelHost host) {
        javax.swing.JButton ok = new javax.swing.JButton("OK");
        ok.addActionListener(e -> closePanel(true));
        javax.swing.JButton cancel = new javax.swing.JButton(NonFoodMessages.getInstance().getString("TVECashOutOnClose.Anuluj"));
        cancel.addActionListener(e -> closePanel(false));
        javax.swing.JPanel buttons = new javax.swing.JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        host.getContentPane().add(buttons, java.awt.BorderLayout.SOUTH);
    }

    private void closePanel(boolean accepted) {
        try {
            close(accepted);
        } catch (DocumentListException e) {
            AppContext.logger().log(java.util.logging.Level.SEVERE, e.getMessage(), e);
        }
    }

    public void onHide() {
    }

    @Override
    public void build(PanelHost host) throws DocumentListException {
        buildContent(host);
    }

    @Override
    public void activate() throws DocumentListException {
        onShow();
    }

    @Override
    public void deactivate() throws DocumentListException {
        onHide();
    }

    @Override
    public Component getComponent() throws DocumentListException {
        return null;
    }

    @Override
    public boolean isResizable() {
        return false;
    }
}
