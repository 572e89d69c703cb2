/*
 * Supplies table column widths, a two-way classification of column types, and the recipient and
 * supplier labels read from the print message bundle, while subclasses decide through getColumns
 * which columns appear. Both lookups fall back to a fixed value, 100 for width and 1 for class,
 * for any type they do not list.
 */
package unnamed;

/**
 * Szerokości i typy kolumn
 */

public abstract class ColumnLayout {
    
    public abstract ColumnType[] getColumns();
    
    /**
     * LP gets 50, PRODUCTNAME 150, PRODUCT_INDEKS and PKWIU 95, PRODUCTION_SERIAL_NUMBER and
     * MANUFACTURER_NAME 120, and every other listed type 100. A null type throws
     * NullPointerException at the switch.
     */
    public int getColumnWidth(ColumnType type, int defaultWidth) { 
        switch (type) {
            case LP:
                return 50;
            case PRODUCTNAME:
               return 150;
            case PRODUCT_INDEKS:
            case PKWIU:
               return 95;
            case UNITNAME:
            case PRODUCTCOUNT:   
            case INCOME:
            case OUTFLOW:
            case PRICENETTO:
            case VATRATE:
            case VATVALUE:
            case PURCHASEVATVALUE:    
            case NETTOVALUE:
            case BRUTTOVALUE:
            case PURCHASENETTOVALUE:    
            case PURCHASEBRUTTOVALUE:
            case ORIGINALPRODUCTCOUNT:
            case BRUTTOAFTERCORRECTIONVALUE:
            case NETTOAFTERCORRECTIONVALUE: 
            case PURCHASEBRUTTOAFTERCORRECTIONVALUE:
            case PURCHASENETTOAFTERCORRECTIONVALUE:
            case ORGINALBRUTTOVALUE:
            case MULTIPLIER:
            case ORGINALNETTOVALUE:
            case BARCODE:
            case ITEMDESCRIPTION:
            case ORGINALPRICENETTO:
            case PRICEBRUTTO:
            case PRICENETTOPURCHASE:
            case SERIALNUMBER:
            case EXPIREDATE:
               return 100;
            case PRODUCTION_SERIAL_NUMBER:
            case MANUFACTURER_NAME:
                return  120;

        }
        // Types absent from the switch, such as RETAILVATVALUE, also get 100.
        return 100;
    }
    
    public String getRecipientLabel() {
        // Each call looks the key up again in the PrintMessages bundle; the supplier label below
        // works the same way.
        return PrintMessages.getBundle().getString( "ADeliveryDocumentPrintFormat.odbiorca" );
    }
    public String getSupplierLabel() {
        return PrintMessages.getBundle().getString( "ADeliveryDocumentPrintFormat.dostawca" );
    }
    
     /**
      * Returns 2 for the listed value, price, VAT and count types and 1 for every other type; for
      * example PRICEBRUTTO gives 2 while PRODUCTCOUNT and PRODUCTNAME give 1. A null argument
      * throws NullPointerException on the first equals call.
      */
     public int getColumnType(ColumnType columnType) {
        if (
            columnType.equals( ColumnType.BRUTTOVALUE ) ||
            columnType.equals( ColumnType.NETTOVALUE ) ||
            columnType.equals( ColumnType.PURCHASEBRUTTOVALUE ) ||
            columnType.equals( ColumnType.PURCHASENETTOVALUE ) ||
            columnType.equals( ColumnType.PRICENETTO ) ||
            columnType.equals( ColumnType.VATVALUE ) ||
            columnType.equals( ColumnType.PURCHASEVATVALUE ) ||
            columnType.equals( ColumnType.VATRATE )||
            columnType.equals( ColumnType.ORIGINALPRODUCTCOUNT )||
            columnType.equals( ColumnType.PRICEBRUTTO )||
            columnType.equals( ColumnType.PRICENETTOPURCHASE )||
            columnType.equals(ColumnType.BRUTTOAFTERCORRECTIONVALUE) ||
            columnType.equals(ColumnType.NETTOAFTERCORRECTIONVALUE) ||
            columnType.equals(ColumnType.PURCHASEBRUTTOAFTERCORRECTIONVALUE) ||
            columnType.equals(ColumnType.PURCHASENETTOAFTERCORRECTIONVALUE ) ||
            columnType.equals( ColumnType.RETAILVATVALUE )
                    ||  
            columnType.equals( ColumnType.PRICE )||
            columnType.equals( ColumnType.VALUE )||
            columnType.equals( ColumnType.PERCENT )||
            columnType.equals( ColumnType.VALUEDISCOUNT )
            )
        {
            return 2;
        }      
        return 1;
    }
    
    
}
