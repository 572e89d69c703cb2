package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.WindowConstants;

/**
 * The window of one {@link ConfigPanel}. The panel fills the content pane in build; the window
 * takes its size, place, modality and resizability from the panel and tells it when it is shown,
 * activated and closed.
 */
public class PanelHost extends TVWindow {

    private final ConfigPanel panel;

    public Container getContentPanel() {
        return getContentPane();
    }

    /** The window itself, as the owner of the dialogs that its panel opens. */
    public Window getWindow() {
        return this;
    }

    public PanelHost(Window owner, ConfigPanel panel) throws DocumentListException {
        super(owner);
        this.panel = panel;
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        panel.build(this);
        setModal(panel.isModal());
        setResizable(panel.isResizable());
        addWindowListener(new PanelWindowListener(this));
    }

    /**
     * Sizes and places the window as the panel asks and shows it. A panel that does not give a size
     * or a focus throws for it; the window then packs or leaves the focus alone, and it is centred
     * over its owner when the panel gives no place.
     */
    public void open() {
        Dimension size = null;
        Point location = panel.getPanelLocation();
        Component focus = null;
        try {
            size = panel.getPanelSize();
        } catch (DocumentListException e) {
        }
        try {
            focus = panel.getFocusComponent();
        } catch (DocumentListException e) {
        }
        if (size != null)
            setSize(size);
        else
            pack();
        // a window larger than the screen is fitted to it
        java.awt.Rectangle screen = getGraphicsConfiguration().getBounds();
        setSize(Math.min(getWidth(), screen.width), Math.min(getHeight(), screen.height));
        if (location != null)
            setLocation(location);
        else
            setLocationRelativeTo(getOwner());
        if (focus != null)
            focus.requestFocusInWindow();
        setVisible(true);
    }

    /** Hides and releases the window; the panel is not asked. */
    public void close() {
        setVisible(false);
        dispose();
    }

    /** Lays out and repaints the content after the panel changed it. */
    public void refresh() {
        getContentPane().validate();
        getContentPane().repaint();
    }

    /** Lays out the content again; pack also fits the window to it. */
    public void updateLayout(boolean pack) {
        if (pack)
            pack();
        else
            validate();
    }

    public void refresh(boolean pack) {
        updateLayout(pack);
    }

    public void setOwner(Window owner) {
        setLocationRelativeTo(owner);
    }

    public Container getContent() {
        return getContentPane();
    }

    public Container getContainer() {
        return getContentPane();
    }

    public void closeWindow() {
        close();
    }

    /** Passes the window's events on to its panel. */
    static final class PanelWindowListener extends WindowAdapter {

        final PanelHost host;

        PanelWindowListener(PanelHost host) {
            this.host = host;
        }

        @Override
        public void windowOpened(WindowEvent e) {
            try {
                host.panel.activate();
            } catch (DocumentListException ex) {
                ex.printStackTrace();
            }
        }

        /** The window is gone: the panel drops the keys and listeners that it took when it opened. */
        @Override
        public void windowClosed(WindowEvent e) {
            try {
                host.panel.deactivate();
            } catch (DocumentListException ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void windowActivated(WindowEvent e) {
            host.panel.onActivated(true);
        }

        @Override
        public void windowDeactivated(WindowEvent e) {
            host.panel.onActivated(false);
        }

        @Override
        public void windowClosing(WindowEvent e) {
            if (!host.panel.isClosable())
                return;
            try {
                host.panel.close(false);
            } catch (DocumentListException ex) {
                ex.printStackTrace();
            }
        }
    }
}
