package unnamed;

import java.awt.Container;
import javax.swing.Spring;
import javax.swing.SpringLayout;

/**
 * Places the children of a container that uses SpringLayout in a grid of rows and columns, in the
 * order they were added, initialX/initialY from the container's edge and xPad/yPad apart. The
 * container's size follows the grid.
 */
public class SpringLayoutUtils {

    private SpringLayoutUtils() {
    }

    /**
     * Each column is as wide as its widest child and each row as high as its highest one.
     */
    public static void makeCompactGrid(Container parent, int rows, int cols, int initialX, int initialY, int xPad, int yPad) {
        // a panel of another layout (the ProfitCard panel's card row) keeps its own
        if (!(parent.getLayout() instanceof SpringLayout)) {
            return;
        }
        SpringLayout layout = (SpringLayout) parent.getLayout();
        int count = Math.min(rows * cols, parent.getComponentCount());
        Spring[] widths = new Spring[cols];
        Spring[] heights = new Spring[rows];
        for (int i = 0; i < count; i++) {
            SpringLayout.Constraints cell = layout.getConstraints(parent.getComponent(i));
            int col = i % cols;
            int row = i / cols;
            widths[col] = widths[col] == null ? cell.getWidth() : Spring.max(widths[col], cell.getWidth());
            heights[row] = heights[row] == null ? cell.getHeight() : Spring.max(heights[row], cell.getHeight());
        }
        place(parent, layout, count, cols, widths, heights, initialX, initialY, xPad, yPad);
    }

    public static void arrange(Container parent, int rows, int cols, int initialX, int initialY, int xPad, int yPad) {
        makeCompactGrid(parent, rows, cols, initialX, initialY, xPad, yPad);
    }

    public static void layout(Container parent, int rows, int cols, int initialX, int initialY, int xPad, int yPad) {
        makeCompactGrid(parent, rows, cols, initialX, initialY, xPad, yPad);
    }

    public static void layoutGrid(Container parent, int rows, int cols, int initialX, int initialY, int xPad, int yPad) {
        makeCompactGrid(parent, rows, cols, initialX, initialY, xPad, yPad);
    }

    /**
     * Every cell is as wide as the widest child and as high as the highest one.
     */
    public static void makeGrid(Container parent, int rows, int cols, int initialX, int initialY, int xPad, int yPad) {
        SpringLayout layout = (SpringLayout) parent.getLayout();
        int count = Math.min(rows * cols, parent.getComponentCount());
        Spring width = Spring.constant(0);
        Spring height = Spring.constant(0);
        for (int i = 0; i < count; i++) {
            SpringLayout.Constraints cell = layout.getConstraints(parent.getComponent(i));
            width = Spring.max(width, cell.getWidth());
            height = Spring.max(height, cell.getHeight());
        }
        Spring[] widths = new Spring[cols];
        Spring[] heights = new Spring[rows];
        java.util.Arrays.fill(widths, width);
        java.util.Arrays.fill(heights, height);
        place(parent, layout, count, cols, widths, heights, initialX, initialY, xPad, yPad);
    }

    private static void place(Container parent, SpringLayout layout, int count, int cols, Spring[] widths,
            Spring[] heights, int initialX, int initialY, int xPad, int yPad) {
        Spring x = Spring.constant(initialX);
        Spring y = Spring.constant(initialY);
        Spring right = x;
        for (int i = 0; i < count; i++) {
            int col = i % cols;
            int row = i / cols;
            if (col == 0 && row > 0) {
                x = Spring.constant(initialX);
                y = Spring.sum(y, Spring.sum(heights[row - 1], Spring.constant(yPad)));
            }
            SpringLayout.Constraints cell = layout.getConstraints(parent.getComponent(i));
            cell.setX(x);
            cell.setY(y);
            cell.setWidth(widths[col]);
            cell.setHeight(heights[row]);
            x = Spring.sum(x, Spring.sum(widths[col], Spring.constant(xPad)));
            if (row == 0) {
                right = x;
            }
        }
        if (count > 0) {
            SpringLayout.Constraints box = layout.getConstraints(parent);
            box.setConstraint(SpringLayout.EAST, right);
            box.setConstraint(SpringLayout.SOUTH,
                    Spring.sum(y, Spring.sum(heights[(count - 1) / cols], Spring.constant(yPad))));
        }
    }
}
