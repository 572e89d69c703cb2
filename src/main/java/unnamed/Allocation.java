package unnamed;

//-----------------------------------------------------------------------
/**
 * A promotion's share of its discount on one basket line: the line, the discount on one unit, the
 * units it covers and the discount in total.
 */
class Allocation {

  private final Integer lineIndex;
  private final Amount amount;
  private final Amount quantity;
  private final Amount total;

  //---------------------------------
  Allocation(int lineIndex,Amount amount,Amount quantity,Amount total) {
    this.lineIndex=lineIndex;
    this.amount=amount;
    this.quantity=quantity;
    this.total=total;
  }

  public Integer getLineIndex() {
    return lineIndex;
  }

  public int getLine() {
    return getLineIndex().intValue();
  }

  /** The discount on one unit. */
  public Amount getAmount() {
    return amount;
  }

  /** The units of the line that the discount covers. */
  public Amount getQuantity() {
    return quantity;
  }

  /** The discount on the covered units together: the most that the line takes of the share-out. */
  public Amount getMaxDiscount() {
    return total;
  }

}
