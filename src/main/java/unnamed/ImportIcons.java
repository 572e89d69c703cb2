package unnamed;

import pl.com.galnolix.pcpos7.application.main.ActionKeys;

/**
 * The images of the import buttons under the name the external order uses (same as ActionKeys).
 */
final class ImportIcons {

    static final IconSource IMPORT = ActionKeys.IMPORT;

    private ImportIcons() {
    }
}
