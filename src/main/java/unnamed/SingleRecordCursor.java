/*
 * A cursor over one document that a read loop never advances to, because moveNext always returns
 * false. getCurrent still builds a fresh record from the document on each call, and close does
 * nothing.
 */
package unnamed;

class SingleRecordCursor implements ResultCursor {

  private DocumentHeaderSource document;
  final DocumentList list;
  
  SingleRecordCursor(DocumentList list, DocumentHeaderSource document) {
    this.list = list;
    this.document = document;
  }
  
  @Override
  public void close() {
  }

  @Override
  public DataRecord getCurrent() {
    return document.toRecord();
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
