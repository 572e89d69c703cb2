/*
 * Two stacked labels show the exchange's state and when it last changed. The upper label reads
 * stopped, running or in progress, and the lower one holds the wall-clock time that updateTotals
 * stamps. The format name appears only as the tooltip. The constructor calls reset, so a new panel
 * starts as stopped with a blank time line.
 */
package pl.com.galnolix.pcpos7.dataexchange.server;

import java.awt.GridLayout;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * State of the exchange in the given format and the time its counters last changed.
 */
class StatusPanel extends JPanel {
    private JLabel stateLabel = new JLabel();

    private JLabel lastChangeLabel = new JLabel();

    StatusPanel(String format) {
        // Two rows and one column stack the state label above the time label.
        super(new GridLayout(2, 1));
        setToolTipText(format);
        add(stateLabel);
        add(lastChangeLabel);
        reset();
    }

    void reset() {
        stateLabel.setText(ServerMessages.getInstance().getString("TWindowDataExchange.Wymiana_danych_zatrzymana"));
        clearCounters();
    }

    void showRunning() {
        stateLabel.setText(ServerMessages.getInstance().getString("TWindowDataExchange.Wymiana_danych_uruchomiona"));
    }

    void showWorking() {
        stateLabel.setText(ServerMessages.getInstance().getString("TWindowDataExchange.Trwa_wymiana_danych"));
    }

    void showStopped() {
        stateLabel.setText(ServerMessages.getInstance().getString("TWindowDataExchange.Wymiana_danych_zatrzymana"));
    }

    void updateTotals() {
        // Only the time of day is shown, in 24-hour form (for example 14:05:09), with no date.
        lastChangeLabel.setText(ServerMessages.getInstance().getString("TWindowDataExchange.Ostatnia_wymiana") + " "
                + new SimpleDateFormat("HH:mm:ss").format(new Date()));
    }

    void clearCounters() {
        // A single space rather than empty text keeps the label at one line's height, so the panel
        // does not shrink when the counters are cleared.
        lastChangeLabel.setText(" ");
    }

    void refreshState() {
        revalidate();
        repaint();
    }
}
