package unnamed;

/**
 * The tax (VAT) calculation of the lines; its members come with the line editing part.
 */
public class TaxService {
}
