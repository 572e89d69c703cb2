/*
 * Walks the items of a RecordSet, copied into a list when the cursor is built. The index starts at
 * -1, so moveNext must succeed before getCurrent. With three items moveNext returns true three
 * times and then false, leaving the index at 2.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Reprezentuje indeksowane przeglądanie wierszy zestawu rekordów. 
 */
class RecordCursor implements ResultCursor {

  ArrayList<DocumentItem2> items = new ArrayList<DocumentItem2>();
  int index = -1;
  
  public RecordCursor(RecordSet items) {
    DocumentItem2[] itemsArray = items.getItems();
    for (int index = 0; index < itemsArray.length; index++) {
      this.items.add(itemsArray[index]);
    }
  }
  
  @Override
  public void close() {
  }

  @Override
  public DataRecord getCurrent() {
    // Called before the first moveNext, or on an empty set, this reads index -1 and the list
    // throws.
    return items.get(index).getRecord();
  }

  @Override
  public String getValue() {
    return "";
  }

  @Override
  public boolean moveNext() {
    if (index < items.size()-1) {
      index++;
      return true;
    }
    else
      return false;
  }
  
}
