package unnamed;

/**
 * Stand-in for the driver of the Dibal K label scale, which is not in this build: it exports the
 * products to the scale's working file (WorkingFileLabelScale).
 */
class DibalKDevice extends WorkingFileLabelScale {

    DibalKDevice() {
        super("pl.com.galnolix.labelscale.TLabelScale_DibalK", "Dibal K", "Dibal K", "LS_DibalK");
    }
}
