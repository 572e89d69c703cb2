/*
 * Keeps fuel transactions in memory as preformatted display items and rebuilds them from the
 * database on reload, for the range given through setStartDate and setEndDate. Both dates are read
 * only by reload, so they must be set before it is called. Each database row passes through
 * addTransaction, which turns date, time, quantity and value into strings and picks a localized
 * transaction type. getTransactions and getTransactionsRange copy references into arrays of the
 * requested length, padding the unused slots with null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.logging.Level;

public class FuelTransactionList implements FuelTransactionSource {

	private ArrayList<FuelTransaction> transactions = new ArrayList<FuelTransaction>();
	private DateTime dateFrom;
	private DateTime dateTo;
	private Database database;
	private AppLogger logger;
	
	public FuelTransactionList(Database database, MessageHost messageHost) {
	  this.database = database;
		logger = messageHost.getLogger();
	}
	
	public void addTransaction(DateTime date, String operatorName, String itemCode, 
	    boolean isOnDispenser, boolean isAuthorized,
			 String docNumber, String fuel, Amount quantity, Amount value) {
		String time = date.format("HH:mm.ss");
		String shortDate = date.format("dd.MM.yyyy");
		// "???" remains only for a transaction that is authorized but not on a dispenser.
		String transactionType = "???";
		if (isOnDispenser && !isAuthorized)
			transactionType = Messages3.get().getString("TDispenserTransactions.Sprzedaz_zwykla");
		else
			if (isOnDispenser && isAuthorized)
				transactionType = Messages3.get().getString("TDispenserTransactions.Autoryzacja_dystrybutora");
			else
				if (!isOnDispenser && !isAuthorized)
					transactionType = Messages3.get().getString("TDispenserTransactions.Sprzedaz_poza_dystrybutorem");
		
		transactions.add(new FuelTransactionItem(this, itemCode, docNumber,
					fuel,
					quantity == null ? "null" : quantity.toPlainString() + "", value == null ? "null" : value.format("0.00") + Messages3.get().getString("TDispenserTransactions.zl"), time, shortDate,
					operatorName, transactionType));
	}

	@Override
	public FuelTransaction[] getTransactions(int amount) {
		FuelTransaction result[] = new FuelTransaction[amount];
		// Copies min(size, amount): with 3 transactions and amount 5 the array has 5 slots and the
		// last two are null. A negative amount fails when the array is created.
		int toCopy = transactions.size() < amount ? transactions.size() : amount;
		for (int j = 0; j < toCopy; j++) {
			FuelTransaction provider = transactions.get(j);
			result[j] = provider;
		}
		return result;
	}

	@Override
	public FuelTransaction[] getTransactionsRange(int i, int amount) {
		FuelTransaction result[] = new FuelTransaction[amount];
		// Copies from i up to min(i + amount, size) into slots starting at 0: with size 10, i 8
		// and amount 5, items 8 and 9 land in slots 0 and 1 and slots 2 to 4 stay null. If i is at
		// or past the size, nothing is copied.
		int toCopy = i + amount < transactions.size() ? i + amount : transactions.size();
		int destination = 0;
		for (int j = i; j < toCopy; j++) {
			FuelTransaction provider = transactions.get(j);
			result[destination++] = provider;
		}
		return result;
	}

	@Override
	public int getCount() {
		return transactions.size();
	}

  /**
   * Ponownie ładuje listę transakcji z bazy danych dla zadanego
   * przedziału dat.
   * 
   * Kod towaru i rodzaj transakcji są odczytywane z pola ItemIndex
   * rozdzielanego średnikami.
   */
  @Override
  public void reload() {
    // The list is replaced before the query, so after a failure it holds only the rows added
    // before the error, not the previous contents.
    transactions = new ArrayList<FuelTransaction>();
    try {
      ResultCursor records = database.queryRange(dateFrom, dateTo);
      while (records.moveNext()) {
        DataRecord record = records.getCurrent();
        // Fields 0, 3 and 4 of the split are used. With fewer than five fields the indexing
        // throws, and the generic catch below logs it.
        String[] indexParts = record.getString("ItemIndex").split(";");
        // A field 3 containing "0" anywhere means on dispenser, and a field 4 containing "1"
        // anywhere means authorized, so a value such as "10" matches both.
        addTransaction(CalendarFactory.create(record.getDate("OperationDate")),
            record.getString("OperatorName"),
            indexParts[0],
            indexParts[3].contains("0") ? true : false,
            indexParts[4].contains("1") ? true : false,
            record.getString("DocNumber"),
            record.getString("FuelName"),
            Money.of(record.getAmount("FuelQuantity")),
            Money.of(record.getAmount("FuelValue")));
      }
    } catch (ReceiptSaveException ex) {
      logger.log(Level.SEVERE,
          "Błąd obsługi bazy danych podczas przeładowywania transakcji paliwowych.", ex);
    } catch (DocumentSyntaxException ex) {
      logger.log(Level.SEVERE,
          "Błąd ładowania struktury danych podczas przeładowywania transakcji paliwowych.", ex);
    } catch (Exception ex) {
      logger.log(Level.SEVERE,
          "Błąd podczas przeładowywania transakcji paliwowych.", ex);
    }
  }

  /**
   * Ustala początek zakresu czasowego dla którego ma zostać wykonane
   * ponowne przeładowanie danych.
   * 
   * @param dateFrom
   */
  @Override
  public void setStartDate(DateTime dateFrom) {
    this.dateFrom = dateFrom;
  }

  /**
   * Ustala koniec zakresu czasowego dla którego ma zostać wykonane
   * ponowne przeładowanie danych.
   * 
   * @param dateTo
   */
  @Override
  public void setEndDate(DateTime dateTo) {
    this.dateTo = dateTo;
  }
}
