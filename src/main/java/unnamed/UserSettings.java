package unnamed;

import java.awt.Font;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.Set;

import pl.com.galnolix.keyboard.KeyShortcut;

/**
 * The settings of one record list: its fonts, its columns with their widths, the sort column, the
 * columns that can be edited, whether the summary row shows, and its buttons with their keys.
 */
public class UserSettings {

    private Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 12);
    private Font filterFont = new Font(Font.SANS_SERIF, Font.PLAIN, 11);
    private final ColumnLayout2 columns;
    private String sortColumn;
    private final ColumnOrder columnOrder = new ColumnOrder();
    private final Set<String> editableColumns = new HashSet<String>();
    private boolean summaryVisible = false;

    public UserSettings(ColumnLayout2 columns, String sortColumn) {
        this.columns = columns;
        this.sortColumn = sortColumn;
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public Font getFilterFont() {
        return filterFont;
    }

    public ColumnLayout2 getColumns() {
        return columns;
    }

    public String getSortColumn() {
        return sortColumn;
    }

    public void setSortColumn(String sortColumn) {
        this.sortColumn = sortColumn;
    }

    public ColumnOrder getColumnOrder() {
        return columnOrder;
    }

    /** The model's column name given can be edited in the list. */
    public void setEditable(String column) {
        editableColumns.add(column.toLowerCase());
    }

    public boolean isEditable(String column) {
        return editableColumns.contains(column.toLowerCase());
    }

    /** Keeps the width of the model's column name in its entry; a column not shown keeps none. */
    public void setColumnWidth(String column, int width) {
        ColumnEntry entry = columns.find(column);
        if (entry != null) {
            entry.setWidth(width);
        }
    }

    public boolean isSummaryVisible() {
        return summaryVisible;
    }

    public void setSummaryVisible(boolean summaryVisible) {
        this.summaryVisible = summaryVisible;
    }

    public ListButton getOkButton() {
        return new ListButton("OK", new KeyShortcut(KeyEvent.VK_ENTER, 0));
    }

    public ListButton getCloseButton() {
        return new ListButton("Zamknij", new KeyShortcut(KeyEvent.VK_ESCAPE, 0));
    }

    public ListButton getActionButton() {
        return new ListButton("Kolumny", new KeyShortcut(KeyEvent.VK_F9, 0));
    }

    public ListButton getPreviousButton() {
        return new ListButton("", new KeyShortcut(KeyEvent.VK_UP, 0));
    }

    public ListButton getNextButton() {
        return new ListButton("", new KeyShortcut(KeyEvent.VK_DOWN, 0));
    }

    public ListButton getScrollUpButton() {
        return new ListButton("", new KeyShortcut(KeyEvent.VK_PAGE_UP, 0));
    }

    public ListButton getScrollDownButton() {
        return new ListButton("", new KeyShortcut(KeyEvent.VK_PAGE_DOWN, 0));
    }

    public ListButton getSelectAllButton() {
        return new ListButton("", new KeyShortcut(KeyEvent.VK_A, InputEvent.CTRL_DOWN_MASK));
    }

    public ListButton getDeselectAllButton() {
        return new ListButton("", new KeyShortcut(KeyEvent.VK_D, InputEvent.CTRL_DOWN_MASK));
    }

    /** The choose button; with the key shown, its text names its key. */
    public ListButton getChooseButton(boolean showKey) {
        KeyShortcut key = new KeyShortcut(KeyEvent.VK_SPACE, InputEvent.CTRL_DOWN_MASK);
        return new ListButton(showKey ? key.getLabel() : "", key);
    }
}
