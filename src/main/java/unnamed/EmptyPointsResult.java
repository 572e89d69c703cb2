package unnamed;

/**
 * Known, valid result with zero points; the date is null and the message empty.
 */
class EmptyPointsResult implements PrintState
{
  @Override
  public int getDeviceNumber()
  {
    return 0;
  }

  @Override
  public int getReceiptNumber()
  {
    return 0;
  }

  @Override
  public boolean isFiscal()
  {
    return true;
  }

  @Override
  public boolean isPrinted()
  {
    return true;
  }

  @Override
  public CalendarDate getPrintDate()
  {
    return null;
  }

  @Override
  public String getDeviceId()
  {
    return "";
  }
}
