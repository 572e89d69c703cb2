package unnamed;

/**
 * The fiscal context of a receipt handed to the loyalty and cashier-event consumers; its members come with the payment part.
 */
public class FiscalContext {
}
