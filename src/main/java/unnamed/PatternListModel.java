package unnamed;

import java.awt.Dimension;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * Two-column table of formula patterns. They are read once from the database when the model is
 * built.
 */
class PatternListModel implements ItemTableConfig
{
   
   /**
    * Never null after construction: a failed read leaves an empty array.
    */
   FormulaPattern [] patterns;               /* Data loaded from the database */
   FormulaPattern    selectedPattern;

   // Tablica opisu wyrównań
   int [] alignments = { 0, 0 };

   // Tablica szerokości kolumn w pikselach przy domyśłnym rozmiarze tabeli
   int [] widths = { 35, 100 };

   // Tablica nazw kolumn
   String [] headers =
   { "LP",
     MiniMarketTexts.getBundle().getString("TMiniMarketFunctions.Nazwa") };

   /**
    * Create a model
    * @param owner     window that shows the error message
    */
   PatternListModel( DocumentEvent owner )
   {
      try
      {
         patterns = AppContext.getDatabase().readFormulaPatterns();
      }
      catch (DataProviderException e)
      {
         // On a read failure the list is empty, so getRowCount returns 0, and the owner shows the
         // error text.
         patterns = new FormulaPattern[ 0 ];

         e.printStackTrace();
         owner.showMessage(
            MiniMarketTexts.getBundle().getString("TMiniMarketFunctions.Problem_z_odczytem_listy_formul"),
            e.getLocalizedMessage());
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
      // Fixed at 2, so it must match the lengths of alignments, widths and headers.
      return 2;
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
      // Returns the same array object as getColumnTitles.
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
      return MiniMarketTexts.getBundle().getString("TMiniMarketFunctions.Wybierz"); //NOI18N
   }

   /**
    * Pobierz opis dla tabeli
    *
    * @return opis
    */
   @Override
   public String getTableDescription()
   {
      return MiniMarketTexts.getBundle().getString( "TMiniMarketFunctions.Wybierz_wzorzec" ); //NOI18N
   }

   /**
    * Pobierz zawartość wybranej kolumny dla wybranego wiersza
    *
    * @param row wiersz
    * @param col kolumna
    * @return zawartość komórki
    */
   @Override
   public String getValueAt(int row, int col)
   {
      // Column 0 is the 1-based LP (row 0 shows "1"). Any other column index falls back to the
      // pattern name.
      switch (col)
      {
      case 0:
         return String.valueOf( row + 1 );
      case 1:
         return patterns[row].getPatternName();
      }

      return patterns[row].getPatternName();
   }

   /**
    * Obsłuż zaznaczenie dla wybranego wiersza
    *
    * @param row wybrany wiersz
    */
   @Override
   public void setSelectedRow(final int row)
   {
      // row must be a valid index into patterns, otherwise this throws.
      selectedPattern = patterns[row];
   }

   /**
    * Wyznacz zaznaczony wzorzec
    *
    * @return obiekt wzorca
    */
   FormulaPattern getSelectedFormulaPattern()
   {
      return selectedPattern;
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
    *
    * @param col numer kolumny
    * @return klasa obiektu
    */
   @Override
   public Class<?> getColumnClass(int col)
   {
      // Column 0 reports Amount; every other index reports String.
      switch (col)
      {
      case 0:
         return Amount.class;
      case 1:
         return String.class;
      }
      return String.class;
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
