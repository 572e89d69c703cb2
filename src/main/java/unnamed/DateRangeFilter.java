/*
 * Holds a date filter for a document list: a range type, optional from and to dates, a count of
 * last days and an extra flag. The reading constructor splits stored text on semicolons and fills
 * only the fields its range type uses. buildFilterText hands every field to a formatter, and copy
 * rebuilds the same values in a new filter for the same owner panel.
 */
package unnamed;

public class DateRangeFilter {

	// Filtr filtrowanie dokumentów.
	private pl.com.galnolix.pos72db.DateRangeType rangeType;
	// Pola filtru z datami.
	private CalendarDate fromDate;
	private CalendarDate toDate;
	// Pole filtru liczby dni dla zakresu ostatnich dni. 
	private Integer lastDays;
	// Dodatkowy znacznik filtra (wartość "Y" w zapisie).
	boolean withFlag;
	final DocumentListPanel owner;

	/*
	// Konstruktor do odczytu filtra z zapisanego tekstu.
	*/
	DateRangeFilter(DocumentListPanel owner,ValueStore store) {

		this.owner = owner;
		// Defaults come first, so a null store, a null value or an unknown first word leaves a
		// Today filter without the flag.
		rangeType = pl.com.galnolix.pos72db.DateRangeType.Today;
		fromDate = null;
		toDate = null;
		lastDays  = null;
		withFlag = false;

		if(store!=null){
			// Wypełnij pola filtrów.
			String buffer;
			// A failure partway through parsing is only printed, and fields set before it remain.
			// For example, "LastDay;x" keeps type LastDay with lastDays null.
			try {
				buffer = store.getValue();
				if(buffer != null) {
					// For example, "LastDay;7;Y" gives type LastDay, lastDays 7 and the flag set.
					// "Today" alone gives Today without the flag.
					String[] filterFields = buffer.split(";");
					// Type words are matched ignoring case. The flag is read only when it is the
					// last field and the field count is exact, and only "Y" in any case sets it.
					if(filterFields[0].equalsIgnoreCase("All")){
						rangeType = pl.com.galnolix.pos72db.DateRangeType.All;
					} else if(filterFields[0].equalsIgnoreCase("Today")){
						rangeType = pl.com.galnolix.pos72db.DateRangeType.Today;
						if(filterFields.length == 2) {
							if (filterFields[1].equalsIgnoreCase("Y")) {
								withFlag = true;
							}
						}
					} else if(filterFields[0].equalsIgnoreCase("LastDay")){
						rangeType = pl.com.galnolix.pos72db.DateRangeType.LastDay;
						// A missing day count here throws an index exception, which is caught
						// below with the type already set.
						lastDays = Integer.valueOf(filterFields[1]);
						if(filterFields.length == 3) {
							if (filterFields[2].equalsIgnoreCase("Y")) {
								withFlag = true;
							}
						}
					} else if(filterFields[0].equalsIgnoreCase("FromDate")){
						rangeType = pl.com.galnolix.pos72db.DateRangeType.FromDate;
						fromDate = CalendarDates.parse("dd.MM.yyyy", filterFields[1]);
						if(filterFields.length == 3) {
							if (filterFields[2].equalsIgnoreCase("Y")) {
								withFlag = true;
							}
						}
					} else if(filterFields[0].equalsIgnoreCase("Beetwen")){
						// This type is matched as spelled, reads both dates and never reads a
						// flag.
						rangeType = pl.com.galnolix.pos72db.DateRangeType.Beetwen;
						fromDate = CalendarDates.parse("dd.MM.yyyy", filterFields[1]);
						toDate = CalendarDates.parse("dd.MM.yyyy", filterFields[2]);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}// DateRangeFilter

	/**
	 * Creates a Today filter with no dates, no day count and the flag off.
	 */
	DateRangeFilter(DocumentListPanel owner) {

		this.owner = owner;
		rangeType = pl.com.galnolix.pos72db.DateRangeType.Today;
		fromDate = null;
		toDate = null;
		lastDays  = null;
		withFlag = false;
	}// DateRangeFilter

	// Getters and setters
	public CalendarDate getFromDate() {
		return fromDate;
	}

	public void setFromDate(CalendarDate fromDate) {
		this.fromDate = fromDate;
	}

	public CalendarDate getToDate() {
		return toDate;
	}

	public void setToDate(CalendarDate toDate) {
		this.toDate = toDate;
	}

	public Integer getLastDays() {
		return lastDays;
	}

	public void setLastDays(Integer lastDays) {
		this.lastDays = lastDays;
	}

	public pl.com.galnolix.pos72db.DateRangeType getRangeType() {
		return rangeType;
	}

	public void setRangeType(pl.com.galnolix.pos72db.DateRangeType rangeType) {
		this.rangeType = rangeType;
	}

	public boolean isWithFlag() {
		return withFlag;
	}

	public void setWithFlag(boolean withFlag) {
		this.withFlag = withFlag;
	}

	/*
	// Tworzy tekst filtra na podstawie zawartosci pol.
	*/
	public String buildFilterText() {
		// Passes all five fields to the formatter, including nulls for fields the range type does
		// not use.
		return pl.com.galnolix.pos72db.DateFilterFormatter.format(rangeType,lastDays,fromDate,toDate,withFlag);
	}
	
	/*
	// Kopiuje zawartość filtra.
	@return kopia filtru
	*/
	public DateRangeFilter copy() {
		// Starts from the default constructor and overwrites each field. Dates go through
		// CalendarDates.copy, and null fields stay null.
		DateRangeFilter ret = new DateRangeFilter(owner);
		ret.rangeType = rangeType;
		if(fromDate!=null) {
			ret.fromDate = CalendarDates.copy(this.fromDate);
		}
		if(toDate!=null) {
			ret.toDate = CalendarDates.copy(this.toDate);
		}
		if(this.lastDays!=null) {
			ret.lastDays = new Integer(this.lastDays);
		}
		ret.withFlag = this.withFlag;
		
		return ret;
	}
	
}//DateRangeFilter
