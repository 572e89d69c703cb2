/*
 * Pairs a throwable with the moment the entry was made, taken once from CalendarDates.now() when
 * the field initializes.
 */
package unnamed;

class ErrorEntry implements ErrorInfo {

	private CalendarDate timestamp = CalendarDates.now();

	private Throwable throwable;

	public ErrorEntry(Throwable throwable) {
		super();
		this.throwable = throwable;
	}

	@Override
	public CalendarDate getTimestamp() {
		return timestamp;
	}

	@Override
	public Throwable getThrowable() {
		return throwable;
	}

}
