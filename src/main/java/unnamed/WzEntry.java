package unnamed;

/** A warehouse of the shift's WZ documents and their value. */
interface WzEntry {

    String getWarehouse();

    String getValue();
}
