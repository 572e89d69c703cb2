/*
 * Builds, once at class load, a table that turns each listed RefField constant into a fixed number
 * from 1 to 32, indexed by the constant's ordinal. Each assignment sits in its own try, so a
 * constant missing from the RefField class present at run time raises NoSuchFieldError for that
 * line only. The error is swallowed, that slot keeps 0, and the remaining assignments still run.
 */
package unnamed;

class RefFieldSwitchMap {
    /**
     * Sized to the number of RefField constants, so every ordinal is a valid index; slots not
     * assigned below stay 0, a number no listed constant receives.
     */
    static final int[] fieldOrdinals = new int[RefField.values().length];
    
    static {
        // NoSuchFieldError is a linkage error, thrown here only when the running RefField lacks
        // the named constant.
        try {
            // Example: if REF_PRODUCT_BARCODE has ordinal 4, fieldOrdinals[4] becomes 1, so
            // reading the table at that constant's ordinal gives 1.
            fieldOrdinals[RefField.REF_PRODUCT_BARCODE.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            fieldOrdinals[RefField.REF_PRODUCT_NAME.ordinal()] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            fieldOrdinals[RefField.REF_PRODUCT_NAME_SHORT.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        try {
            fieldOrdinals[RefField.REF_PRODUCT_PRICE_1.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
        try {
            // The numbers follow the order of these blocks, not the order of constants in
            // RefField, so reordering the enum moves the slots but keeps each constant's number.
            fieldOrdinals[RefField.REF_NAZWA_ASORTYMENTU.ordinal()] = 5;
        }
        catch (NoSuchFieldError ex) {}
        try {
        		fieldOrdinals[RefField.REF_PRODUCT_PRICE_1_AND_PACKAGE.ordinal()] = 6;
		} catch (NoSuchFieldError e) { }
        try {
        		fieldOrdinals[RefField.REF_PRODUCT_PRICE_1_CURR.ordinal()] = 7;
		} catch (NoSuchFieldError e) { }
        try {
  	  		fieldOrdinals[RefField.REF_CURR_RATE.ordinal()] = 8;
		} catch (NoSuchFieldError e) { }
        try {
        		fieldOrdinals[RefField.REF_PRODUCT_PRICE_2.ordinal()] = 9;
		} catch (NoSuchFieldError e) { }
        try {
  	  		fieldOrdinals[RefField.REF_CENA_DET_W_WAL_BRUTTO.ordinal()] = 10;
		} catch (NoSuchFieldError e) { }
        try {
        		fieldOrdinals[RefField.REF_PRODUCT_PRICE_3.ordinal()] = 11;
		} catch (NoSuchFieldError e) { }
        try {
  	  		fieldOrdinals[RefField.REF_CENA_HURT_W_WAL_BRUTTO.ordinal()] = 12;
		} catch (NoSuchFieldError e) { }
        try {
        		fieldOrdinals[RefField.REF_PRODUCT_PRICE_4.ordinal()] = 13;
		} catch (NoSuchFieldError e) { }
        try {
  	  		fieldOrdinals[RefField.REF_CENA_NOC_W_WAL_BRUTTO.ordinal()] = 14;
		} catch (NoSuchFieldError e) { }
        try {
			// Each number from 1 to 32 is used once; a new constant needs its own block with the
			// next free number, 33, or two constants would share a number in this table.
			fieldOrdinals[RefField.REF_PRODUCT_PRICE_OF_PACKAGE.ordinal()] = 15;
		} catch (NoSuchFieldError e) { }
        try {
			fieldOrdinals[RefField.REF_PRODUCT_PRICE_PER_UNIT.ordinal()] = 16;
		} catch (NoSuchFieldError e) { }
        try {
			fieldOrdinals[RefField.REF_PRODUCT_PRICE_2_PER_UNIT.ordinal()] = 17;
		} catch (NoSuchFieldError e) { }
        try {
			fieldOrdinals[RefField.REF_PRODUCT_PRICE_3_PER_UNIT.ordinal()] = 18;
		} catch (NoSuchFieldError e) { }
        try {
			fieldOrdinals[RefField.REF_PRODUCT_UNIT_NAME.ordinal()] = 19;
		} catch (NoSuchFieldError e) { }
        try {
			fieldOrdinals[RefField.REF_PRODUCT_VAT_RATE.ordinal()] = 20;
		} catch (NoSuchFieldError e) { }
        try {
			fieldOrdinals[RefField.REF_TIME_CURRENT.ordinal()] = 21;
		} catch (NoSuchFieldError e) { }
        try {
			fieldOrdinals[RefField.REF_DATE_CURRENT.ordinal()] = 22;
		} catch (NoSuchFieldError e) { }
        try {
			fieldOrdinals[RefField.REF_PRODUCT_MANUFACTURER_CODE.ordinal()] = 23;
		} catch (NoSuchFieldError e) { }
        try {
			fieldOrdinals[RefField.REF_PRODUCT_MANUFACTURER_NAME.ordinal()] = 24;
		} catch (NoSuchFieldError e) { }
        try {
			fieldOrdinals[RefField.REF_PRODUCT_PKWIU.ordinal()] = 25;
		} catch (NoSuchFieldError e) { }
        try {
			fieldOrdinals[RefField.REF_PRODUCT_DESCRIPTION_1.ordinal()] = 26;
		} catch (NoSuchFieldError e) { }
        try {
			fieldOrdinals[RefField.REF_PRODUCT_DESCRIPTION_2.ordinal()] = 27;
		} catch (NoSuchFieldError e) { }
        try {
			fieldOrdinals[RefField.REF_PRODUCT_DESCRIPTION_3.ordinal()] = 28;
		} catch (NoSuchFieldError e) { }
        try {
			fieldOrdinals[RefField.REF_PRODUCT_DESCRIPTION_4.ordinal()] = 29;
		} catch (NoSuchFieldError e) { }
        try {
			fieldOrdinals[RefField.REF_PRODUCT_NOTES.ordinal()] = 30;
		} catch (NoSuchFieldError e) { }
        try {
			fieldOrdinals[RefField.REF_NALEZNOSC_PRICE_1.ordinal()] = 31;
		} catch (NoSuchFieldError e) { }
        try {
			// The last number assigned is 32, so values in the table run from 0 to 32.
			fieldOrdinals[RefField.REF_ILOSC_TOWARU.ordinal()] = 32;
		} catch (NoSuchFieldError e) { }
    }
}
