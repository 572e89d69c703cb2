package unnamed;

/**
 * Information about the request currently being serviced.
 */
public interface RequestInfo
{
	/**
	 * Operator ID of the request.
	 */
	public String getOperatorId();

	/**
	 * ID of the request.
	 */
	public int getRequestId();
}
