package unnamed;

import java.awt.Dimension;
import java.util.ArrayList;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.Feature;

/**
 * Table model for choosing a move pattern. The column set depends on a permission, so alignments,
 * widths and headers are indexed by position in columns, not by the enum.
 */
class PatternTableModel implements ItemTableConfig
{
   final MovePattern [] patterns;              /* The list of patterns */
   MovePattern   selected;   /* The row was selected */

   int [] alignments;   /* Text alignments for the each column */
   int [] widths;       /* The column width in pixels for the default size */
   String [] headers;   /* The column headers */

   PatternColumn [] columns;      /* Describes a content of the each column */

   /*
    *    Converter used to present the product ids
    */
   KeyMatcher formatter = null;


   /*
    * Build the columns for the list
    */
   PatternColumn [] buildColumns()
   {
      // The VALUE column is added only when the permission check returns AVAILABLE, so the table
      // has 5 or 6 columns.
      boolean withValue = AppContext.getPermissions().check( Feature.NET_RETAIL_VALUE ) == AuthorizationState.AVAILABLE;
      ArrayList<PatternColumn> columns2 = new ArrayList<PatternColumn>();
      
      // The add order is the on-screen column order. This method never adds the two product-id
      // columns, although the switches below handle them.
      columns2.add( PatternColumn.LP );
      columns2.add( PatternColumn.NAME );
      columns2.add( PatternColumn.INCOMEPRODUCTNAME );
      columns2.add( PatternColumn.OUTCOMEPRODUCTNAME );
      columns2.add( PatternColumn.QUANTITY );
      if ( withValue ) columns2.add( PatternColumn.VALUE );
         
      return columns2.toArray( new PatternColumn[ columns2.size() ] );
   }
   
   /**
    * Create a model
    */
   PatternTableModel( DocumentEvent owner, MovePattern [] patterns )
   {
      this.patterns = patterns;
      
      alignments = null;
      widths = null;
      headers = null;
      columns = null;
      
      formatter = null;
      // The matcher is used only by the product-id columns in getValueAt.
      formatter = ReceiptNumbering.getMatcher();

      /*
       * Build the columns
       */
      columns = buildColumns();

      /*
       * Create the arrays for columns description
       */
      alignments = new int[ columns.length ];
      widths = new int [ columns.length ];
      headers = new String[ columns.length ];
      
      /*
       * Fill the arrays with proper values for the each row
       */
      for ( int i = 0; i < columns.length; i++ )
      {
         switch ( columns[ i ] )
         {
         case LP:
            // LP is the only column with alignment 2; every other column uses 0.
            alignments[ i ] = 2;
            headers[ i ] = "L.P.";
            widths[ i ] = 35;
            break;
         case NAME:
            alignments[ i ] = 0;
            headers[ i ] = "Nazwa wzorca";
            widths[ i ] = 100;
            break;
         case INCOMEPRODUCTID:
            alignments[ i ] = 0;
            headers[ i ] = "Przychód towId";
            widths[ i ] = 50;
            break;
         case INCOMEPRODUCTNAME:
            alignments[ i ] = 0;
            headers[ i ] = "Przychód";
            widths[ i ] = 100;
            break;
         case OUTCOMEPRODUCTID:
            alignments[ i ] = 0;
            headers[ i ] = "Rozchód towId";
            widths[ i ] = 50;
            break;
         case OUTCOMEPRODUCTNAME:
            alignments[ i ] = 0;
            headers[ i ] = "Rozchód";
            widths[ i ] = 100;
            break;
         case QUANTITY:
            alignments[ i ] = 0;
            headers[ i ] = "Ilość";
            widths[ i ] = 50;
            break;
         case VALUE:
            alignments[ i ] = 0;
            headers[ i ] = "W cenie det. netto";
            widths[ i ] = 105;
            break;
         // Any column without its own case gets the header "?" and width 100.
         default:
            alignments[ i ] = 0;
            headers[ i ] = "?";
            widths[ i ] = 100;
            break;
         }
      }
   }

   /**
    * Pobierz liczbę kolumn
    *
    * @return liczba kolumn
    */
   @Override
   public int getColumnCount()
   {
      // Gives 5 without the net retail value permission and 6 with it.
      return columns.length;
   }

   /**
    * Pobierz opis wyrównań tekstów dla kolejnych kolumn
    *
    */
   @Override
   public int[] getAlignments()
   {
      return alignments;
   }

   /**
    * Pobierz określenie tytułu każdej kolumny
    *
    */
   @Override
   public String[] getColumnTitles()
   {
      return headers;
   }

   /**
    * Pobierz szerokości poszczególnych kolumn w pikselach
    */
   @Override
   public int [] getColumnWidths()
   {
      return widths;
   }

   /**
    * Pobierz nazwy kolumn
    */
   @Override
   public String[] getColumnNames()
   {
      // Returns the same array object as getColumnTitles, so a change made through one is seen
      // through the other.
      return headers;
   }

   /**
    * Pobierz liczbę wierszy
    *
    * @return liczba wierszy
    */
   @Override
   public int getRowCount()
   {
      // patterns must not be null; an empty array gives a table with no rows.
      return patterns.length;
   }

   /**
    * Pobierz opis przycisku wyboru
    *
    * @return etykieta przycisku wyboru
    */
   @Override
   public String getSelectButtonText()
   {
      return MiniMarketTexts.getBundle().getString( "TMiniMarketFunctions.Wybierz" );
   }

   /**
    * Pobierz opis dla tabeli
    *
    * @return opis
    */
   @Override
   public String getTableDescription()
   {
      return MiniMarketTexts.getBundle().getString( "TMiniMarketFunctions.Wybierz_wzorzec_przesuniecia" );
   }

   /**
    * Pobierz zawartość wybranej kolumny dla wybranego wiersza
    *
    * @param row wiersz
    * @param column kolumna
    * @return zawartość komórki
    */
   @Override
   public String getValueAt( int row, int column )
   {
      // Any exception, such as a product without data or a column index out of range, is printed
      // and the cell shows an empty string.
      try
      {
         switch ( columns[ column ] )
         {
         case LP:
            // LP is 1-based: row 0 shows "1".
            return String.valueOf( row + 1 );
         case NAME:
            return patterns[ row ].getName();
         case INCOMEPRODUCTID:
            return String.valueOf( formatter.match( patterns[ row ].getIncomeProduct().getProductId() ) );
         case INCOMEPRODUCTNAME:
            return patterns[ row ].getIncomeProduct().getProductName();
         case OUTCOMEPRODUCTID:
            return String.valueOf( formatter.match( patterns[ row ].getOutcomeProduct().getProductId() ) );
         case OUTCOMEPRODUCTNAME:
            return patterns[ row ].getOutcomeProduct().getProductName();
         case QUANTITY:
            return patterns[ row ].getQuantity().format( 4 );
         case VALUE:
            return patterns[ row ].getValue().format( "0.00" );
         }
      }
      catch ( Exception e )
      {
         e.printStackTrace();
      }

      // Reached after a caught exception or for a column with no case above.
      return "";
   }

   /**
    * Obsłuż zaznaczenie dla wybranego wiersza
    *
    * @param row wybrany wiersz
    */
   @Override
   public void setSelectedRow( int row )
   {
      // row must be a valid index into patterns, otherwise this throws.
      selected = patterns[ row ];
   }

   /**
    * Wyznacz zaznaczony wzorzec
    *
    * @return obiekt wzorca
    */
   MovePattern getSelectedPattern()
   {
      return selected;
   }

   /**
    * Numer zaznaczonego wiersza
    *
    * @return numer zaznaczonego wiersza
    */
   @Override
   public int getSelectedRowIndex()
   {
      // Always -1, whatever setSelectedRow has stored.
      return -1;
   }
   
   /**
    * Przetwórz naciśnięty klawisz
    * 
    * @param key naciśnięty klawisz
    */
   @Override
   public void handleKey( String key ) {}

   /**
    * Pobierz informację czy wyświetlić legendę
    *
    * @return fałsz
    */
   @Override
   public boolean isLegendVisible()
   {
      return false;
   }

   /**
    * Pobierz rozmiar wycinka dla legendy
    *
    * @return null
    */
   @Override
   public Dimension getLegendSize()
   {
      return null;
   }

   /**
    * Pobierz klasę wartości obecnej w danej kolumnie
    */
   @Override
   public Class<?> getColumnClass( int col )
   {
      // LP, quantity and value report Amount and the text columns report String. An unmatched
      // column falls back to Amount.
      switch ( columns[ col ] )
      {
      case LP:
         return Amount.class;
      case NAME:
         return String.class;
      case INCOMEPRODUCTID:
         return String.class;
      case INCOMEPRODUCTNAME:
         return String.class;
      case OUTCOMEPRODUCTID:
         return String.class;
      case OUTCOMEPRODUCTNAME:
         return String.class;
      case QUANTITY:
         return Amount.class;
      case VALUE:
         return Amount.class;
      }
      
      return Amount.class;
   }

   /**
    * Na podstawie tej informacji model może zmienić szerokości kolumn
    * 
    * @param editing - to show the editor view
    */
   @Override
   public void setEditing( boolean editing )
   {
   }

   @Override
   public Dimension getPreferredSize()
   {
      return getLegendSize();
   }
}
