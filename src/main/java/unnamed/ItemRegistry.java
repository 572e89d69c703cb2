package unnamed;

import pl.com.galnolix.pos72db.ItemRegistryRecord;

/**
 * The register of items that the line editors consult for a code that no product has.
 */
public interface ItemRegistry {

    /** The entry of the code, or null when the register has none. */
    ItemRegistryRecord findRecord(String code);
}
