package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

/**
 * The layout of the image chooser's preview: a square of 150 pixels, its children over the whole
 * of it.
 */
class PreviewLayout implements LayoutManager {

    private static final int SIZE = 150;

    @Override
    public void addLayoutComponent(String name, Component component) {
    }

    @Override
    public void removeLayoutComponent(Component component) {
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        return new Dimension(SIZE, SIZE);
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        return new Dimension(SIZE, SIZE);
    }

    @Override
    public void layoutContainer(Container parent) {
        for (Component component : parent.getComponents()) {
            component.setBounds(0, 0, parent.getWidth(), parent.getHeight());
        }
    }
}
