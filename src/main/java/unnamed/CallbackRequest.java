/*
 * Read-only view of a callback request, which CallbackRequestImpl.toXml turns into a
 * CallbackRequest element.
 */
package unnamed;

public interface CallbackRequest
{
	int getId();

	int getRequestId();

	CallbackType getRequestType();

	String getTitle();

	String getPrompt();

	boolean canCancel();

	UserRole getAuthorityLevel();

	String getHeaderExtension();

	DataField[] getFields();
}
