package pl.com.galnolix.pcpos7.application.main;

import unnamed.ApplicationButton;

/** Rights of the sale that the privileges configuration may ask for. */
public final class Privileges {

    /** Selling a product of a closed price at no price. */
    public static final ApplicationButton ZERO_PRICE_SALE = new ApplicationButton("ZeroPriceSale");

    /** Taking a lot in transit from any store. */
    public static final ApplicationButton GLOBAL_TRANSIT = new ApplicationButton("GlobalTransit");

    private Privileges() {
    }
}
