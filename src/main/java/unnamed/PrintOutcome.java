package unnamed;

/**
 * Same as PrintState, under the name that the receipt save's placeholder uses.
 */
interface PrintOutcome extends PrintState {
}
