package pl.com.galnolix.businfo;

/**
 * Stand-in for the maker's business information library: a piece of business information that a
 * form field is bound to.
 */
public interface BusinessInfo {
}
