/*
 * Collects barcode commands in one mutable list, added singly, from a list or copied from another
 * batch; getItems hands out that same list, so changes made through it change the batch.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class BarcodeBatch {
    private List<BarcodeCommand> items = new ArrayList<>();

    protected BarcodeBatch() {
    }

    public void addAllFrom(BarcodeBatch batch) {
        items.addAll(batch.getItems());
    }

    public void addItem(BarcodeCommand item) {
        items.add(item);
    }

    public void addItems(List<BarcodeCommand> items) {
        this.items.addAll(items);
    }

    public List<BarcodeCommand> getItems() {
        return items;
    }
}
