package unnamed;

/**
 * Stand-in for the driver of the CAS CL 5000 label scale, which is not in this build: it exports the
 * products to the scale's working file (WorkingFileLabelScale).
 */
class CasCl5000Device extends WorkingFileLabelScale {

    CasCl5000Device() {
        super("pl.com.galnolix.labelscale.TLabelScale_CASCL5000", "CAS CL 5000", "CAS CL 5000", "LS_CAS");
    }
}
