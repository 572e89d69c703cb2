package unnamed;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * A window with a message and a progress bar for a job run on another thread. The thread that
 * starts the job shows it with start; the job reports through setProgress and closes it with
 * close, which may come before start.
 */
public class ProgressDialog extends JDialog implements JobProgressView {

    private final JLabel messageLabel = new JLabel(" ");
    private final JLabel noteLabel = new JLabel(" ");
    private final JProgressBar bar = new JProgressBar(0, 100);
    private boolean closed;
    /** The operator closed the window: the job is asked to stop. */
    private volatile boolean interrupted;

    /**
     * @param owner the window it is shown over, or null
     */
    public ProgressDialog(Window owner, String title, String message, String note) {
        super(owner, title);
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent e) {
                interrupted = true;
            }
        });
        bar.setStringPainted(true);
        JPanel panel = new JPanel(new BorderLayout(5, 5));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panel.add(messageLabel, BorderLayout.NORTH);
        panel.add(bar, BorderLayout.CENTER);
        panel.add(noteLabel, BorderLayout.SOUTH);
        setContentPane(panel);
        setMessage(message);
        noteLabel.setText(note.isEmpty() ? " " : note);
    }

    /**
     * A window of the local configuration, shown over dialog; modal is 1 for a modal window, as
     * setModal(true) makes it.
     */
    public ProgressDialog(ConfigOwner owner, JDialog dialog, int modal) {
        this(dialog, "", "", "");
        setModal(modal == 1);
    }

    public void setMessage(String message) {
        messageLabel.setText(message.isEmpty() ? " " : message);
    }

    /** PERCENT sets the bar to the value; COUNT shows the number of records done so far. */
    public void setProgress(DialogEvent kind, int value) {
        SwingUtilities.invokeLater(new ProgressUpdate(this, kind, value));
    }

    /** Shows the window, unless the job has closed it already; a modal one blocks until close. */
    public void start() {
        synchronized (this) {
            if (closed)
                return;
        }
        pack();
        setLocationRelativeTo(getOwner());
        setVisible(true);
    }

    public void close() {
        synchronized (this) {
            closed = true;
        }
        SwingUtilities.invokeLater(this::dispose);
    }

    @Override
    public void reset() {
        start();
    }

    @Override
    public void step() {
        close();
    }

    @Override
    public void onDialog(DialogEvent event, int value) {
        setProgress(event, value);
    }

    @Override
    public void start(String text) {
        SwingUtilities.invokeLater(() -> setMessage(text));
    }

    @Override
    public void progress(String stage) {
        SwingUtilities.invokeLater(() -> noteLabel.setText(stage.isEmpty() ? " " : stage));
    }

    @Override
    public void message(DialogField type, String message) {
        progress(message);
    }

    /** True once the operator has closed the window; the window stays until the job ends. */
    @Override
    public boolean isInterrupted() {
        return interrupted;
    }

    public void a_() {
        start();
    }

    public void b_() {
        close();
    }

    /** Applies one progress report on the event thread. */
    static final class ProgressUpdate implements Runnable {

        final ProgressDialog dialog;
        final DialogEvent kind;
        final int value;

        ProgressUpdate(ProgressDialog dialog, DialogEvent kind, int value) {
            this.dialog = dialog;
            this.kind = kind;
            this.value = value;
        }

        @Override
        public void run() {
            if (kind == DialogEvent.PERCENT) {
                dialog.bar.setIndeterminate(false);
                dialog.bar.setValue(value);
                dialog.bar.setString(null);
            } else {
                dialog.bar.setIndeterminate(true);
                dialog.bar.setString(String.valueOf(value));
            }
        }
    }
}
