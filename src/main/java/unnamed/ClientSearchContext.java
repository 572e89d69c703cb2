package unnamed;

/**
 * The search for a customer that asks a {@link ClientSearchSource} to show what it found: the
 * customer list is shown on its behalf.
 */
interface ClientSearchContext {
}
