package unnamed;

/** The search for a customer that asks a {@link ClientLookupSource} to show what it found. */
interface ClientQuery {
}
