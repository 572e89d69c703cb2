package unnamed;

/**
 * A column of a document list: its name, its label, its width and its flags, and whether it is
 * shown.
 */
public interface DocumentRowItem {

    String getName();

    String getCode();

    void setCode(String code);

    int getQuantity();

    void setQuantity(int quantity);

    int getValue();

    void setValue(int value);

    boolean isActive();

    void setActive(boolean active);

    DocumentRowItem copy();

}
