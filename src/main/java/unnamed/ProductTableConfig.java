package unnamed;

import java.awt.Dimension;

import javax.swing.SwingConstants;

/**
 * A table of products to pick one from: code, name and price, with its Select button; the picked
 * row is kept. The pickers give its rows and what a pick does.
 */
abstract class ProductTableConfig implements ItemTableConfig {

    int selected = -1;

    @Override
    public int getColumnCount() {
        return 3;
    }

    @Override
    public int[] getAlignments() {
        return new int[] {SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.RIGHT};
    }

    @Override
    public String[] getColumnTitles() {
        return new String[] {Translations.getBundle().getString("ADeliveryVisualEditor.Kod"),
            Translations.getBundle().getString("ADeliveryVisualEditor.Nazwa"), Translations.getBundle().getString("ADeliveryVisualEditor.Cena")};
    }

    @Override
    public int[] getColumnWidths() {
        return new int[] {120, 300, 100};
    }

    @Override
    public String[] getColumnNames() {
        return new String[] {"Code", "Name", "Price"};
    }

    @Override
    public String getSelectButtonText() {
        return Translations.getBundle().getString("ADeliveryVisualEditor.Wybierz");
    }

    @Override
    public int getSelectedRowIndex() {
        return selected;
    }

    @Override
    public void handleKey(String key) {
    }

    @Override
    public boolean isLegendVisible() {
        return false;
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(0, 0);
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return String.class;
    }

    @Override
    public void setEditing(boolean editing) {
    }
}
