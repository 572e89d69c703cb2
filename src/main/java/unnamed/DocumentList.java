package unnamed;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Lista dokumentów.
 */
public abstract class DocumentList implements DocumentListView {

  RecordList loaded = null; // załadowana lista dokumentów
  private DataContext source; // źródło zmian
  /**
   * When false, load does nothing and the list keeps the rows it was built with.
   */
  private boolean autoLoad; // automatyczne ładowanie listy
  
  /**
   * Konstruktor tworzący pustą listę, ładowaną później
   * ze wskazanego dziennika.
   * 
   * @param source Dziennik.
   */
  public DocumentList(DataContext source) throws DataException2 {
    autoLoad = true;
    this.source = source;
    // The list is empty until load is called.
    loaded = RecordListFactory.create(new EmptyRecordCursor(this));
  }

  /**
   * Konstruktor generujący listę z pojedynczego rekordu
   * bez automatycznego ładowania nowych danych.
   * 
   * @param dh Źródło rekordu dokumentu.
   */
  public DocumentList(DataContext source, DocumentHeaderSource dh) throws DataException2 {
    this.source = source;
    autoLoad = false;
    // Holds only the given document; load never replaces it.
    loaded = RecordListFactory.create(new SingleRecordCursor(this, dh));
  }

  @Override
  public int getRowCount() {
    return loaded.getCount();
  }
  
  /**
   * załaduj listę dokumentów,
   * @param dateFrom - data początkowa, wymagana,
   * @param dateTo - data końcowa, wymagana,
   * @param tillNr - nr kasy, opcjonalny,
   * @param docNr - numer dokumentu, opcjonalny,
   * @throws AppException
   */
  @Override
  public void load(CalendarDate dateFrom, CalendarDate dateTo, 
      String tillNr, String docNr, CompletionLatch synchDataCount, ListFilter insDatePol, ItemKey finalAmount, ListCallback callbackGetter) 
      throws DocumentListException {
    if (autoLoad) {
      // Both read errors are printed and rethrown as DocumentListException with the same localized message,
      // so callers cannot tell them apart.
      try {
        loaded = RecordListFactory.create(queryRecords(source, dateFrom, dateTo, tillNr, docNr, finalAmount));
      } catch (DataException2 ex) {
        ex.printStackTrace();
        throw new DocumentListException(Messages3.get().getString("TDocumentList.Blad_odczytu_listy_dokumentow"));
      } catch (ReceiptSaveException e) {
        e.printStackTrace();
        throw new DocumentListException(Messages3.get().getString("TDocumentList.Blad_odczytu_listy_dokumentow"));
      }
    }
  }

  abstract Amount2 createRecordAt(int row) throws DataException2;

  boolean isAutoLoad() {
    return autoLoad;
  }

  /**
   * Zapytaj bazę danych o listę rekordów.
   */
  abstract ResultCursor queryRecords(DataContext source,
      CalendarDate dateFrom, CalendarDate dateTo, String tillNr, String docNr, ItemKey finalAmount)
      throws ReceiptSaveException;
  
  @Override
  public int getCount() {
    // Same count as getRowCount.
    return loaded.getCount();
  }
  
  @Override
  public BigDecimal getDecimal(int pos, String name) throws DataException2 {
    return loaded.getDecimal(pos, name);
  }
  
  @Override
  public Date getDate(int pos, String name) throws DataException2 {
    return loaded.getDate(pos, name);
  }
  
  @Override
  public ItemKey getRecord(int pos, String name) throws DataException2 {
    return loaded.getRecord(pos, name);
  }
  
  @Override
  public Integer getInteger(int pos, String name) throws DataException2 {
    return loaded.getInteger(pos, name);
  }
  
  @Override
  public Object getObject(int pos, String name) throws DataException2 {
    return loaded.getObject(pos, name);
  }
  
  @Override
	public String getText(int pos, String name) throws DataException2 {
		return loaded.getText(pos, name);
	}

	@Override
	public DbList getNodeList(int pos, String name) throws DataException2 {
		return loaded.getNodeList(pos, name);
	}
  
  @Override
  public boolean hasColumn(String name) {
    return loaded.hasColumn(name);
  }
  
  @Override
  public void setBoolean(String column, boolean value) throws DataException2 {
    loaded.setBoolean(column, value);
  }

  public int[] getKeyColumns() {
    // Column 0 is the only key column.
    return new int[] {0};
  }
  
  @Override
  public void setListener(ListListener listener) {
    // The listener goes to whatever list is loaded at the time of this call.
    loaded.setListener(listener);
  }
  
}
