package unnamed;

/** A fleet card's spending limits for a day, a week and a month, each with what is used of it. */
public class CardLimits {

    /** The limits of a card that has none. */
    static final CardLimits NONE = new CardLimits(Amounts.ZERO, Amounts.ZERO, Amounts.ZERO, Amounts.ZERO, Amounts.ZERO, Amounts.ZERO);

    private final Amount dailyLimit;
    private final Amount dailyUsed;
    private final Amount weeklyLimit;
    private final Amount weeklyUsed;
    private final Amount monthlyLimit;
    private final Amount monthlyUsed;

    public CardLimits(Amount dailyLimit, Amount dailyUsed, Amount weeklyLimit, Amount weeklyUsed, Amount monthlyLimit, Amount monthlyUsed) {
        this.dailyLimit = dailyLimit;
        this.dailyUsed = dailyUsed;
        this.weeklyLimit = weeklyLimit;
        this.weeklyUsed = weeklyUsed;
        this.monthlyLimit = monthlyLimit;
        this.monthlyUsed = monthlyUsed;
    }

    public Amount dailyLimit() {
        return dailyLimit;
    }

    public Amount dailyUsed() {
        return dailyUsed;
    }

    public Amount weeklyLimit() {
        return weeklyLimit;
    }

    public Amount weeklyUsed() {
        return weeklyUsed;
    }

    public Amount monthlyLimit() {
        return monthlyLimit;
    }

    public Amount monthlyUsed() {
        return monthlyUsed;
    }
}
