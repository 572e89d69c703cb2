/*
 * Presents the panel's document data source as a Swing table model: each column maps to a field
 * name from panel.tableModelHolder, and each cell is read from panel.dataSource by row and field,
 * with dates and some amounts turned into display strings. When panel.dayView is set, an extra
 * leading checkbox column is added, and every other column index is shifted down by one before
 * fields, names, widths or alignments are looked up. Ticking that checkbox adds or removes the
 * row's document key in panel.selectedDocuments, and getValueAt reads the tick back from the same
 * map. Sorting is passed to the data source, and the last sorted field is remembered so that a
 * repeated click reverses the direction.
 */
package unnamed;

import java.util.HashSet;

import javax.swing.table.AbstractTableModel;

import pl.com.galnolix.pos72db.DocumentStatuses;

/**
 * Implements ExtendedTableModel so that callers can ask for column info, style and sorting as well
 * as cell values.
 */
class DocumentTableModel extends AbstractTableModel implements ExtendedTableModel 
{
	/**
	 * Shared state lives on the panel: the dayView flag, the column metadata holder, the data
	 * source, the selection map and the summary model.
	 */
	final DocumentListPanel panel;

	DocumentTableModel(DocumentListPanel panel)
	{
		super();
		this.panel = panel;
	}
	@Override
	public int getColumnStyle(int column) {
		// Every column reports style 0.
		return 0;
	}
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		// Only the checkbox column in day view can be edited; AbstractTableModel returns false for
		// every other cell.
		if (panel.dayView && columnIndex == 0)
		{
			return true;
		}
		return super.isCellEditable(rowIndex, columnIndex);
	}
	@Override
	public ColumnInfo4 getColumnInfo(int column) 
	{
		// A new TableColumnInfo is built on each call and is bound to this model and the column
		// index.
		return new TableColumnInfo(this, column);
	}
	/**
	 * Field name of the last sorted column, compared case-insensitively; it is null until the
	 * first sort.
	 */
	private String previousColumn = null;
	/**
	 * Direction used for the last sort, and the base for reversing it when the same column is
	 * clicked again.
	 */
	private boolean ascending;
	@Override
	public void sortByColumn(int column) 
	{
		// The view column is turned into an index into the holder's field names; for example, view
		// column 3 in day view becomes field 2.
		String[] columns = panel.tableModelHolder.getFieldNames();
		// In day view the selection column shifts the field index by one.
		if (panel.dayView)
			column--;
		// In day view the checkbox column becomes -1 and fails this check, so clicking its header
		// sorts nothing.
		if (column >= 0 && column < columns.length)
		{
			// clicking the same column again reverses the order
			if (this.previousColumn == null)
			{
				// On the very first sort, field 0 starts descending and any other field starts
				// ascending.
				if (column == 0)
					this.ascending = false;
				else
					this.ascending = true;
			} else
			{
				// Example: clicking field 2 gives ascending, clicking it again gives descending,
				// and then clicking field 3 gives ascending again.
				if (this.previousColumn.equalsIgnoreCase(columns[column]))
					this.ascending = !this.ascending;
				else
					this.ascending = true;
			}
			this.previousColumn = columns[column];
	
			// With zero or one record, no sort is run and no change event is fired, though the
			// remembered column and direction are still updated.
			if (panel.dataSource.getRecordCount() > 1)
			{
				try
				{
					panel.dataSource.sort(columns[column], this.ascending);
				} catch (DataException2 e)
				{
					// If sorting by TotalBrutto fails, the sort is retried on ReceiptTotal, which
					// is the same field getValueAt falls back to for that column.
					if (columns[column].equalsIgnoreCase("TotalBrutto"))
					{
						try
						{
							panel.dataSource.sort("ReceiptTotal", this.ascending);
						} catch (DataException2 e1)
						{
							e.printStackTrace();
						}
					} else
						e.printStackTrace();
				}
				
				// The table is told to repaint all rows because the data source now returns them
				// in a new order.
				this.fireTableDataChanged();
			}
		}
	}
	public void addListener(ListListener listener) 
	{
		// The listener is registered on the data source, and then both this table and the summary
		// table are refreshed so the new listener's view starts in step.
		panel.dataSource.addListener(listener);
		this.fireTableDataChanged();
		panel.summaryModel.fireTableDataChanged(); 
	}
	public void refreshStructure() 
	{
		// The structure event lets the table rebuild its columns, which is needed after dayView or
		// the holder's column set changes, because getColumnCount depends on both.
		this.fireTableStructureChanged();
		this.fireTableDataChanged();
	}
	@Override
	public int getColumnCount()
	{
		// Day view adds one leading checkbox column before the holder's columns.
		if (panel.dayView)
			return panel.tableModelHolder.getColumnNames().length+1;
		return panel.tableModelHolder.getColumnNames().length;
	}
	@Override
	public int getRowCount()
	{
		// The row count comes straight from the data source.
		return panel.dataSource.getRowCount();
	}
	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex)
	{
		int i = columnIndex;
		
		if (panel.dayView)
		{
			i--;
		} 
		// The value -1 is reached only for the day view checkbox column; any other column goes to
		// AbstractTableModel.setValueAt, which stores nothing.
		if (i == -1)
		{
			try {
				// The map key is DocId when the source has that field and ReceiptId otherwise, so
				// that it matches the lookup in getValueAt.
				String informerField = panel.dataSource.hasField("DocId") ? "DocId" : "ReceiptId"; 
				ItemKey key = panel.dataSource.getKey(rowIndex, informerField);
				// A tick stores the key with its DocNumber in selectedDocuments, and an untick
				// removes it; both use key.toString() as the map key, so ticking twice keeps one
				// entry.
				if ((boolean)value == true)
				{
					String DocNr = panel.dataSource.getString(rowIndex, "DocNumber"); 
					panel.selectedDocuments.put(key.toString(), new TitledHandle(key, DocNr));
				} else
					panel.selectedDocuments.remove(key.toString());
			} catch (DataException2 e) 
			{
				e.printStackTrace();
			}			
		}
		else
			super.setValueAt(value, rowIndex, columnIndex);
	}	
	@Override
	public Object getValueAt(int rowIndex, int columnIndex)
	{
			try 
			{
				int i = columnIndex;
			
				if (panel.dayView)
				{
					i--;
				} 
				// The tick state is not stored in the data source; it is derived from whether the
				// row's key string is present in selectedDocuments.
				if (i == -1)
				{
					String informerField = panel.dataSource.hasField("DocId") ? "DocId" : "ReceiptId"; 
					if (panel.selectedDocuments.containsKey(panel.dataSource.getKey(rowIndex, informerField).toString()))
					{
						return true;
					} else
						return false;
				} else
				{
			
					// Field names are matched case-insensitively, one branch per name; date fields
					// are formatted as strings, and some patterns carry a leading space while
					// others do not.
					if (panel.tableModelHolder.getFieldNames()[i].compareToIgnoreCase("ShiftStart") == 0)
					{
						return CalendarDates.of( panel.dataSource.getDate(rowIndex, panel.tableModelHolder.getFieldNames()[i])
						).format(" dd.MM.yyyy  HH:mm:ss");
					} 
					else if (panel.tableModelHolder.getFieldNames()[i].compareToIgnoreCase("ShiftStop") == 0)
					{
						return CalendarDates.of( panel.dataSource.getDate(rowIndex, panel.tableModelHolder.getFieldNames()[i])
						).format(" dd.MM.yyyy  HH:mm:ss");
					}
					else if (panel.tableModelHolder.getFieldNames()[i].compareToIgnoreCase("SysNumber") == 0)
					{
						return panel.dataSource.getInteger(rowIndex, panel.tableModelHolder.getFieldNames()[i]);
					} 
					else if (panel.tableModelHolder.getFieldNames()[i].compareToIgnoreCase("ReportDate") == 0)
					{
						return CalendarDates.of( panel.dataSource.getDate(rowIndex, panel.tableModelHolder.getFieldNames()[i]) 
						).format(" dd.MM.yyyy  HH:mm:ss");
					}
					else if (panel.tableModelHolder.getFieldNames()[i].compareToIgnoreCase("OperationDate") == 0)
					{
						return CalendarDates.of( panel.dataSource.getDate(rowIndex, panel.tableModelHolder.getFieldNames()[i]) 
						).format(" dd.MM.yyyy  HH:mm:ss");
					}
					else if (panel.tableModelHolder.getFieldNames()[i].compareToIgnoreCase("Total") == 0)
					{
						// Total and ReceiptTotal come back as strings with two decimals, while
						// TotalNetto, TotalVat and the other decimal fields return the raw
						// decimal.
						return Amounts.valueOf( panel.dataSource.getDecimal(rowIndex, panel.tableModelHolder.getFieldNames()[i]) 
						).format("0.00");
					}
					else if (panel.tableModelHolder.getFieldNames()[i].compareToIgnoreCase("TotalValue") == 0)
					{
						return panel.dataSource.getString(rowIndex, panel.tableModelHolder.getFieldNames()[i]);
					}
					else if (panel.tableModelHolder.getFieldNames()[i].compareToIgnoreCase("TotalBrutto") == 0)
					{
						try 
						{
							// Any failure reading TotalBrutto falls back to the ReceiptTotal field
							// of the same row.
							return panel.dataSource.getDecimal(rowIndex, panel.tableModelHolder.getFieldNames()[i]);
						} catch (Exception e) 
						{
							return panel.dataSource.getDecimal(rowIndex, "ReceiptTotal");
						} 
					}
					else if (panel.tableModelHolder.getFieldNames()[i].compareToIgnoreCase("TotalNetto") == 0)
					{
						return panel.dataSource.getDecimal(rowIndex, panel.tableModelHolder.getFieldNames()[i]);
					}		
					else if (panel.tableModelHolder.getFieldNames()[i].compareToIgnoreCase("TotalVat") == 0)
					{
						return panel.dataSource.getDecimal(rowIndex, panel.tableModelHolder.getFieldNames()[i]);
					} else if (panel.tableModelHolder.getFieldNames()[i].compareToIgnoreCase("DocNumber") == 0)
					{
						return panel.dataSource.getString(rowIndex, panel.tableModelHolder.getFieldNames()[i]);
					}
					else if (panel.tableModelHolder.getFieldNames()[i].compareToIgnoreCase("Type") == 0)
					{
						return panel.dataSource.getString(rowIndex, panel.tableModelHolder.getFieldNames()[i]);
					} 
					else if (panel.tableModelHolder.getFieldNames()[i].compareToIgnoreCase("OperatorName") == 0)
					{
						return panel.dataSource.getString(rowIndex, panel.tableModelHolder.getFieldNames()[i]);
					} 
					else if (panel.tableModelHolder.getFieldNames()[i].compareToIgnoreCase("DocTime") == 0)
					{
						return CalendarDates.of( panel.dataSource.getDate(rowIndex, panel.tableModelHolder.getFieldNames()[i]) 
						).format("dd.MM.yyyy  HH:mm:ss");
					} 
					else if (panel.tableModelHolder.getFieldNames()[i].compareToIgnoreCase("ReceiptDate") == 0)
					{
						return CalendarDates.of( panel.dataSource.getDate(rowIndex, panel.tableModelHolder.getFieldNames()[i]) 
						).format("dd.MM.yyyy  HH:mm:ss");
					} 
					else if (panel.tableModelHolder.getFieldNames()[i].compareToIgnoreCase("ReceiptTotal") == 0)
					{
						return Amounts.valueOf( panel.dataSource.getDecimal(rowIndex, panel.tableModelHolder.getFieldNames()[i]) 
						).format("0.00");
					} 
					else if (panel.tableModelHolder.getFieldNames()[i].compareToIgnoreCase("Comment") == 0)
					{
						return panel.dataSource.getString(rowIndex, panel.tableModelHolder.getFieldNames()[i]);
					}
					else if (panel.tableModelHolder.getFieldNames()[i].compareToIgnoreCase("ShopNumber") == 0)
					{
						// A shop number of zero or less is shown as an empty string, and a
						// positive one as an Integer.
						if (panel.dataSource.getInteger(rowIndex, panel.tableModelHolder.getFieldNames()[i]).intValue() > 0)
								return panel.dataSource.getInteger(rowIndex, panel.tableModelHolder.getFieldNames()[i]);
						else
							return "";
					}
					else if (panel.tableModelHolder.getFieldNames()[i].compareToIgnoreCase("IssueDateTime") == 0)
					{
						return CalendarDates.of( panel.dataSource.getDate(rowIndex, panel.tableModelHolder.getFieldNames()[i]) 
						).format("dd.MM.yyyy  HH:mm:ss");
					}			
					else if (panel.tableModelHolder.getFieldNames()[i].compareToIgnoreCase("Additional") == 0)
					{
							 // The column reads the updatedbypcm field rather than its own: 1 and
							 // 2 map to localized message keys, and 0 or any other value maps to
							 // an empty string.
							 switch  (panel.dataSource.getInteger(rowIndex, "updatedbypcm").intValue())
							 {
								case 0:
									return "";
								case 1:
									return  DocumentListMessages.getInstance().getString("TVEDocumentList.Nowa_zmiana_w_PC_MARKET");
								case 2:
									return DocumentListMessages.getInstance().getString("TVEDocumentList.Zmieniony_w_PC_Market");
								default:
									return "";									
							 }
					} 
					else if (panel.tableModelHolder.getFieldNames()[i].compareToIgnoreCase("LastUpdate") == 0)
					{
						return CalendarDates.of( panel.dataSource.getDate(rowIndex, panel.tableModelHolder.getFieldNames()[i]) 
						).format(" dd.MM.yyyy  HH:mm:ss");
					} 		 				
					else if (panel.tableModelHolder.getFieldNames()[i].compareToIgnoreCase("ExternalDocNumber") == 0)
					{
						return panel.dataSource.getString(rowIndex, panel.tableModelHolder.getFieldNames()[i]);
					}
					else if (panel.tableModelHolder.getFieldNames()[i].compareToIgnoreCase("Status") == 0)
					{
						try
						{
							// Only rows whose Type is 1003 or 33 have their numeric Status
							// converted to a name through DocumentStatuses; other types, or any
							// failure, show the raw Status value.
							if (panel.dataSource.getInteger(rowIndex, "Type").intValue() == 1003)
								return DocumentStatuses.getStatusName(1003,panel.dataSource.getInteger(rowIndex, "Status").intValue());
							else
								if (panel.dataSource.getInteger(rowIndex, "Type").intValue() == 33)
									return DocumentStatuses.getStatusName(33,panel.dataSource.getInteger(rowIndex, "Status").intValue());
								else 
									return panel.dataSource.getValue(rowIndex, panel.tableModelHolder.getFieldNames()[i]); 
						} catch (Exception e)
						{
							return panel.dataSource.getValue(rowIndex, panel.tableModelHolder.getFieldNames()[i]);
						}
					}
					else if (panel.tableModelHolder.getFieldNames()[i].compareToIgnoreCase("PaymentFormNames") == 0)
					{				
						try {
							// Collects the distinct paymentformname values of the row's
							// PaymentForm records; a null list shows as empty, and the HashSet
							// order is not fixed, so the names Cash, Card, Cash may show as "Cash,
							// Card" or "Card, Cash".
							DbList paymentForms = panel.dataSource.getList(rowIndex, "PaymentForm");
							if (paymentForms == null)
								return "";					
							HashSet<String>  paymentformnames = new HashSet<String>();										
							for (int j=0; j<paymentForms.size(); j++) 
							{
								paymentformnames.add(((DataRecord)paymentForms.get(j)).getString("paymentformname"));
							}				
							String s1 = "";
							for (String n  :  paymentformnames) 
							{
								s1 += n+", ";
							}
							// Removes the trailing ", " left by the join loop, and does so only
							// when at least one name was added.
							if  (s1.length() > 0) 
								s1= s1.substring(0, s1.length()-2);
							return s1;
						} catch (Exception e)
						{
							e.printStackTrace();
						}
						return "UdrException";
					} 
					else if (panel.tableModelHolder.getFieldNames()[i].compareToIgnoreCase("CurrencyNames") == 0) 
					{
						try {
							DbList paymentForms = panel.dataSource.getList(rowIndex, "PaymentForm");
							if (paymentForms == null)
								return "";					
							HashSet<String>  paymentformnames = new HashSet<String>();										
							for (int j=0; j<paymentForms.size(); j++) 
							{
								DataRecord f = (DataRecord)paymentForms.get(j);
								// Only payment forms with a non-zero value add their currency
								// name, so currencies that were listed but not used are left out.
								if (Amounts.valueOf(f.getValue("value")).isNonZero())
								paymentformnames.add(f.getString("currencyname"));
							}				
							String s1 = "";
							for (String n  :  paymentformnames) 
							{
								s1 += n+", ";
							}
							if  (s1.length() > 0) 
								s1= s1.substring(0, s1.length()-2);
							return s1;
						} catch (Exception e)
						{
							e.printStackTrace();
						}
						return "UdrException";
					} 		
					else if (panel.tableModelHolder.getFieldNames()[i].compareToIgnoreCase("FiscalReportTotalVat") == 0)
					{
						return panel.dataSource.getDecimal(rowIndex, panel.tableModelHolder.getFieldNames()[i]);
					} 		
					else if (panel.tableModelHolder.getFieldNames()[i].compareToIgnoreCase("FiscalReportNumber") == 0)
					{
						return panel.dataSource.getInteger(rowIndex, panel.tableModelHolder.getFieldNames()[i]);
					} 				
					else if (panel.tableModelHolder.getFieldNames()[i].compareToIgnoreCase("ReceiptCount") == 0)
					{
						return panel.dataSource.getInteger(rowIndex, panel.tableModelHolder.getFieldNames()[i]);
					} 				
					else if (panel.tableModelHolder.getFieldNames()[i].compareToIgnoreCase("FiscalReportDate") == 0)
					{
						return CalendarDates.of(panel.dataSource.getDate(rowIndex, panel.tableModelHolder.getFieldNames()[i])).format(" dd.MM.yyyy  HH:mm:ss");
					} 					
					else if (panel.tableModelHolder.getFieldNames()[i].compareToIgnoreCase("TaxPayerName") == 0)
					{
						return panel.dataSource.getString(rowIndex, panel.tableModelHolder.getFieldNames()[i]);
					}
					else if (panel.tableModelHolder.getFieldNames()[i].compareToIgnoreCase("Text1") == 0)
					{					
						return panel.dataSource.getString(rowIndex, panel.tableModelHolder.getFieldNames()[i]);
					} 				
					else if (panel.tableModelHolder.getFieldNames()[i].compareToIgnoreCase("Text2") == 0)
					{					
						return panel.dataSource.getString(rowIndex, panel.tableModelHolder.getFieldNames()[i]);
					} 				
					else if (panel.tableModelHolder.getFieldNames()[i].compareToIgnoreCase("Text3") == 0)
					{					
						return panel.dataSource.getString(rowIndex, panel.tableModelHolder.getFieldNames()[i]);
					} 					
					else if (panel.tableModelHolder.getFieldNames()[i].compareToIgnoreCase("Text4") == 0)
					{					
						return panel.dataSource.getString(rowIndex, panel.tableModelHolder.getFieldNames()[i]);
					} 					
					else if (panel.tableModelHolder.getFieldNames()[i].compareToIgnoreCase("RoomReservationId") == 0)
					{					
						return panel.dataSource.getString(rowIndex, panel.tableModelHolder.getFieldNames()[i]);
					} 					
					else
					{ 
						// Any field without a branch of its own is returned as the data source's
						// raw value.
						return panel.dataSource.getValue(rowIndex, panel.tableModelHolder.getFieldNames()[i]);
					}
				}
			} 
			catch (NumberFormatException e)
			{
				// A NumberFormatException from any read is shown in the cell as that text instead
				// of being thrown.
				return "NumberFormatException";
			} 
			catch (DataException2 e)
			{
				e.printStackTrace();
			}
	
		// Reached after a DataException2 has been printed.
		return "UdrException";
	}
	int getColumnAlignment(int column) 
	{
		int i = column;
		if (panel.dayView)
		{
			i --;
		}
		// The day view checkbox column uses alignment 0, and the other columns use the holder's
		// alignment array with the shifted index.
		if (i == -1)
			return 0;
		else
			return panel.tableModelHolder.getColumnAlignments()[i];
		
	}

	int getColumnType(int column) {
	    // Returns the same value as getColumnAlignment for the given column.
	    return getColumnAlignment(column);
	}
	@Override
	public String getColumnName(int column)
	{
		int i = column;
		if (panel.dayView)
		{
			i --;
		}
		// The checkbox column has an empty header; the holder's name arrays are indexed in
		// parallel with its field names.
		if (i == -1)
			return "";
		else
			return panel.tableModelHolder.getColumnNames()[i];
	}
	public int getColumnWidth(int column)
	{
		int i = column;
		if (panel.dayView)
		{
			i --;
		}
		// The checkbox column is given a fixed width of 10.
		if (i == -1)
			return 10;
		else
			return panel.tableModelHolder.getColumnWidths()[i];
	}
	
	@Override
	public Class<?> getColumnClass(int columnIndex)
	{
		// The column class is taken from whatever row 0 returns, so it is Boolean for the checkbox
		// column and String for formatted dates and totals.
		return getValueAt(0, columnIndex).getClass();
	}	
}
