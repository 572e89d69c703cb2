package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

class DocumentIterator implements Iterator {

   private int index;
   private ArrayList<DataRecord> records;

   public boolean hasNext() {
      if (index < records.size())
         return true;
      else
         return false;
   }

   public DataRecord nextRecord() {
      if (index < records.size())
         return records.get(index++);
      else
         return null;
   }

   /**
    * Does nothing, so every record stays in the list.
    */
   public void remove() {
   }

   // records can only be added before iteration has started
   void add(DataRecord record) {
      if (index == 0)
         records.add(record);
   }

   DocumentIterator() {
      records = null;
      index = 0;
      records = new ArrayList<DataRecord>();
      index = 0;
   }

   /**
    * Delegates to nextRecord, so it also yields null once hasNext is false.
    */
   public Object next() {
      return nextRecord();
   }
}
