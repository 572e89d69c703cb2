/*
 * Checked exception carrying its own message, either given directly or shortened from another
 * exception's text.
 */
package unnamed;

public class PosException2 extends Exception
{
	private final String message;
	
	public PosException2(String message)
	{
		super();
		this.message = message;
	}
	
	public PosException2(Exception e)
	{
		this.message = simplifyMessage(e);
	}
	
	@Override
	public String getMessage()
	{
		return message;
	}

	/**
	 * Keeps the text starting two characters after the last colon; "java.io.IOException: Broken
	 * pipe" gives "Broken pipe". When the colon is last, Math.min keeps the start in range and the
	 * result is empty.
	 */
	public static String simplifyMessage(Exception e )
	{
		String msg = e.toString();
		if ( msg.contains(":"))
		{
			msg = msg.substring( Math.min(msg.lastIndexOf(":")+2, msg.length()),  msg.length());
		}
		return msg;
	}
}
