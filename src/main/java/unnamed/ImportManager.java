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

    public ImportSource[] getSources() {
        return getImporters();
    }

    public ImportSource[] getAvailable() {
        return getImporters();
    }

    public ImportSource[] getAll() {
        return getImporters();
    }

    public ImportSource[] getDevices() {
        return getImporters();
    }

}
