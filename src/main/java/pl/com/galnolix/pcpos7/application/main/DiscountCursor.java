/*
 * A forward-only cursor over Discount2 records. The constructor resets the core's RecordIterator
 * and puts every non-null record into a list, and moveNext then getCurrent walk that list,
 * returning each record's data().
 */
package pl.com.galnolix.pcpos7.application.main;

import java.util.ArrayList;

import unnamed.RecordIterator;
import unnamed.PosDocumentServiceCore;
import unnamed.Discount2;
import unnamed.ResultCursor;
import unnamed.DataRecord;

class DiscountCursor
          implements ResultCursor
{
  ArrayList<Discount2> items = new ArrayList();
  /**
   * Starts before the first element, so getCurrent needs a successful moveNext first. With an
   * empty list, moveNext returns false at once.
   */
  int index = -1;

  public DiscountCursor(PosDocumentServiceCore core)
  {
    RecordIterator i = core.iterator();

    i.reset();
    while (i.hasNext())
    {
      Discount2 item = (Discount2)i.next();
      if (item == null)
        continue;
      this.items.add(item);
    }
  }

  public String d()
  {
    return "";
  }
  @Override public String getValue() { return d(); }

  public void a() {}
  @Override public void close() { a(); }

  public DataRecord b()
  {
    return this.items.get(this.index).data();
  }
  @Override public DataRecord getCurrent() { return b(); }

  public boolean c() {
    // Advances only while another element exists. With 3 items the index goes 0, 1, 2, and the
    // fourth call returns false and leaves it at 2.
    if (this.index < this.items.size() - 1)
    {
      this.index += 1;
      return true;
    }

    return false;
  }
  @Override public boolean moveNext() { return c(); }
}
