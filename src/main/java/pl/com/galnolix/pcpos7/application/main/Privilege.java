package pl.com.galnolix.pcpos7.application.main;

import unnamed.ApplicationButton;

/**
 * Functions whose use is checked against the rights of the operator.
 */
public final class Privilege {

    /** Issue of a fuel WZ from the sale window. */
    public static final ApplicationButton WZ_PETROL = new ApplicationButton("WzPetrol");
    /** Print of a gastronomy bill before its receipt. */
    public static final ApplicationButton PRELIMINARY_BILL_PRINT = new ApplicationButton("PreliminaryBillPrint");
    /** Configuration of the sale screen's buttons. */
    public static final ApplicationButton BUTTON_CONFIG = new ApplicationButton("ButtonConfig");
}
