package unnamed;

/**
 * Points spent on a present that is issued.
 */
class PresentIssueRule extends PointRule {

    PresentIssueRule(DataRecord record) {
        super(record);
    }
}
