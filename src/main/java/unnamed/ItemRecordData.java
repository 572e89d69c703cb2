package unnamed;

/**
 * What a receipt item keeps of its own when it is loaded again from the document, and is given
 * back after the reload.
 */
public class ItemRecordData {
}
