/*
 * Outbound SupervisorMenu packet with a single ID field, written as given and empty if setId was
 * never called.
 */
package pl.com.galnolix.posvimana;

public class SupervisorMenuPacket implements OutboundMessageSource
{
    private String id = "";
    
    public void setId(String id)
    {
        this.id = id;
    }
    
    @Override
    public OutboundMessageType type()
    {
        return OutboundMessageType.SupervisorMenu;
    }

    @Override
    public OutgoingMessage toMessage()
    {
        OutgoingMessage outgoing = new OutgoingMessage(type());
        outgoing.setValue("ID", id);
        return outgoing;
    }
    
}
