/*
 * Scroll pane whose preferred size takes the scrollbar of one chosen axis into account. A visible
 * bar adds its preferred breadth. A hidden bar subtracts its breadth, but only when compensation
 * is on. Vertical and horizontal modes exclude each other, and vertical is the default.
 */
package unnamed;

import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * 
 * JScrollPane which's preferred size include scrollbar (if enabled).
 */
public class ScrollBarAwareScrollPane extends JScrollPane
{

    private boolean verticalMode = true;
    private boolean horizontalMode = false;
    private boolean compensateScrollBar = true;

    /**
     * Konstruktor.
     */
    public ScrollBarAwareScrollPane(JPanel view)
    {
        super(view);

        // Hidden scrollbars are subtracted from the size only on Java 1.5/1.6.
        String javaVersion = System.getProperty("java.version");
        // A plain substring test, so any java.version string that contains "1.6" or "1.5" turns
        // compensation on.
        if(javaVersion.contains("1.6") || javaVersion.contains("1.5")) {
            compensateScrollBar = true;
        } else {
            compensateScrollBar = false;
        }
    }

    public void setVerticalMode()
    {
        verticalMode = true;
        horizontalMode = false;
    }

    public void setHorizontalMode()
    {
        verticalMode = false;
        horizontalMode = true;
    }

    @Override
    public Dimension getPreferredSize()
    {
        Dimension originalSize = super.getPreferredSize();
        // Example: a view 200 wide with a visible vertical bar 17 wide gives 217. With the bar
        // hidden and compensation on, it gives 183.
        if(verticalMode && verticalScrollBar != null) {
            if(verticalScrollBar.isVisible()) {
                originalSize = new Dimension(originalSize.width + verticalScrollBar.getPreferredSize().width, originalSize.height);
            } else if(compensateScrollBar) {
                originalSize = new Dimension(originalSize.width - verticalScrollBar.getPreferredSize().width, originalSize.height);
            }
        } else if(horizontalMode && horizontalScrollBar != null) {
            if(horizontalScrollBar.isVisible()) {
                originalSize = new Dimension(originalSize.width, originalSize.height + horizontalScrollBar.getPreferredSize().height);
            } else if(compensateScrollBar) {
                originalSize = new Dimension(originalSize.width, originalSize.height - horizontalScrollBar.getPreferredSize().height);
            }
        }
        return originalSize;
    }

}
