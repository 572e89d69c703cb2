package unnamed;

/**
 * Describes one SortableTableModel column: its title from headers and no tooltip.
 */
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
	public String getToolTip(int code)
	{
		return null;
	}

	@Override
	public String getTitle()
	{
		return name;
	}

	@Override
	public boolean isSortable()
	{
		return false;
	}
}
