package unnamed;

/**
 * klasa dla pozycji rachunku dla procedury rozbijania rachunkow
 */
class SplitItemEntry {
    /**
     * item is the record that matches compares when looking up existing entries.
     */
    ItemRecord item;
    int index; // indeks pozycji w edytorze zrodlowym
    LineType lineType;
    final ReceiptEditor receipt;

    SplitItemEntry(ReceiptEditor owner, ItemRecord r, int i, LineType t) {
        receipt = owner;
        item = r;
        index = i;
        lineType = t;
    }
}
