/*
 * Handles the event by building a label-scale controller from the application context, starting
 * it, and opening a resizable window over it. Each of the window's four operation buttons runs one
 * operation type on every device the controller lists at the moment of the click. The controller's
 * messages, progress and errors reach the log area and the bottom label through a listener. Any
 * call to close, the exit button included, stops the controller and then closes the window's host.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The back office's label scales (Obsługa wag metkujących): a window over the controller of the
 * scales of [LabelScales] Devices, whose buttons run an export on all of them and show what the
 * scales report; closing it stops the controller.
 */
final class LabelScalesAction implements MiniMarketHandler {

    @Override
    public void handle(final DocumentEvent event) {
        // The controller is built from the configuration store, the database connection, the data
        // path and the application logger.
        final LabelScaleController controller = LabelScaleFactory.createController(new OperatorSettings(AppContext.getConfigStore()),
                new Environment(AppContext.getConnection()), new DeviceTransport(), AppContext.getDirectories().getDataPath(),
                AppContext.getLogger());
        final JTextArea log = new JTextArea(15, 60);
        final JLabel progress = new JLabel(" ");
        controller.start();
        controller.setListener(new LabelScaleListener() {
            @Override
            public void onMessage(int deviceId, String message, LogStatus status) {
                // Each update goes through invokeLater, so the text area and label change on the
                // Swing event thread whatever thread the controller reports from.
                SwingUtilities.invokeLater(() -> log.append(deviceId + ": " + message + "\n"));
            }

            @Override
            public void onProgress(int deviceId, int position, int total) {
                SwingUtilities.invokeLater(() -> progress.setText(deviceId + ": " + position + "/" + total));
            }

            @Override
            public void onError(String message, Exception cause) {
                // The cause's message is added only when there is a cause. For example, "Timeout"
                // with a cause whose message is "refused" logs "Timeout refused", while a null
                // cause logs "Timeout" alone.
                SwingUtilities.invokeLater(() -> log.append(message + (cause != null ? " " + cause.getMessage() : "") + "\n"));
            }
        });
        event.showWindow(new DialogBase() {
            // This stays null until buildContent runs, which is why close checks it before
            // closing.
            private PanelHost host;

            @Override
            public void buildContent(PanelHost host) {
                this.host = host;
                host.setTitle(Messages.getBundle().getString("TMiniMarketFunctions.Obsluga_wag_metkujacych"));
                JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
                // The buttons are laid out left to right in this order, and the exit button comes
                // after them.
                addOperation(buttons, "TLabelScaleFactory.Eksport_wszystkich_towarow_do_wagi", OperationType.et_SendAll);
                addOperation(buttons, "TLabelScaleFactory.Aktualizacja_towarow_ktore_ulegly_zmianie", OperationType.et_Update);
                addOperation(buttons, "TLabelScaleFactory.Kasowanie_wszystkich_towarow_z_urzadzenia", OperationType.et_ClearAll);
                addOperation(buttons, "TLabelScaleFactory.Czyszczenie_nadanych_numerow_PLU_i_flag_eksportu", OperationType.et_ClearPosProductExport);
                JButton exit = new JButton(Messages.getBundle().getString("TVEDocumentList.Wyjscie"));
                exit.addActionListener(e -> close(false));
                buttons.add(exit);
                log.setEditable(false);
                host.getContentPane().add(buttons, BorderLayout.NORTH);
                host.getContentPane().add(new JScrollPane(log), BorderLayout.CENTER);
                host.getContentPane().add(progress, BorderLayout.SOUTH);
            }

            /** A button that runs the operation on every scale; a refusal goes to the log. */
            private void addOperation(JPanel buttons, String key, OperationType operation) {
                JButton button = new JButton(LabelScaleMessages.getBundle().getString(key));
                button.addActionListener(e -> {
                    // The device list is read on each click, so devices the controller has added
                    // or dropped since the window opened are included or left out. An empty list
                    // passes an empty id array.
                    java.util.Collection<LabelScaleDevice> devices = controller.asDeviceList().getDevices();
                    int[] ids = devices.stream().mapToInt(LabelScaleDevice::getId).toArray();
                    try {
                        controller.execute(ids, operation);
                    } catch (LabelScaleException ex) {
                        // This runs inside the button's action listener, so the log is appended on
                        // the event thread without invokeLater.
                        log.append(ex.getMessage() + "\n");
                    }
                });
                buttons.add(button);
            }

            @Override
            public void close(boolean accepted) {
                // The controller is stopped before the host closes, so no more reports arrive for
                // a window that is gone.
                controller.stop(false);
                if (host != null) {
                    host.close();
                }
            }

            @Override
            public boolean isResizable() {
                return true;
            }
        }, true);
    }
}
