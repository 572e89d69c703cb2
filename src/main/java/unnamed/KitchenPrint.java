package unnamed;

/** When a saved receipt's kitchen order is printed: never, always, or when it holds a kitchen product. */
public enum KitchenPrint {
    NO,
    YES,
    ONLY_WHEN_KITCHEN_PRODUCT
}
