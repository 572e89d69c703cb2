/*
 * A forward-only cursor over PosItemRecord entries. The constructor resets the PosServiceCore's
 * RecordIterator and keeps every non-null record in a list, and moveNext followed by getCurrent
 * returns each record's data() in turn.
 */
package pl.com.galnolix.pcpos7.application.main;

import java.util.ArrayList;

import unnamed.RecordIterator;
import unnamed.PosServiceCore;
import unnamed.PosItemRecord;
import unnamed.ResultCursor;
import unnamed.DataRecord;

class PosItemRecordCursor
          implements ResultCursor
{
  ArrayList<PosItemRecord> items = new ArrayList();
  /**
   * Starts at -1, so getCurrent is only valid after moveNext has returned true. An empty list
   * makes the first moveNext return false.
   */
  int index = -1;

  public PosItemRecordCursor(PosServiceCore core)
  {
    RecordIterator i = core.iterator();

    i.reset();
    while (i.hasNext())
    {
      PosItemRecord item = (PosItemRecord)i.next();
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
    // Steps forward while a later element exists. For 2 items the index becomes 0, then 1, and the
    // third call returns false, leaving it at 1.
    if (this.index < this.items.size() - 1)
    {
      this.index += 1;
      return true;
    }

    return false;
  }
  @Override public boolean moveNext() { return c(); }
}
