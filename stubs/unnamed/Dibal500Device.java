package unnamed;

/**
 * Stand-in for the driver of the Dibal 500 label scale, which is not in this build: it exports the
 * products to the scale's working file (WorkingFileLabelScale).
 */
class Dibal500Device extends WorkingFileLabelScale {

    Dibal500Device() {
        super("pl.com.galnolix.labelscale.TLabelScale_Dibal500", "Dibal 500", "Dibal 500", "LS_Dibal500");
    }
}
