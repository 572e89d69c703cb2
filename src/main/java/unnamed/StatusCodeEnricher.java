/*
 * Filter that replaces a record's Status with its translation under code 1006. It merges a struct
 * holding only the new Status onto a copy of the record with Status removed.
 */
package unnamed;

import pl.com.galnolix.pos72db.StatusTranslator;

class StatusCodeEnricher implements DocumentFilter
{
   @Override
   public DataRecord apply( DataRecord src )
   {
      StructValue filteredStatus = new StructValue();
      DataRecord stripped;

      try
      {
         stripped = RecordListFactory.removeFields( src, new String [] { "Status" } );
         // If reading or translating Status fails, stripped is reset in the catch, so the earlier
         // removal result is dropped.
         filteredStatus.setInteger( "Status",  StatusTranslator.translate( 1006, src.getInteger( "Status" ).intValue() ) );
      }
      catch ( DataException2 e )
      {
         e.printStackTrace();
         // On a data error the other fields are discarded, so the result carries at most the
         // translated Status.
         stripped = new StructValue();
      }

      return RecordListFactory.merge( stripped, filteredStatus );
     }
}
