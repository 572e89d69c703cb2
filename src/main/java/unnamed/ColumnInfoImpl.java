package unnamed;

/**
 * Header info of one column: its title, whether it sorts, and its tooltip, one a row where given,
 * else the column's own.
 */
class ColumnInfoImpl implements ColumnInfo4 {

    private final String[] rowToolTips;
    private final String toolTip;
    private final String title;
    private final boolean sortable;

    ColumnInfoImpl(String[] rowToolTips, String toolTip, String title, boolean sortable) {
        this.rowToolTips = rowToolTips;
        this.toolTip = toolTip;
        this.title = title;
        this.sortable = sortable;
    }

    @Override
    public String getToolTip(int row) {
        return rowToolTips != null && row >= 0 && row < rowToolTips.length ? rowToolTips[row] : toolTip;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean isSortable() {
        return sortable;
    }
}
