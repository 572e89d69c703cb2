package unnamed;

import javax.swing.JWindow;

/**
 * The calendar popup window; Escape closes it.
 */
public class PopupWindow extends JWindow {
}
