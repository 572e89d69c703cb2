/*
 * Outbound POSError packet carrying severity, operation, item error, supervisor flags and two
 * display lines. PosException.toPacket and PosEngine.sendUnsupported fill it in, and toMessage
 * writes all nine fields, with enums by name and booleans as "true" or "false".
 */
package pl.com.galnolix.posvimana;

import unnamed.CharsetCode;

public class PosErrorPacket implements OutboundMessageSource
{ 
    /**
     * Has no setter, and neither do recalling, needSupervisorVoid, display1 or transactionDead, so
     * these always go out at their initial values.
     */
    private String severity = "Warning";
    private boolean recalling = false;
    private OperationType operationType = OperationType.Unknown;
    private ItemError itemError = ItemError.Unknown;
    private boolean forceSupervisor = false;
    private boolean needSupervisorVoid = false;
    private String display1 = "";
    private String display2 = "";
    private boolean transactionDead = false;
    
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
    
    public void setDisplay2(String display2)
    {
        this.display2 = display2;
    }
    
    @Override
    public OutboundMessageType type()
    {
        return OutboundMessageType.POSError;
    }
    
    @Override
    public OutgoingMessage toMessage()
    {
        OutgoingMessage outgoing = new OutgoingMessage(type());
        outgoing.setValue("ErrorSeverity", severity);
        outgoing.setValue("Recalling", recalling?"true":"false");
        outgoing.setValue("OperationType", operationType.toString());
        outgoing.setValue("ItemError", itemError.toString());
        outgoing.setValue("ForceSupervisor", forceSupervisor?"true":"false");
        outgoing.setValue("NeedSupervisorVoid", needSupervisorVoid?"true":"false");
        outgoing.setValue("Display1", CharsetCode.truncate(display1,45));
        // Newlines become spaces before the text goes to CharsetCode.truncate with 60. Display1 is
        // passed with 45.
        outgoing.setValue("Display2", CharsetCode.truncate(display2.replaceAll("\n", " "),60));
        outgoing.setValue("TransactionDead", transactionDead?"true":"false");
        return outgoing;
    }
}
