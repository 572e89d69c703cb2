/*
 * Holds one cashier's visibility record: its name key, its row index in the shift arrays and
 * whether it is shown. A new entry starts with an empty name, index 0 and hidden.
 */
package pl.com.galnolix.pcpos7.application.main;

class CashierVisibilityEntry
{
    private String name;
    private int index;
    boolean visible;

    CashierVisibilityEntry() {
        name = "";
        index = 0;
        visible = false;
    }

    String getName() {
        return name;
    }

    void setName( String name ) {
        this.name = name;
    }

    int getIndex() {
        return index;
    }

    void setIndex( int index ) {
        this.index = index;
    }

    boolean isVisible() {
        return visible;
    }

    void setVisible( boolean visible ) {
        this.visible = visible;
    }
}
