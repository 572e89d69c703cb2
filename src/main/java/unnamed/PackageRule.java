package unnamed;

/**
 * Points for a package of products.
 */
class PackageRule extends PointRule {

    PackageRule(DataRecord record) {
        super(record);
    }
}
