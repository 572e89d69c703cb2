/*
 * Outbound TransactionStarted packet with StartedOk and TxnNumber fields, both written as plain
 * text.
 */
package pl.com.galnolix.posvimana;

public class TransactionStartedPacket implements OutboundMessageSource
{
    /**
     * StartedOk is a string, not a boolean, so the caller supplies the exact text sent. Both
     * fields default to empty.
     */
    private String startedOk = "";
    private String txnNumber = "";
    
    public void setStartedOk(String startedOk)
    {
        this.startedOk  = startedOk;
    }

    public void setTxnNumber(String txnNumber)
    {
        this.txnNumber = txnNumber;
    }
    
    @Override
    public OutboundMessageType type()
    {
        return OutboundMessageType.TransactionStarted;
    }

    @Override
    public OutgoingMessage toMessage()
    {
        OutgoingMessage outgoing = new OutgoingMessage(type());
        outgoing.setValue("StartedOk", startedOk);
        outgoing.setValue("TxnNumber", txnNumber);
        return outgoing;
    }

}
