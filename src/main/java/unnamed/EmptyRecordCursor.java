package unnamed;

/**
 * Yields no rows: moveNext is always false and current returns null.
 */
class EmptyRecordCursor implements ResultCursor {

  final DocumentList list;
  
  EmptyRecordCursor(DocumentList list) {
    this.list = list;
  }
  
  @Override
  public void close() {
  }

  @Override
  public DataRecord current() {
    return null;
  }

  @Override
  public String getTypeName() {
    return "";
  }

  @Override
  public boolean moveNext() {
    return false;
  }
  
}
