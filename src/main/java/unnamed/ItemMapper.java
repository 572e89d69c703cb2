package unnamed;

/**
 * Tells the POS service where a text saved under a key goes.
 */
interface ItemMapper {
}
