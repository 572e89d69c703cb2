package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The products that a document list is filtered by: their keys and names; none means all.
 */
public class GoodsHolder {

    private final List<ItemKey> selectedKeys = new ArrayList<ItemKey>();
    private final List<String> selectedValues = new ArrayList<String>();

    public List<ItemKey> getSelectedKeys() {
        return selectedKeys;
    }

    public List<String> getSelectedValues() {
        return selectedValues;
    }

    /** The names of the products chosen. */
    public List<String> getGoods() {
        return selectedValues;
    }
}
