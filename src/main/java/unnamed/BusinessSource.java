package unnamed;

/**
 * Where the business information of a bound field comes from.
 */
interface BusinessSource {
}
