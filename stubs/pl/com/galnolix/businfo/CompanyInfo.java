package pl.com.galnolix.businfo;

/**
 * Stand-in for the maker's business information library: a company as a register describes it.
 */
public interface CompanyInfo {
}
