package unnamed;

/**
 * Stand-in for the driver of the Digi SM label scale, which is not in this build: it exports the
 * products to the scale's working file (WorkingFileLabelScale).
 */
class DigiSmDevice extends WorkingFileLabelScale {

    DigiSmDevice() {
        super("pl.com.galnolix.labelscale.TLabelScale_DigiSM", "Digi SM", "Digi SM", "LS_DigiSM");
    }
}
