package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Products by their ids and names, in the order they were added, such as a report picks from. */
class ProductList {

    private final List<Integer> ids = new ArrayList<Integer>();
    private final List<String> names = new ArrayList<String>();

    void add(int id, String name) {
        ids.add(Integer.valueOf(id));
        names.add(name);
    }

    int size() {
        return ids.size();
    }

    Integer getId(int index) {
        return ids.get(index);
    }

    String getName(int index) {
        return names.get(index);
    }
}
