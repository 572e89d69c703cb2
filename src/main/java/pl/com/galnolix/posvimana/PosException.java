/*
 * Checked exception that carries a display message plus an operation type, item error and
 * supervisor flag. toPacket turns these into a PosErrorPacket for the SCO side. The class's own
 * message field, not the one in Throwable, backs both getMessage and getLocalizedMessage.
 */
package pl.com.galnolix.posvimana;

public class PosException extends Exception
{
    private final String message;
    private OperationType operationType = OperationType.Unknown;
    private ItemError itemError = ItemError.Unknown;
    private boolean forceSupervisor = false;

    public PosException(String message)
    {
        super();
        this.message = message;
    }
    
    public PosException(Exception ex)
    {
        super();
        this.message = cleanMessage(ex);
    }
    
    public void setOperationType(OperationType operationType)
    {
        this.operationType = operationType;
    }

    public void setItemError(ItemError itemError)
    {
        this.itemError = itemError;
    }
    
    public void setForceSupervisor(boolean forceSupervisor)
    {
        this.forceSupervisor = forceSupervisor;
    }
    
    private String cleanMessage(Exception e)
    {
        String message = e.getLocalizedMessage();
        if (message == null)
        {
            message = e.toString();
        }
        if (message.contains("Exception:"))
        {
            // Keeps the text after the last "Exception:". The +11 skips that 10-character marker
            // and the following space, so "java.io.IOException: Broken pipe" becomes "Broken
            // pipe".
            message = message.substring(message.lastIndexOf("Exception:") + 11, message.length());
        }
        // A message-less NPE falls back to toString, which gives "java.lang.NullPointerException".
        // That text has no colon, so it survives the strip above and is replaced here by a generic
        // text.
        if (message.contains("NullPointerException"))
        {
            message = "Błąd wewnętrzny aplikacji.";
        }
        return message;
    }
    
    public OutboundMessageSource toPacket()
    {
        PosErrorPacket packet = new PosErrorPacket();
        packet.setOperationType(this.operationType);
        packet.setItemError(this.itemError);
        packet.setDisplay2(message);
        packet.setForceSupervisor(this.forceSupervisor);
        return packet;
    }

    @Override
    public String getLocalizedMessage()
    {
        return this.message;
    }

    @Override
    public String getMessage()
    {
        return this.message;
    }
    
}
