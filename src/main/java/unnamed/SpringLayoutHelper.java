package unnamed;

import java.awt.Container;

/**
 * The grid layout of SpringLayoutUtils under the name that the device pages use.
 */
final class SpringLayoutHelper {

    private SpringLayoutHelper() {
    }

    static void makeGrid(Container parent, int rows, int cols, int initialX, int initialY, int xPad, int yPad) {
        SpringLayoutUtils.makeGrid(parent, rows, cols, initialX, initialY, xPad, yPad);
    }
}
