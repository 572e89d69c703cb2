package unnamed;

/**
 * Points for the products of a group.
 */
class ProductGroupRule extends PointRule {

    ProductGroupRule(DataRecord record) {
        super(record);
    }
}
