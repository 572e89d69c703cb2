/*
 * Builds a lookup table that turns each listed ReceiptErrorCode constant into a fixed integer from
 * 1 to 97, stored at the index given by that constant's ordinal. The single array is filled once,
 * in the static initializer, when the class is first initialized. Each store sits in its own try
 * block that swallows NoSuchFieldError, so a constant that cannot be resolved leaves its slot at 0
 * while the rest of the table still loads. A reader indexes the array with a constant's ordinal()
 * and gets that constant's number, or 0 for any constant with no line here.
 */
package unnamed;

// Maps each ReceiptErrorCode ordinal to its switch case index.
class ErrorCodeSwitchMap {
    /**
     * The length comes from values().length, so every ordinal the enum can return is an in-range
     * index and none of the stores below can throw ArrayIndexOutOfBoundsException. Java zero-fills
     * a new int array, so 0 means a constant has no mapping. The numbers written below start at 1
     * and never collide with it. Only the array reference is final; its elements can still be
     * changed.
     */
    static final int[] $SwitchMap$unnamed$ReceiptErrorCode = new int[ReceiptErrorCode.values().length];

    static {
        // Each constant gets its own try so that a NoSuchFieldError for one name aborts only that
        // single store. With one shared try around all of them, an early failure would also leave
        // every later slot at 0.
        try {
            // NONE takes 1, the first number, which keeps 0 free to mean unmapped. The stored
            // value comes from the constant's place in this list, not from its ordinal. If NONE
            // had ordinal 0, slot 0 would hold 1; if it had ordinal 5, slot 5 would hold 1 and
            // slot 0 would hold whatever another line writes there.
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // The index is read from ordinal() at run time, not fixed here. Reordering the enum's
            // constants therefore changes which slot gets written but keeps the number each
            // constant maps to, which for CASH_DOCUMENT_CREATION_ERROR stays 2.
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.CASH_DOCUMENT_CREATION_ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.CASH_DOCUMENT_ZERO_VALUE_NOT_ALLOWED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.CASH_DOCUMENT_PRINT_ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.CASH_DOCUMENT_DB_SAVE_ERROR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            // Only NoSuchFieldError is caught. Any other error raised while resolving a constant
            // escapes the static block as ExceptionInInitializerError and fails class
            // initialization. After that, every later use of this class throws
            // NoClassDefFoundError instead of reading a partial table.
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.STORNO_ITEM_ERROR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.RECEIPT_ITEM_STORNO_NOT_ALLOWED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.ITEM_NOT_FOUND.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.ITEM_PRODUCT_QUANTITY_READ_ERROR.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.ITEM_VATRATE_NOT_FOUND.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.DISCOUNT_NOT_POSSIBLE_FOR_SOME_ITEMS.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.STOCK_RELEASE_ERROR.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.RECEIPT_ACCEPT_ERROR.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.CUSTOMER_NOT_SET_ERROR.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            // Worked lookup: reading the array at ITEM_NUMER_OUT_OF_RANGE.ordinal() yields 15,
            // whatever that ordinal happens to be. Reading the slot of a constant that no line
            // names yields 0.
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.ITEM_NUMER_OUT_OF_RANGE.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.STOCK_QUANTITY_TOO_SMALL.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.ITEM_SET_PRODUCT_BY_BARCODE_ERROR.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.ITEM_READ_PRODUCTINFO_BY_BARCODE_ERROR.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.ITEM_PRODUCT_PROPERTY_CREATION_ERROR.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.ITEM_SET_QUANTITY_ERROR.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.ITEM_VAT_RATE_PROPERTY_CREATION_ERROR.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.ITEM_SET_PRICE_ERROR.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.ITEM_SET_DISCOUNT_ERROR.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.ITEM_PRODUCT_NOT_FOUND.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.ITEM_STOCK_LOCK_ERROR.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.ITEM_STOCK_UNLOCK_ERROR.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.ITEM_ALREAD_PRINTED.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.ITEM_VALUE_CANNOT_BE_ZERO.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.ITEM_FISCAL_VERIFICATION_ERROR.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.ITEM_SET_TO_RECEIPT_ERROR.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            // The numbers run from 1 to 97 in the same order as the lines, with no gaps and no
            // repeats. The highest value written therefore equals the number of stores attempted.
            // If one name failed to resolve, its number would simply never appear in the array.
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.RECEIPT_VALUE_NUMBER_OUT_OF_RANGE.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.CHANGE_IN_CURRENCY_NOT_ALLOWED.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.OPERATOR_SHIFT_OPEN_ERROR.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.ITEM_QUANTITY_PRECISSION_NOT_COMPATIBLE.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.ITEM_BARCODE_NOT_FOUND.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.RECEIPT_SET_OPERATOR_ERROR.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.STORNO_ITEM_CANNOT_BE_EDITED.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.STORNO_ITEM_TYPE_INCORRECT.ordinal()] = 38;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.LAST_ITEM_ALREADY_STORNED.ordinal()] = 39;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.RECEIPT_EDITOR_BAD_CLASS.ordinal()] = 40;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.ITEM_SET_PRODUCT_FROM_LIST_ERROR.ordinal()] = 41;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.FISCAL_PRINT_ERROR.ordinal()] = 42;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.DISCOUNT_ALREADY_SET_FOR_CUSTOMERCARD.ordinal()] = 43;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.CUSTOMER_ONCE_SET_CANOT_BE_CHANGED.ordinal()] = 44;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.PREPAID_OPERATION_ERROR.ordinal()] = 45;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.PREPAID_OPERATION_NOT_ALLOWED.ordinal()] = 46;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.PREPAID_ADD_POSITION_ERROR.ordinal()] = 47;
        } catch (NoSuchFieldError e) {}
        try {
            // OPERATOR_SHIFT_OPEN_ERROR took 33 and this constant takes 48. Similar names are
            // still separate constants with separate ordinals, and the table never groups them or
            // gives them a shared number.
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.OPERATOR_SHIFT_OPEN_ERROR_ANOTHER_IS_LOGIN.ordinal()] = 48;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.LOYALTY_COUPON_ADD_ERROR.ordinal()] = 49;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.ITEM_EDITION_PERMITTED.ordinal()] = 50;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.PREPAIDSERVICE_NOT_DEFINED.ordinal()] = 51;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.ITEM_CLOSED_AND_ZERO_PRICE.ordinal()] = 52;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.CUSTOMER_CANNOT_BE_NULL.ordinal()] = 53;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.CUSTOMER_CARD_CODE_NOT_ACCEPTED.ordinal()] = 54;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.NO_DEFAULT_CURRENCY_FOUND.ordinal()] = 55;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.RECEIPTLIST_SYSTEM_NUMBER_READ_ERROR.ordinal()] = 56;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.RECEIPTLIST_READ_LIST_ERROR.ordinal()] = 57;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.RECEIPTLIST_READ_RECEIPT_ERROR.ordinal()] = 58;
        } catch (NoSuchFieldError e) {}
        try {
            // The table has no entry for a null code. Calling ordinal() on a null reference throws
            // NullPointerException before any array read, so a reader has to handle null on its
            // own.
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.RECEIPT_CANNOT_BE_NULL.ordinal()] = 59;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.NONZERO_CARD_PAYMENT.ordinal()] = 60;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.RECEIPT_ALREADY_PRINTED.ordinal()] = 61;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.CUSTOMER_CARD_EXPIRED.ordinal()] = 62;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.DISCOUNT_TYPE_CANNOT_BE_CHANGED.ordinal()] = 63;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.SCALE_RECEIPT_READ_ERROR.ordinal()] = 64;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.ITEM_SET_MULTI_BARCODE_ERROR.ordinal()] = 65;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.ITEM_LOT_UNSUFFICIENT_QUANTITY.ordinal()] = 66;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.ITEM_LOT_NO_LOTS.ordinal()] = 67;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.LOYALTY_NEW_CUSTOMER_ACTION_ERROR.ordinal()] = 68;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.RECEIPT_CREATION_ERROR.ordinal()] = 69;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.REFUND_WHEN_COUPON_NOT_POSSIBLE.ordinal()] = 70;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.ITEM_PRODUCTSET_READ_ERROR.ordinal()] = 71;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.RECEIPT_EDITOR_MODE_CANNOT_BE_CHANGED.ordinal()] = 72;
        } catch (NoSuchFieldError e) {}
        try {
            // If ReceiptErrorCode has more constants than are named here, the array is still sized
            // to all of them, and the extra slots keep 0.
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.MAX_RECEIPT_VALUE_CANNOT_BE_EXCEEDED.ordinal()] = 73;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.ENTERED_ITEM_PRICE_TOO_BIG.ordinal()] = 74;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.ENTERED_ITEM_QUANTITY_TOO_BIG.ordinal()] = 75;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.ITEM_SET_QUANTITY_PETROL_NOT_ALLOWED.ordinal()] = 76;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.CUSTOMER_CARD_SERVICE_NOT_FOUND.ordinal()] = 77;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.AIRLINE_TICKET_NOT_SET.ordinal()] = 78;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.LABEL_PRINTING_ERROR.ordinal()] = 79;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.NO_LABEL_PRINTER_DEFINED.ordinal()] = 80;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.ERROR_WHILE_ADDING_FOODSET.ordinal()] = 81;
        } catch (NoSuchFieldError e) {}
        try {
            // If two lines named the same constant, the later store would overwrite the earlier
            // number and that earlier number would appear nowhere in the array. Each number here
            // is written by exactly one line.
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.RECEIPT_ITEM_ADD_ABORTED_BY_USER.ordinal()] = 82;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.DISCOUNT_COUPON_NOT_POSSIBLE.ordinal()] = 83;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.ITEM_SET_PRODUCT_RESIGN.ordinal()] = 84;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.ITEM_PRINT_DISCOUNT_NOT_ALLOWED.ordinal()] = 85;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.SET_KDR_ERROR.ordinal()] = 86;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.GASTROSET_ADD_ABORTED_BY_USER.ordinal()] = 87;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.SALE_DISH_BY_WEIGHT_ERROR.ordinal()] = 88;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.ITEM_PRICE_IS_ZERO_CHANGE_NOT_ALLOWED.ordinal()] = 89;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.DISH_BY_WEIGHT_ADD_ABORTED_BY_USER.ordinal()] = 90;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.EXT_OPERATOR_REQUIRED.ordinal()] = 91;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.LOYALTY_SET_DISCOUNT_ERROR.ordinal()] = 92;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.OPERATOR_CANCELLED_OPERATION.ordinal()] = 93;
        } catch (NoSuchFieldError e) {}
        try {
            // Case numbers depend only on the order of these lines. Moving a try block changes
            // which number a constant gets even though the enum itself is unchanged.
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.PRESENT_FISCAL.ordinal()] = 94;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.ITEM_REUQIRED_FIRST_QUANTITY.ordinal()] = 95;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.ITEM_VALUE_TOO_BIG.ordinal()] = 96;
        } catch (NoSuchFieldError e) {}
        try {
            // RECEIPT_ALREADY_CLOSED takes 97, the highest number. A constant added to
            // ReceiptErrorCode without a line here keeps 0. Mapping it takes another try block
            // with an unused number, such as 98, so the values stay distinct and 0 still means
            // unmapped.
            $SwitchMap$unnamed$ReceiptErrorCode[ReceiptErrorCode.RECEIPT_ALREADY_CLOSED.ordinal()] = 97;
        } catch (NoSuchFieldError e) {}
    }
}
