package unnamed;

import java.awt.Font;

import pl.com.galnolix.keyboard.KeyDefinition;

/**
 * The layout of a list: its columns (loadColumns first, then by index), their widths and
 * alignments kept in the settings, the column searched by, and the keys, icons and fonts of its view.
 */
public interface ColumnsConfig {

    boolean isCompactMode();

    String getTitle();

    String getSubtitle();

    String getFooter();

    String getStatusText();

    KeyDefinition getKeyAccept();

    KeyDefinition getKeyCancel();

    KeyDefinition getKeyPrevious();

    KeyDefinition getKeyNext();

    KeyDefinition getKeyFirst();

    KeyDefinition getKeyLast();

    KeyDefinition getKeyInsert();

    KeyDefinition getKeyRemove();

    KeyDefinition getKeyScan();

    KeyDefinition getKeyEnter();

    KeyDefinition getKeyClear();

    KeyDefinition getKeyUpdate();

    KeyDefinition getKeyDetails();

    KeyDefinition getKeyMenu();

    KeyDefinition getKeyConfirm();

    KeyDefinition getKeyBack();

    KeyDefinition getKeyHelp();

    KeyDefinition getKeyDelete2();

    int getTableRowHeight();

    int getMinColumnWidth();

    boolean isPriceColumn(int col);

    /** The alignment of the column, as SwingConstants gives them. */
    int getColumnAlign(int col);

    /** The column of each index: its code (label) and title. */
    ColumnDef[] buildColumns();

    int getSearchByIndex();

    void saveSearchByColumn(int columnsSelectedIndex);

    int getColumnWidth(int col);

    void setColumnWidth(int col, int width);

    void saveColumns();

    /** Takes the saved columns that are among the ones available; a read-only list adds the mark column. */
    void loadColumns(String[] availableColumnNames, boolean readonlyMode);

    Font getHeaderFont();

    Font getCellFont();

    Font getLabelFont();

    Font getFontLarge();

    Font getFontSmall();

    IconSource getIconSelect();

    IconSource getIconAdd();

    IconSource getIconEdit();

    IconSource getIconRefresh();

    IconSource getIconSearch();

    IconSource getIconDelete();

    IconSource getIconPrint();

    IconSource getIconMoveUp();

    IconSource getIconMoveDown();

    boolean isShowMarks();

    boolean isAllowSelection();

    boolean canDeleteProduct();
}
