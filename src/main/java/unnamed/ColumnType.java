/*
 * Enumerates the kinds of columns a document item table can show. Each constant passes three
 * constructor arguments in a fixed order: the Java class of its cell values (Integer, String or
 * BigDecimal), whether the column is summable, and whether it is monetary. Callers read the value
 * class through either getter and the monetary flag through isMonetary; summable is read straight
 * from the field.
 */
package unnamed;

import java.math.BigDecimal;

public enum ColumnType {
    /**
     * Argument order is (value class, summable, monetary). For example, LP holds Integer values
     * and is neither summable nor monetary, while PURCHASENETTOVALUE holds BigDecimal values and
     * is both.
     */
    LP(Integer.class, false, false),
    PRODUCTNAME(String.class, false, false),
    /**
     * Count columns such as this one hold String values yet are flagged summable, so any summing
     * code has to convert the text itself.
     */
    PRODUCTCOUNT(String.class, true, false),
    /**
     * VATRATE is monetary but not summable, and so are the unit price columns such as PRICENETTO
     * and PRICE.
     */
    VATRATE(BigDecimal.class, false, true),
    PURCHASENETTOVALUE(BigDecimal.class, true, true),
    PURCHASEBRUTTOVALUE(BigDecimal.class, true, true),
    UNITNAME(String.class, false, true),
    VATVALUE(BigDecimal.class, true, true),
    PURCHASEVATVALUE(BigDecimal.class, true, true),
    ORIGINALPRODUCTCOUNT(String.class, true, false),
    BARCODE(String.class, false, false),
    NETTOAFTERCORRECTIONVALUE(BigDecimal.class, true, true),
    BRUTTOAFTERCORRECTIONVALUE(BigDecimal.class, true, true),
    PURCHASENETTOAFTERCORRECTIONVALUE(BigDecimal.class, true, true),
    PURCHASEBRUTTOAFTERCORRECTIONVALUE(BigDecimal.class, true, true),
    ORGINALNETTOVALUE(BigDecimal.class, true, true),
    ORGINALBRUTTOVALUE(BigDecimal.class, true, true),
    ITEMDESCRIPTION(String.class, false, true),
    ORGINALPRICENETTO(BigDecimal.class, false, true),
    MULTIPLIER(BigDecimal.class, false, false),
    SERIALNUMBER(String.class, false, false),
    EXPIREDATE(String.class, false, false),
    PERCENT(String.class, false, true),
    /**
     * INCOME and OUTFLOW are summable String columns that are not monetary.
     */
    INCOME(String.class, true, false),
    OUTFLOW(String.class, true, false),
    VALUESBEFORECORRECTION(String.class, true, false),
    @Deprecated PRODUCTION_SERIAL_NUMBER(String.class, false, false),
    PRODUCT_INDEKS(String.class, false, false),
    ORYGINAL_INDEKS(Integer.class, false, false),
    STOCKQUANTITY(BigDecimal.class, true, false),
    DIFFPRODUCTCOUNT(String.class, true, false),
    DIFFPURCHASENETTOVALUE(BigDecimal.class, true, true),
    DIFFPURCHASEBRUTTOVALUE(BigDecimal.class, true, true),
    DIFFRETAILNETTOVALUE(BigDecimal.class, true, true),
    DIFFRETAILBRUTTOVALUE(BigDecimal.class, true, true),
    PRICEBRUTTO(BigDecimal.class, false, true),
    PRICENETTO(BigDecimal.class, false, true),
    PRICENETTOPURCHASE(BigDecimal.class, false, true),
    PRICEBRUTTOPURCHASE(BigDecimal.class, false, true),
    RETAILVATVALUE(BigDecimal.class, true, true),
    NETTOVALUE(BigDecimal.class, true, true),
    BRUTTOVALUE(BigDecimal.class, true, true),
    RETAILNETTOAFTERCORRECTIONVALUE(BigDecimal.class, true, true),
    RETAIlBRUTTOAFTERCORRECTIONVALUE(BigDecimal.class, true, true),
    PRICE(BigDecimal.class, false, true),
    VALUE(BigDecimal.class, false, true),
    VALUEDISCOUNT(BigDecimal.class, false, true),
    DESCRIPTION1(String.class, false, false),
    DESCRIPTION2(String.class, false, false),
    DESCRIPTION3(String.class, false, false),
    DESCRIPTION4(String.class, false, false),
    DESCRIPTION5(String.class, false, false),
    COMMENT1(String.class, false, false),
    COMMENT2(String.class, false, false),
    LOT_INFO(String.class, false, false),
    LOT_AVAILABLE_QUANTITY(String.class, false, false),
    PRODUCTGROUPNAME(String.class, false, false),
    PKWIU(String.class, false, false),
    INDEX(String.class, false, false),
    MANUFACTURER_NAME(String.class, false, false),
    /** The value sold, of the sales report. */
    ValueSold(BigDecimal.class, true, true);

    /**
     * Returns valueType, the same field that getValueClass returns.
     */
    Class<?> getValueType() {
        return valueType;
    }
   
    /**
     * Reflects the third constructor argument, e.g. true for VATVALUE and false for PRODUCTCOUNT.
     */
    boolean isMonetary() {
        return monetary;
    }

    /** The class of the column's cell values. */
    Class<?> getValueClass() {
        return valueType;
    }

    /**
     * Runs once per constant when the enum class is initialized, storing that constant's three
     * settings.
     */
    ColumnType(Class<?> valueType, boolean summable, boolean monetary) {
        this.valueType = valueType;
        this.summable = summable;
        this.monetary = monetary;

    }

    /**
     * The fields are package-private and not final, so code in this package can read them
     * directly; summable has no accessor here.
     */
    Class<?> valueType;
    boolean summable;
    boolean monetary;

  
}
