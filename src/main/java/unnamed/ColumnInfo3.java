/*
 * Describes one column of a sortable table model by its header text; the column is never hidden,
 * and getToolTip forwards to getTooltip, so both tooltip methods yield null.
 */
package unnamed;

class ColumnInfo3 implements ColumnInfo4
{
	int index;
	String name;
	final SortableTableModel owner;

	ColumnInfo3(SortableTableModel owner, int index, String name)
	{
		this.owner = owner;
		this.index = index;
		this.name = name;
	}

	@Override
	public String getTooltip(int code)
	{
		return null;
	}

	@Override
	public String getTitle()
	{
		return name;
	}

	@Override
	public boolean isHidden()
	{
		return false;
	}

	@Override
	public String getToolTip(int row)
	{
		return getTooltip(row);
	}
}
