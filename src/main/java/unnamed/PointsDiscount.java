package unnamed;

/**
 * The points discount that the loyalty service offers a card: the rule that gives it and the
 * customer's points account.
 */
public interface PointsDiscount {

    Rule getRule();

    Account getAccount();

    /** The rule: the points it takes and the discount's value. */
    interface Rule {

        String getPoints();

        void setValue(Amount value);
    }

    interface Account {

        /** Too few points for the discount. */
        boolean isLow();
    }
}
