package unnamed;

/**
 * Stand-in for the driver of the Elzab label scale, which is not in this build: it exports the
 * products to the scale's working file (WorkingFileLabelScale).
 */
class ElzabDevice extends WorkingFileLabelScale {

    ElzabDevice() {
        super("pl.com.galnolix.labelscale.TLabelScale_Elzab", "Elzab", "Elzab", "LS_Elzab");
    }
}
