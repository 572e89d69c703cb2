package unnamed;

import java.util.ArrayList;
import java.util.List;

//-----------------------------------------------------------------------
/**
 * What a promotion's round of calculation gives: the discount lines it made and where it ended.
 * An empty result is a finished round with no discount.
 */
class CalcResult {

  private final List lines;
  private final RecalcStatus status;

  //---------------------------------
  CalcResult() {
    this(new ArrayList(),false);
  }

  //---------------------------------
  CalcResult(RecalcStatus status) {
    this.lines=new ArrayList();
    this.status=status;
  }

  //---------------------------------
  /** retry: the round has to be run once more. */
  CalcResult(List lines,boolean retry) {
    this.lines=lines;
    this.status=retry ? RecalcStatus.PRZELICZ_JESZCZE_RAZ : RecalcStatus.PRZELICZONO;
  }

  /** The discount lines of the round. */
  public List getLines() {
    return lines;
  }

  public RecalcStatus getStatus() {
    return status;
  }

}
