/*
 * Read-only two-column table model that lists each receipt item's name and amount, followed by a
 * separator row and a total row. For example, three items give five rows: items at rows 0 to 2,
 * the separator at 3 and the total at 4. Without an editor it reports two rows whose cells are all
 * empty strings.
 */
package unnamed;

import javax.swing.table.AbstractTableModel;

class ReceiptSummaryTableModel extends AbstractTableModel {
  
  ReceiptSummaryTableModel(ReceiptWindowHolder holder) {
    this.holder = holder;
  }
  
  @Override
  public int getColumnCount() {
    return 2;
  }

  @Override
  public int getRowCount() {
    if (holder.receipt.editor != null) {
      // Two extra rows follow the items: the separator line and the total.
      return holder.receipt.editor.getReceiptData().getItemCount() + 2;
    }
    return 2;
  }

  @Override
  public Object getValueAt(int rowIndex, int columnIndex) {
    if (holder.receipt.editor == null) {
      return "";
    }

    ReceiptContents recData = holder.receipt.editor.getReceiptData();

    // The last two rows are matched before any item lookup, so only indices below the item count
    // reach getItem.
    if (rowIndex == getRowCount() - 2) {
      switch (columnIndex) {
        case 0: {
            return "";
        }
        case 1: {
          return "<HTML><b>----------</b></HTML>";
        }
        default: {
          return "???";
        }
      }
    } else if (rowIndex == getRowCount() - 1) {
      switch (columnIndex) {
        case 0: {
            return NonFoodMessages.getInstance().getString("TVEReceipt.HTML_RAZEM");
        }
        case 1: {
          return "<HTML><b>" + recData.getTotal().format("0.00") + "</b></HTML>";
        }
        default: {
          return "???";
        }
      }
    }

    ReceiptItem item = null;
    
    try {
      item = recData.getItem(rowIndex);
    } catch (PosException e) {
      // An item that cannot be read shows "???" in both columns.
      return "???";
    }

    switch (columnIndex) {
      case 0: {
        return item.getName();
      }
      case 1: {
        // The amount cell combines the item's amount, rate and quantity through Amounts.of and
        // formats it with two decimals.
        return Amounts.of(item.getAmount(), item.getRate(), item.getQuantity()).format("0.00");
      }
      default: {
        return "???";
      }
    }
  }

  @Override
  public String getColumnName(int column) {
    switch (column) {
      case 0: {
          return NonFoodMessages.getInstance().getString("TVEReceipt.Nazwa");
      }
      case 1: {
          return NonFoodMessages.getInstance().getString("TVEReceipt.Kwota");
      }
      default: {
        return "";
      }
    }
  }

  @Override
  public boolean isCellEditable(int rowIndex, int columnIndex) {
    return false;
  }
  final ReceiptWindowHolder holder;
}
