/*
 * Item processor for the supplier return editor that sets a document row's quantity and, when the
 * document settings are enabled and the period is open, spreads it over lots. Rows with a source
 * line reuse their assigned lots sorted by LotComparator. Other rows look up the product's lots,
 * and when the period allows several lots and more than one exists, the user picks through a
 * dialog whose result becomes the quantity. handleValue and applyValue delegate to the two apply
 * methods.
 */
package unnamed;

import java.util.Arrays;

class ItemInputHandler implements ItemProcessor {

    ItemInputHandler(SupplierReturnEditor editor) {
        this.editor = editor;
    }

    /**
     * The amount argument is not used: the row gets a copy of the default quantity unless the lot
     * dialog returns another amount.
     */
    @Override
    public void applyInitialQuantity(DocumentRow row, Amount amount) throws DocumentException, CashierException {
        Amount defaultQty = Amounts.DEFAULT_QUANTITY;
        Amount resultQty = Amounts.copyOf(defaultQty);

        PeriodInfo period = row.getDocument().getSettings().getPeriod();

        // With settings disabled or the period not open, no lot work happens and only the quantity
        // is set.
        if (row.getDocument().getSettings().isEnabled()
                && period.getStatus() == PeriodStatus.PERIOD_OPEN) {
            if (row.getSourceLine() != null) {
                Lot[] items = PrintHelper.getAssignedItems(row);
                Arrays.sort(items, new LotComparator());
                PrintHelper.assignItems(row, Amounts.DEFAULT_QUANTITY, items, null);
            } else {
                boolean multiple = false;
                Lot[] items = AppContext2.getInstance().getLotManager().getLotsForItem(row.getItem().getProduct().getKey(), null, false);
                // multiple stays false when the period does not allow several lots, even if many
                // exist. When it does, multiple is true only for more than one lot, so a null or
                // single-lot result goes to direct assignment.
                if (period.isMultiple()) {
                    if (items != null && items.length > 1) {
                        multiple = true;
                    } else {
                        multiple = false;
                    }
                }
                if (multiple) {
                    // The dialog gets ZERO as the existing amount and true as the seventh
                    // argument, where applyQuantity passes row.getAmount() and false.
                    resultQty = PrintHelper.chooseItems(row, defaultQty,
                            Amounts.ZERO, items, row.getCount(), editor.dialogs, true, 1010, true);
                } else {
                    Arrays.sort(items, new LotComparator());
                    PrintHelper.assignItems(row, defaultQty, items, null);
                }
            }

        }
        row.setQuantity(resultQty);
    }
    /**
     * Delegates, so a value is handled exactly like an initial quantity, with its amount ignored.
     */
    @Override public void handleValue(DocumentRow row, Amount amount) throws DocumentException, CashierException { applyInitialQuantity(row, amount); }

    @Override
    public void applyQuantity(DocumentRow row, Amount amount) throws DocumentException {
        try {
            // If the row's compare check gives a negative result for this amount, the amount is
            // rejected. The NumberFormatException is caught below and rethrown as a
            // DocumentException.
            if (row.getCompare().compare(amount) < 0) {
                throw new NumberFormatException();
            }
            Amount resultQty = Amounts.copyOf(amount);

            PeriodInfo period = row.getDocument().getSettings().getPeriod();

            if (row.getDocument().getSettings().isEnabled()
                    && period.getStatus() == PeriodStatus.PERIOD_OPEN) {
                if (row.getSourceLine() != null) {
                    // Existing assignments are cleared before the amount is spread again over the
                    // sorted lots.
                    PrintHelper.clearAssignments(row);
                    Lot[] items = PrintHelper.getAssignedItems(row);
                    Arrays.sort(items, new LotComparator());
                    PrintHelper.assignItems(row, amount, items, null);
                } else {

                    boolean multiple = false;
                    Lot[] items = AppContext2.getInstance().getLotManager().getLotsForItem(row.getItem().getProduct().getKey(), null, false);
                    if (period.isMultiple()) {
                        if (items != null && items.length > 1) {
                            multiple = true;
                        } else {
                            multiple = false;
                        }
                    }
                    if (multiple) {
                        resultQty = PrintHelper.chooseItems(row, amount,
                                row.getAmount(), items, row.getCount(), editor.dialogs, false, 1010, true);
                    } else {

                        // Assignments are cleared and the lots fetched again before sorting and
                        // assigning the new amount.
                        PrintHelper.clearAssignments(row);
                        items = AppContext2.getInstance().getLotManager().getLotsForItem(row.getItem().getProduct().getKey(), null, false);
                        Arrays.sort(items, new LotComparator());
                        PrintHelper.assignItems(row, amount, items, null);
                    }

                }

            }
            // The row takes the typed amount, or the dialog's result when several lots were
            // offered.
            row.setQuantity(resultQty);
        } catch (Exception exp) {
            // Every failure, including the rejection above, reaches the caller as a
            // DocumentException carrying the original message and cause.
            throw new DocumentException(exp.getLocalizedMessage(), exp);
        }
    }
    /**
     * Delegates, so a value goes through the same check and lot assignment as a quantity.
     */
    @Override public void applyValue(DocumentRow row, Amount amount) throws DocumentException { applyQuantity(row, amount); }
    final SupplierReturnEditor editor;

}
