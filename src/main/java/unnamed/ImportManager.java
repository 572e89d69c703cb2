package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The importers of counted quantities from handheld data collectors. Such devices are not part of
 * this program: none is registered, so the editors leave out their import buttons.
 */
public class ImportManager {

    private final List<ImportSource> importers = new ArrayList<>();

    public ImportSource[] getImporters() {
        return importers.toArray(new ImportSource[0]);
    }

    public ImportSource[] a() {
        return getImporters();
    }

    /** Same as getImporters, as the internal delivery correction names it. */
    public ImportSource[] getSources() {
        return getImporters();
    }

    /** Same as getImporters, as the external order names it. */
    public ImportSource[] getAvailable() {
        return getImporters();
    }

    /** Same as getImporters, as the invoice editor names it. */
    public ImportSource[] getAll() {
        return getImporters();
    }

    /** Same as getImporters, as the issue and packaging editors name it. */
    public ImportSource[] getDevices() {
        return getImporters();
    }
}
