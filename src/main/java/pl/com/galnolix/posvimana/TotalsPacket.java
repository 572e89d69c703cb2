/*
 * Outbound Totals packet with the transaction, balance due, tender, discount and loyalty totals.
 * Each is kept and written as text, and toMessage always writes all five.
 */
package pl.com.galnolix.posvimana;

public class TotalsPacket implements OutboundMessageSource
{
    /**
     * Every total defaults to the text "0", so unset totals still go out as 0 rather than empty.
     */
    private String transactionTotal = "0";
    private String balanceDue = "0";
    private String tenderTotal = "0";
    private String discountTotal = "0";
    private String loyaltyTotal = "0";

    public void setTransactionTotal(String transactionTotal)
    {
        this.transactionTotal = transactionTotal;
    }
    
    public void setBalanceDue(String balanceDue)
    {
        this.balanceDue = balanceDue;
    }
    
    public void setTenderTotal(String tenderTotal)
    {
        this.tenderTotal = tenderTotal;
    }
    
    public void setDiscountTotal(String discountTotal)
    {
        this.discountTotal = discountTotal;
    }
    
    public void setLoyaltyTotal(String loyaltyTotal)
    {
        this.loyaltyTotal = loyaltyTotal;
    }
    
    @Override
    public OutboundMessageType type()
    {
        return OutboundMessageType.Totals;
    }

    @Override
    public OutgoingMessage toMessage()
    {
        // No total is derived here: balance due is written as set, not computed from the
        // transaction and tender totals.
        OutgoingMessage outgoing = new OutgoingMessage(type());
        outgoing.setValue("TransactionTotal", transactionTotal);
        outgoing.setValue("BalanceDue", balanceDue);
        outgoing.setValue("TenderTotal", tenderTotal);
        outgoing.setValue("DiscountTotal", discountTotal);
        outgoing.setValue("LoyaltyTotal", loyaltyTotal);
        return outgoing;
    }

}
