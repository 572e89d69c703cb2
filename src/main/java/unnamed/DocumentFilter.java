/*
 * Declares one hook that turns a document record into the record to use.
 */
package unnamed;

public interface DocumentFilter {

    DataRecord apply(DataRecord document);

}
