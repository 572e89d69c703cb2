/*
 * Declares what a product editor offers its views: getter and setter pairs for the product's
 * fields, six prices each read or written with a normalization flag, choice sources for types,
 * discounts and unit names, its sub-models, and close, save and a consistency check. Most
 * accessors match ProductData's by name and signature.
 */
package unnamed;

import java.util.List;

/**
 * The editor of one product: its fields, prices, choices and sub-models, and its save.
 */
public interface ProductEditor extends EditorModel {

    /**
     * Returns the name as a String, like ProductData.getNameText, where ProductData.getName wraps
     * it in a ProductText.
     */
    String getName();

    void setName(String value);

    void setEnabled(boolean value);

    String getCode();

    void setCode(String value);

    ExtensionData getVatRates();

    Amount getPrice1(boolean normalized);

    void setPrice1(Amount value, boolean normalize);

    Amount getPrice2(boolean normalized);

    void setPrice2(Amount value, boolean normalize);

    Amount getPrice3(boolean normalized);

    void setPrice3(Amount value, boolean normalize);

    Amount getPrice4(boolean normalized);

    void setPrice4(Amount value, boolean normalize);

    Amount getPrice5(boolean normalized);

    void setPrice5(Amount value, boolean normalize);

    Amount getPrice6(boolean normalized);

    void setPrice6(Amount value, boolean normalize);

    UnitNameList getUnitNames();

    SecondaryModel getSecondaryModel();

    AuxModel getAuxModel();

    EditorModel getEditorModel();

    ChoiceSource getDiscountChoices();

    String getNote();

    void setNote(String value);

    boolean isAvailable();

    void setAvailable(boolean value);

    void close();

    /**
     * A refused save surfaces as ValidationException, which callers must catch.
     */
    void save() throws ValidationException;

    ChoiceSource getTypeChoices();

    StockModelBase getStockModel();

    String getRemark();

    boolean isNew();

    void setRemark(String value);

    void setIds(int[] value);

    int[] getIds();

    Amount getDefaultValue();

    void setDefaultValue(Amount value);

    String getUnitName(int index);

    void setUnitName(int index, String value);

    void setLabels(String[] value);

    String[] getLabels();

    void setFlag(boolean value);

    Amount getId();

    void setId(Amount value);

    InventoryDialogRequest getAttribute();

    void setAttribute(InventoryDialogRequest attr);

    boolean isMarked();

    void setMarked(boolean value);

    /**
     * Can fail with DataException or ProductException as well as answer false, so callers must
     * handle both outcomes.
     */
    boolean isConsistent() throws DataException, ProductException;

    List<ProductRef> getRelated() throws DataExchangeException, DataException;

    int getCount();

    IdNamePair getItems();

    boolean isLocked();

    ChoiceSource getUnitNameChoices();
}
