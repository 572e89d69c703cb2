package unnamed;

/**
 * A rule of how many loyalty points a sale earns, read from one rule row; RuleType chooses the kind.
 */
abstract class PointRule {

    final DataRecord record;

    PointRule(DataRecord record) {
        this.record = record;
    }
}
