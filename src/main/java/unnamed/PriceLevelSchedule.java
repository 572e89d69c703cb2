package unnamed;

/**
 * Which price level the receipt's lines are sold at on a day, and whether a level dearer than the
 * retail price may apply.
 */
public class PriceLevelSchedule {

    private final int level;
    private final boolean higherLevelPriceAllowed;

    public PriceLevelSchedule(int level, boolean higherLevelPriceAllowed) {
        this.level = level;
        this.higherLevelPriceAllowed = higherLevelPriceAllowed;
    }

    public int getLevelFor(CalendarDate day) {
        return level;
    }

    public boolean allowsHigherLevelPrice() {
        return higherLevelPriceAllowed;
    }
}
