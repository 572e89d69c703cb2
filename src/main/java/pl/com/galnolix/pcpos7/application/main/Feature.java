package pl.com.galnolix.pcpos7.application.main;

import unnamed.ApplicationButton;

/**
 * Parts of the screens that the operator's rights show or hide, known by their ids in the
 * Privileges section of the configuration.
 */
public final class Feature {

    /** The values at the net retail price. */
    public static final ApplicationButton NET_RETAIL_VALUE = new ApplicationButton("NetRetailValue");

    private Feature() {
    }
}
