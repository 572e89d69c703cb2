package unnamed;

/**
 * Points for a mix of products bought together.
 */
class ProductMixRule extends PointRule {

    ProductMixRule(DataRecord record) {
        super(record);
    }
}
