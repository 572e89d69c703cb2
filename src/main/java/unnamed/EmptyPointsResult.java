/*
 * A points result with zero points and bonus, a null date and an empty message, which reports
 * itself valid and known.
 */
package unnamed;

class EmptyPointsResult implements PrintOutcome
{
  @Override
  public int getBonusPoints()
  {
    return 0;
  }

  @Override
  public int getPoints()
  {
    return 0;
  }

  @Override
  public boolean isValid()
  {
    return true;
  }

  @Override
  public boolean isKnown()
  {
    return true;
  }

  @Override
  public DateTime getDate()
  {
    return null;
  }

  @Override
  public String getMessage()
  {
    return "";
  }
}
