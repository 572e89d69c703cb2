package unnamed;

/** The names of payment forms on printouts, in Polish and in English. */
final class PaymentNames {

    private PaymentNames() {
    }

    /** The form's own name. */
    static String getName(PaymentForm form) {
        return form.getName();
    }

    /** The English name of the form's kind. */
    static String getEnglishName(PaymentForm form) {
        switch (form.getKind()) {
        case CASH:
            return "Cash";
        case CARD:
            return "Card";
        case CHECK:
            return "Check";
        case COUPON:
            return "Voucher";
        case CREDIT:
            return "Credit";
        case MONEY_TRANSFER:
            return "Transfer";
        default:
            return "Other";
        }
    }
}
