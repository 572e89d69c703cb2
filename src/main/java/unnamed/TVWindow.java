package unnamed;

import java.awt.Container;
import java.awt.Window;

import javax.swing.JDialog;

/** The window of a document list panel, as the panel reaches it: its title, content and layout. */
public abstract class TVWindow extends JDialog {

    protected TVWindow(Window owner) {
        super(owner);
    }

    public abstract Container getContent();

    /** Lays out and repaints the content after the panel changed it. */
    public abstract void refresh();

    /** Lays out the content again; pack also fits the window to it. */
    public abstract void refresh(boolean pack);

    public abstract void close();
}
