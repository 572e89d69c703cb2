package unnamed;

/**
 * Products that earn no points.
 */
class NoPointsRule extends PointRule {

    NoPointsRule(DataRecord record) {
        super(record);
    }
}
