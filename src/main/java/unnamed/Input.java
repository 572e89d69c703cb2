package unnamed;

import java.util.ArrayList;
import java.util.List;

//-----------------------------------------------------------------------
/**
 * The amount of each basket line that the promotions may still use, by the line's index; a line
 * that a promotion has discounted is set to zero.
 */
class Input {

  private final List<Amount> amounts=new ArrayList<Amount>();

  /** Adds an entry for a new basket line and returns its index. */
  public int addEntry() {
    amounts.add(Amounts.ZERO);
    return amounts.size()-1;
  }

  /** The amount of the line, zero for an index that has no entry. */
  public Amount getAmount(int index) {
    return index < amounts.size() ? amounts.get(index) : Amounts.ZERO;
  }

  public void setAmount(int index,Amount amount) {
    amounts.set(index,amount);
  }

}
