package pl.com.galnolix.pcpos7.application.main;

/**
 * What an audit entry of the sale screen records.
 */
public enum LogSource {
    GUI,
    BUTTONS,
    PAYMENT,
    RECEIPT_PAYMENT,
    COUPON_PAYMENT,
    H
}
