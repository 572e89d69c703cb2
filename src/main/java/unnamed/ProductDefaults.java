package unnamed;

/**
 * The values that a product gives a new row of a stock document: its usage place, recipe,
 * warehouse, discount and delivery date. The database keeps none for a product, so a row takes
 * the shop's warehouse, no discount and today's delivery.
 */
public class ProductDefaults {

    private String usagePlace = "";
    private Integer recipeId;
    private int warehouseId = Warehouses.SHOP_WAREHOUSE_ID;
    private Amount discount = Amounts.ZERO;

    public String getUsagePlace() {
        return usagePlace;
    }

    /** The recipe the product is made by, or null. */
    public Integer getRecipeId() {
        return recipeId;
    }

    public int getWarehouseId() {
        return warehouseId;
    }

    public Amount getDiscount() {
        return discount;
    }

    public CalendarDate getDeliveryDate() {
        return CalendarDates.today();
    }
}
