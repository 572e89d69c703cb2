/*
 * Writes a scanned barcode into the barcode column of the editor's table and then moves the
 * selection to the next cell. It runs as a Runnable and acts only when the selected row is the
 * last table row. Any cell edit in progress is cancelled first. Whatever happens, including an
 * early return or an exception, the finally block releases the application scan lock and removes
 * this task from the owner's task queue.
 */
package unnamed;

import javax.swing.table.TableCellEditor;

import pl.com.galnolix.pcpos7.application.main.AppContext;

class BarcodeEntryTask implements Runnable {


    @Override
    public void run() {

        TableCellEditor temp = owner.tableView.getTable().getCellEditor();

        // Discards an edit in progress so that its text is not committed into the cell alongside
        // the barcode.
        if (temp != null) {
            temp.cancelCellEditing();
        }

        try {

            int row = owner.tableView.getTable().getSelectedRow();

            // Only the last row takes the barcode, e.g. row 4 when there are 5 rows. Any other
            // selection returns at once, and the finally block still unlocks the scanner and
            // dequeues the task.
            if (row == owner.tableView.getTable().getRowCount() - 1) {
               
               for(int j = 0; j < owner.columns.length; j++) {
                 
                   // Only the first column whose id is BARCODE receives the value, because of the
                   // break.
                   if(owner.columns[j].getColumnId() == ColumnType.BARCODE) {
                       owner.columns[j].setCellValue(barcode, row);
                       
                       // nextCell answers {column, row}, which is why changeSelection receives
                       // cell[1] as the row and cell[0] as the column.
                       int[] cell = owner.nextCell(owner.tableView.getTable().getSelectedColumn(),owner.tableView.getTable().getSelectedRow(), true);
                       owner.tableView.getTable().changeSelection(cell[1], cell[0], false, false);
                       owner.tableView.getTable().invalidate();
                       
                       break;
                   }
                   
               }

            } else {

                return;
            }


        } catch (Exception e) {
             e.printStackTrace();
        } finally {

           // Runs on every exit path, so a failed or skipped entry never leaves scanning locked.
           AppContext.getScanLock().setLocked(false);
           owner.taskQueue.removeTask(this);

        }
    }
    BarcodeEntryTask(DeliveryVisualEditor owner, String barcode) {
        this.owner = owner;
        this.barcode = barcode;
    }

    private final String barcode;
    private final DeliveryVisualEditor owner;
}
