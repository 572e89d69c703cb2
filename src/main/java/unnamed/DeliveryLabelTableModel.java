/*
 * Backs a four-column label-printing table built from a document's positions: the constructor
 * copies each position into a DeliveryLabelRow, and the getters and setters then read and edit
 * those rows in place. The columns are the name, the document quantity as text from format(4), the
 * label count and the print flag. Only the label count and the print flag can be edited. The owner
 * dialog's maxLabelCount caps label counts, with 0 meaning no cap, and the owner's dialogs show
 * the warnings. The bulk methods rewrite every row but fire no table events, so a visible table
 * shows their changes only after it repaints or the caller fires an update.
 */
package unnamed;

import javax.swing.table.AbstractTableModel;

public class DeliveryLabelTableModel extends AbstractTableModel{
    
    /**
     * One entry per document position, filled by the constructor in position order.
     */
    DeliveryLabelRow[] rows=null;

    @Override
    public int getRowCount() {
        // Reads the count from the owner dialog's document, not from rows, so rows must have been
        // built from a document with the same number of positions or getValueAt indexes outside
        // the array.
        return owner.document.getPositions().count();
    }

    @Override
    public int getColumnCount() {
        return 4;
    }
    
    final DeliveryLabelDialog owner;
    
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        switch (columnIndex){
            case 0: return rows[rowIndex].name;
            case 1: return rows[rowIndex].source.format(4);
            case 2: return rows[rowIndex].quantity;
            case 3: return rows[rowIndex].printFlag;
        }
        // Any column outside 0..3 yields an empty string instead of throwing.
        return "";
    }

    @Override
    public String getColumnName(int column) {
        switch (column){
            case 0: return PrintMessages.getBundle().getString("TVEPrintLabelFromDelivery.Nazwa");
            case 1: return PrintMessages.getBundle().getString("TVEPrintLabelFromDelivery.Ilosc_na_dokumencie");
            case 2: return PrintMessages.getBundle().getString("TVEPrintLabelFromDelivery.Ilosc");
            case 3: return PrintMessages.getBundle().getString("TVEPrintLabelFromDelivery.Drukowac");
        }
        return "";
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // getColumnClass declares Integer and Boolean for these two columns, so JTable supplies a
        // number editor and a check box, which is why setValueAt can cast aValue directly.
        return (columnIndex==2) || (columnIndex==3);
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        switch (columnIndex) {
            case 0: return String.class;
            case 1: return String.class;
            case 2: return Integer.class;
            case 3: return Boolean.class;
        }
        return super.getColumnClass(columnIndex);
    }

    
    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        switch (columnIndex) {
            case 2:
                int qty = (Integer)aValue;
                // A cap of 0 disables the check. Example: with maxLabelCount 20, entering 25 shows
                // the warning and returns early, leaving the old quantity untouched, while
                // entering 20 is accepted.
                if (owner.maxLabelCount!=0 && qty > owner.maxLabelCount){
                    //warning about too big number of items
                    owner.dialogs.showWarning(
                        PrintMessages.getBundle().getString("TVEPrintLabelFromDelivery.Podano_zbyt_duza_ilosc_do_wydruku"), 
                        PrintMessages.getBundle().getString("TVEPrintLabelFromDelivery.Podano_zbyt_duza_ilosc_do_wydruku_Maksymalna_dlugosc_do_wydruku")+owner.maxLabelCount+".");
                    return;
                }
                rows[rowIndex].quantity = (Integer) aValue;
                break;
            case 3:
                rows[rowIndex].printFlag=(Boolean)aValue;
                break;
            default:
                // AbstractTableModel's setValueAt does nothing, so writes to other columns are
                // ignored.
                super.setValueAt(aValue, rowIndex, columnIndex);
        }
    }
    

    public void setPrintAll(boolean val) {
        for (DeliveryLabelRow r: rows){
            r.printFlag=val;
        }
    }

    public void resetQuantities() {
        // Set only when a count is clipped to the cap, so the warning appears only then and not
        // for plain resets.
        boolean anyChanged = false;
        for (DeliveryLabelRow r: rows){
            if (r.quantity!=r.source.intValue()){
            	// Rows already sitting at the cap are left alone, so a row clipped earlier is not
            	// clipped again and does not raise the warning again.
            	if (owner.maxLabelCount==0 || (r.quantity!=owner.maxLabelCount)) {
            		// Example: with cap 50, document quantity 80 and current count 10, the row
            		// becomes 50 and the warning is raised; with document quantity 30 it becomes
            		// 30 without a warning.
            		if (owner.maxLabelCount != 0 && r.source.intValue() > owner.maxLabelCount){
                        	anyChanged = true;
                        	r.quantity = owner.maxLabelCount;
                    	}else
                        	r.quantity = r.source.intValue();
                } 
            }
        }
        if (anyChanged){
            owner.dialogs.showWarning(
                    PrintMessages.getBundle().getString("TVEPrintLabelFromDelivery.Nie_wszsytkie_ilosci_zostaly_przepisane_z_dokumentu"),
                    PrintMessages.getBundle().getString("TVEPrintLabelFromDelivery.Nie_wszsytkie_ilosci_zostaly_przepisane_z_dokumentu2")
                    + PrintMessages.getBundle().getString("TVEPrintLabelFromDelivery.Ilosc_w_pozycji_dokumentu_przekracza_maksymalna_ilosc_etykiet")+owner.maxLabelCount+".");
        }
    }
    
    public void setAllQuantitiesOne(){
        for (DeliveryLabelRow r: rows){
            r.quantity=1;
        }
    }

	/**
	 * Resets each flag from locked: locked rows are marked for printing and all others are
	 * cleared, whatever the user ticked.
	 */
	public void restorePrintFlags() {
		for (DeliveryLabelRow r: rows){
            if (r.locked)
            	r.printFlag=true;
            else
            	r.printFlag=false;
        }		
	}
    
    DeliveryLabelTableModel(DeliveryLabelDialog owner, DocumentView dd) throws DocumentException{
        super();
        this.owner=owner;
        rows=new DeliveryLabelRow[dd.getPositions().count()];
        for (int i=0; i<rows.length; i++){
            DocumentRow dr=dd.getPositions().getRow(i);
            DeliveryLabelRow dlr=new DeliveryLabelRow(this);
            dlr.product=dr.getItem().getProduct().getKey();
            dlr.name=dr.getItem().getProduct().getName();
            // Only when the unit's precision compares equal to Amounts.REFERENCE does the label
            // count start from the document quantity; any other unit starts at one label.
            if (dr.getItem().getProduct().getUnit().getPrecision().compareTo(Amounts.REFERENCE)==0)
            	dlr.quantity=dr.getQuantity().intValue();
            else
            	dlr.quantity=1;
            dlr.printFlag=true;
            // A position whose state is not active becomes locked, and restorePrintFlags later
            // uses that as the row's default flag.
            dlr.locked=!dr.getState().isActive();
            // Keeps the document amount so that column 1 and resetQuantities can still reach it
            // after the count is edited.
            dlr.source=dr.getQuantity();
            rows[i]=dlr;
        }
    }

}
