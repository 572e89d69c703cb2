package unnamed;

/**
 * Contract for a data-exchange back end. ExchangeFactory returns it as either a PrinterConfig or a
 * ServerExchangeEngine. saveDocument and getPendingCounters report failure as DataExchangeException,
 * connect as ServerException.
 */
public interface ExchangeEngine extends ExchangeBase {

	DataRecord saveDocument(DataRecord document) throws DataExchangeException;

	/**
	 * Pcm72ExchangeTask decides each round from this value, not from whether connect returned
	 * normally.
	 */
	boolean isConnected();

	/**
	 * Called by Pcm72ExchangeTask on every round without a connection, unless stopping. It
	 * declares no checked exception, and the task does not catch around it.
	 */
	void reconnect();

	/**
	 * Confirms the pending counters read so far, so that the next getPendingCounters starts after them.
	 */
	void flush();

	/**
	 * Pcm72ExchangeTask discards any throwable from connect and checks isConnected afterwards, so
	 * a failed connect has to leave isConnected false.
	 */
	void connect() throws ServerException;

	/**
	 * The changes of the lists that wait for this register, oldest first.
	 */
	ResultCursor getPendingCounters() throws DataExchangeException;

}
