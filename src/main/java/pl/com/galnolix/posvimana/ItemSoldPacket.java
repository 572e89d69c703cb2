package pl.com.galnolix.posvimana;

/**
 * The item information of a line sold, under the names that the sale session fills it by: the line
 * price is the extended price, a confirmed item is a sold one, and the sale mode tells whether the
 * item takes discounts.
 */
public class ItemSoldPacket extends ItemInfoMessage
{
    public void setItemDesc(String itemDesc)
    {
        setItemDescription(itemDesc);
    }

    public void setLinePrice(String linePrice)
    {
        setItemExtendedPrice(linePrice);
    }

    public void setUnitPrice(String unitPrice)
    {
        setItemUnitPrice(unitPrice);
    }

    public void setConfirmed(boolean confirmed)
    {
        setItemSold(confirmed);
    }

    public void setSaleMode(boolean discountable)
    {
        setDiscountable(discountable);
    }

    public void setWeight(String weight)
    {
        setItemWeight(weight);
    }

    public void setQuantity(String quantity)
    {
        setItemQuantity(quantity);
    }
}
