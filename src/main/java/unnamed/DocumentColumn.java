package unnamed;

/**
 * Lista typowych dla listy pozycji dokumentu kolumn.
 */
public enum DocumentColumn {
  
  /**
   * Constant names become the first field of column specs, so renaming one changes the spec text.
   */
  ProductName,
  Quantity,
  RefundedQuantity,
  RefundingQuantity,
  Price,
  RefundValue,
  Barcode,
  DiscountOrginalFromReceipt
  
}
