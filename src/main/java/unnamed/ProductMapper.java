package unnamed;

/**
 * Maps product records to their views (barcodes, codes, item sets); its members come with the product master data part.
 */
public class ProductMapper {
}
