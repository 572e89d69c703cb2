package unnamed;

import java.awt.Container;

/**
 * The grid of a SpringLayout container, as the program information dialog lays it out: that of
 * {@link SpringLayoutUtils}.
 */
public class LayoutUtil {

    private LayoutUtil() {
    }

    public static void makeCompactGrid(Container parent, int rows, int cols, int initialX, int initialY, int xPad, int yPad) {
        SpringLayoutUtils.makeCompactGrid(parent, rows, cols, initialX, initialY, xPad, yPad);
    }
}
