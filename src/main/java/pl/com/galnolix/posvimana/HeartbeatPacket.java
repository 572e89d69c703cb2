/*
 * Outbound heartbeat packet. PosEngine.sendHeartbeat stamps it with the current time, but
 * toMessage sends only the PosHeartbeat message type.
 */
package pl.com.galnolix.posvimana;

public class HeartbeatPacket implements OutboundMessageSource
{
    /**
     * Stored by setTime but never copied into the outgoing message.
     */
    private String time = "";
    
    public void setTime(String time)
    {
        this.time = time;
    }
    
    @Override
    public OutboundMessageType type()
    {
        return OutboundMessageType.PosHeartbeat;
    }

    @Override
    public OutgoingMessage toMessage()
    {
        OutgoingMessage outgoing = new OutgoingMessage(type());
        // Czas nie jest przesyłany.
        return outgoing;
    }
}
