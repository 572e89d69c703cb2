package unnamed;

import javax.swing.JComponent;

/** Gives a component of a record list the focus, on the Swing thread. */
class ComponentRunnable implements Runnable {

    final RecordListPanel panel;
    final JComponent component;

    ComponentRunnable(RecordListPanel panel, JComponent component) {
        this.panel = panel;
        this.component = component;
    }

    @Override
    public void run() {
        this.component.requestFocusInWindow();
    }
}
