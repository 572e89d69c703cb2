/*
 * A cursor with no rows: moveNext always returns false, getCurrent returns null and close does
 * nothing.
 */
package unnamed;

class EmptyRecordCursor implements ResultCursor {

  final DocumentList list;
  
  EmptyRecordCursor(DocumentList list) {
    this.list = list;
  }
  
  @Override
  public void close() {
  }

  @Override
  public DataRecord getCurrent() {
    return null;
  }

  @Override
  public String getValue() {
    return "";
  }

  @Override
  public boolean moveNext() {
    return false;
  }
  
}
