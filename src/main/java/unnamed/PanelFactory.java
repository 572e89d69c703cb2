/*
 * Builds the confirmation panel for starting a new sale document of the given document's mode and
 * name. The panel keeps the PanelHost that buildContent receives, and its close disposes that
 * host, so buildContent has to run before close. Confirming starts the new document first and then
 * closes the panel. Both the cancel button and the given cancel key close the panel without
 * starting anything.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import pl.com.galnolix.keyboard.KeyShortcut;

/**
 * The sale window's panel of a new document: it asks whether the next document, of the kind and
 * name of the one given, starts in the window; its key cancels.
 */
final class PanelFactory {

    private PanelFactory() {
    }

    static ConfigPanel create(MainAppFrame frame, KeyShortcut cancelKey, IconSource icon, ReceiptData2 document) {
        return new DialogBase() {
            private PanelHost host;

            @Override
            public void buildContent(PanelHost host) {
                this.host = host;
                host.setTitle(document.getName());
                JButton ok = new JButton(NonFoodMessages.getInstance().getString("TVEReceipt.Nowy_dokument"), icon.getIcon(-1, false));
                // The new document is started before the window is disposed; close ignores its
                // flag, so true and false both just dispose the host.
                ok.addActionListener(e -> {
                    Settings.getCashDesk().window.newDocument(document.getDocumentMode(), document.getName());
                    close(true);
                });
                JButton cancel = new JButton(NonFoodMessages.getInstance().getString("TVECashOutOnClose.Anuluj"));
                cancel.addActionListener(e -> close(false));
                JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
                buttons.add(ok);
                buttons.add(cancel);
                // This assumes the host's content pane is a JPanel, because the key bindings below
                // are registered on it.
                JPanel panel = (JPanel) host.getContentPane();
                // WHEN_IN_FOCUSED_WINDOW makes the cancel key work whichever component in the
                // window has focus. The name "cancel" links this input-map entry to the action-map
                // entry below.
                panel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(cancelKey.getKey(), cancelKey.getModifiers()), "cancel");
                panel.getActionMap().put("cancel", new AbstractAction() {
                    private static final long serialVersionUID = 1L;

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        close(false);
                    }
                });
                panel.add(new JLabel(NonFoodMessages.getInstance().getString("TVEReceipt.Nowy_dokument") + ": " + document.getName() + "?"), BorderLayout.CENTER);
                panel.add(buttons, BorderLayout.SOUTH);
            }

            // This relies on the host stored in buildContent.
            @Override
            public void close(boolean accepted) {
                host.dispose();
            }
        };
    }
}
