package unnamed;

/**
 * A column of a document list: its name, its label, its width and its flags, and whether it is
 * shown.
 */
public interface DocumentRowItem {

    String getName();

    default String c() {
        return getName();
    }

    String getCode();

    default String b() {
        return getCode();
    }

    void setCode(String code);

    int getQuantity();

    default int a() {
        return getQuantity();
    }

    void setQuantity(int quantity);

    int getValue();

    default int d() {
        return getValue();
    }

    void setValue(int value);

    boolean isActive();

    void setActive(boolean active);

    DocumentRowItem copy();

}
