package unnamed;

/**
 * 
 * DateTimePicker display mode
 */
public enum DisplayMode
{
   PreciseDateTime, 
   DateTime, 
   Date, 
   Time, 
   /**
    * Custom is set only through setFormat. setType has no case for it.
    */
   Custom
}
