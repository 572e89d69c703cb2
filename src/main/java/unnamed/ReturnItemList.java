/*
 * Column-wise store of candidate return lines for the supplier return editor. Each per-line
 * attribute lives in its own ArrayList, and index i means the same line in every list. Among its
 * methods, only addRow grows the lists, appending one element to each, so they stay the same
 * length and size() reads it from items alone. Getters read by index and throw
 * IndexOutOfBoundsException outside 0 to size()-1. After a line is added, only its entered amount
 * can be changed through methods.
 */
package unnamed;

import java.util.ArrayList;

class ReturnItemList implements DocumentSource {

        ReturnItemList(SupplierReturnEditor editor) {
            this.editor = editor;

            items = new ArrayList<>();
            quantities = new ArrayList<>();
            prices = new ArrayList<>();
            discounts = new ArrayList<>();
            totals = new ArrayList<>();
            enteredAmounts = new ArrayList<>();
            corrections = new ArrayList<>();
            originalAmounts = new ArrayList<>();
            lineNumbers = new ArrayList<>();
            rowIds = new ArrayList<>();
            fixedFlags = new ArrayList<>();
            lockedFlags = new ArrayList<>();
            fromDelivery = new ArrayList<>();
            firstValues = new ArrayList<>();
            secondValues = new ArrayList<>();
            thirdValues = new ArrayList<>();
            extraData = new ArrayList<>();
        }

        public int size() {
            return items.size();
        }

        @Override
        public DocumentItem getItem(int i) {
            return items.get(i);
        }

        @Override
        public Amount getQuantity(int i) {
            return quantities.get(i);
        }

        @Override
        public Amount getDiscount(int i) {
            return discounts.get(i);
        }

        @Override
        public Amount getTotal(int i) {
            return totals.get(i);
        }

        @Override
        public Amount getEnteredAmount(int i) {
            return enteredAmounts.get(i);
        }

        /**
         * Ignores i and returns whatever RecordListFactory.create() gives, so the result does not
         * depend on the stored line.
         */
        public ItemKey getItemKey(int i) {
            return RecordListFactory.create();
        }

        @Override
        public int getRowId(int i) {
            return rowIds.get(i);
        }

        @Override
        public Integer getLineNumber(int i) {
            return lineNumbers.get(i);
        }

        @Override
        public Amount getFirstValue(int i) {
            return firstValues.get(i);
        }

        @Override
        public Amount getSecondValue(int i) {
            return secondValues.get(i);
        }

        @Override
        public boolean isFixed(int i) {
            return fixedFlags.get(i);
        }

        public Amount getOriginalAmount(int i) {
            return originalAmounts.get(i);
        }

        @Override
        public Amount getPrice(int i) {
            return prices.get(i);
        }

        public Amount getCorrection(int i) {
            return corrections.get(i);
        }

        @Override
        public boolean isLocked(int i) {
            return lockedFlags.get(i);
        }

        public ItemKey[] getExtraData(int i) {
            return extraData.get(i);
        }

        /**
         * Adds a possibly negative delta and clamps at zero. For example, 5 plus -7 gives -2,
         * which is stored as ZERO, while 5 plus -3 gives 2.
         */
        public void addToEnteredAmount(int i, Amount a) {
            enteredAmounts.set(i, enteredAmounts.get(i).add(a));
            if (enteredAmounts.get(i).isNegative()) {
                enteredAmounts.set(i, Amounts.ZERO);
            }
        }

        /**
         * Overwrites without the zero clamp, so a negative amount stays as given.
         */
        public void setEnteredAmount(int i, Amount a) {
            enteredAmounts.set(i, a);
        }

        /**
         * Copies line i of src into every list. If a src getter throws partway, the lists appended
         * before it keep their new element and the later ones do not.
         */
        public void addRow(DocumentSource src, int i, Amount corr, ItemKey[] extra, boolean isFromDelivery) throws DocumentException {
            items.add(src.getItem(i));
            quantities.add(src.getQuantity(i));
            prices.add(src.getPrice(i));
            discounts.add(src.getDiscount(i));
            totals.add(src.getTotal(i));
            firstValues.add(src.getFirstValue(i));
            secondValues.add(src.getSecondValue(i));
            thirdValues.add(src.getThirdValue(i));
            enteredAmounts.add(src.getEnteredAmount(i));
            // The original amount is the source's entered amount only for delivery lines, and zero
            // otherwise. An entered 4 gives an original 4 from a delivery and 0 otherwise.
            originalAmounts.add(isFromDelivery
                    ? src.getEnteredAmount(i)
                    : Amounts.ZERO);
            // corr and extra are stored as passed and returned by getCorrection and getExtraData.
            corrections.add(corr);
            extraData.add(extra);
            lineNumbers.add(src.getLineNumber(i));
            rowIds.add(src.getRowId(i));
            fixedFlags.add(src.isFixed(i));
            lockedFlags.add(src.isLocked(i));
            fromDelivery.add(isFromDelivery);
        }

        public boolean isFromDelivery(int i) {
            return fromDelivery.get(i);
        }

        @Override
        public Amount getThirdValue(int i) {
            return thirdValues.get(i);
        }

        final SupplierReturnEditor editor;
        ArrayList<DocumentItem> items;
        ArrayList<Amount> quantities;
        ArrayList<Amount> prices;
        ArrayList<Amount> discounts;
        ArrayList<Amount> totals;
        /**
         * The only list whose elements the methods change after addRow, through setEnteredAmount
         * and addToEnteredAmount.
         */
        ArrayList<Amount> enteredAmounts;
        ArrayList<Amount> corrections;
        ArrayList<Amount> originalAmounts;
        ArrayList<Integer> lineNumbers;
        ArrayList<Integer> rowIds;
        ArrayList<Boolean> fixedFlags;
        ArrayList<Boolean> lockedFlags;
        /**
         * Stores addRow's isFromDelivery per line, the same flag that chose the original amount.
         */
        ArrayList<Boolean> fromDelivery;
        ArrayList<Amount> firstValues;
        ArrayList<Amount> secondValues;
        ArrayList<Amount> thirdValues;
        /**
         * Per-line key arrays stored as passed to addRow, null included.
         */
        ArrayList<ItemKey[]> extraData;
    }
