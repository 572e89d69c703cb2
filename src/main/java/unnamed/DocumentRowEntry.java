/*
 * Mutable row of a document list, holding a name, a code, an integer quantity and value, and an
 * active flag that starts false. copy() builds a separate entry with the same field values,
 * including the active flag.
 */
package unnamed;

public class DocumentRowEntry implements DocumentRowItem {

    private String name;
    private String code;
    private int quantity;
    private int value;
    private boolean active = false;

    DocumentRowEntry(String name, String code, int quantity, int value) {
        this.name = name;
        this.code = code;
        this.quantity = quantity;
        this.value = value;
    }

    /**
     * Only copy uses this constructor, so the duplicate keeps the active flag that the package
     * constructor would set back to false.
     */
    private DocumentRowEntry(String name, String code, int quantity, int value, boolean active) {
        this(name, code, quantity, value);
        this.active = active;
    }

    @Override
    public int getQuantity() {
        return quantity;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getValue() {
        return value;
    }

    @Override
    public void setValue(int newValue) {
        this.value = newValue;
    }

    @Override
    public void setQuantity(int quantity) {
        // When the value is equal, the field is left as it is, so the result matches a plain
        // assignment.
        if(quantity != this.quantity) {
            this.quantity = quantity;
        }
    }

    @Override
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * The name and code strings are shared with the copy, while numbers and the flag are copied by
     * value.
     */
    @Override
    public DocumentRowItem copy() {
        return new DocumentRowEntry(name, code, quantity, value, active);
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
    }
}
