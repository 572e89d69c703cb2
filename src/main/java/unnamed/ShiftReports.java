package unnamed;

/**
 * Makes the report of a cashier's shift from the record that the register's service returns when
 * it closes the shift's session: ShiftId, the list PaymentForms (PaymentFormId, Count, Value) and
 * the summary ReceiptCount, ReceiptValue.
 */
final class ShiftReports {

    private ShiftReports() {
    }

    /**
     * Each payment of the record goes to the group of its form's kind; a form the register does
     * not know, or a record without its fields, fails.
     */
    static ShiftReport fromRecord(DataRecord record, OperatorRegistry operators, RecordSet currencies, Database register)
            throws ReportException {
        try {
            ShiftReport report = new ShiftReport(record.getKey("ShiftId"));
            DbList payments = record.getList("PaymentForms");
            for (int i = 0; i < payments.size(); i++) {
                DataRecord payment = (DataRecord) payments.get(i);
                PaymentForm form = findForm(register, payment.getInteger("PaymentFormId"));
                report.getPaymentGroup(form.getKind().name())
                        .add(new PaymentEntry(form, payment.getInteger("Count"), Amounts.of(payment.getDecimal("Value"))));
            }
            report.setSummary(record.getInteger("ReceiptCount"), Amounts.of(record.getDecimal("ReceiptValue")));
            return report;
        } catch (DataException2 e) {
            throw new ReportException("Błąd odczytu raportu zmiany: " + e.getMessage());
        }
    }

    /**
     * The report of the operator's shift when its session's record is not there: the shift
     * without payments.
     */
    static ShiftReport fromOperator(Operator operator, ItemKey shiftId) {
        return new ShiftReport(shiftId);
    }

    private static PaymentForm findForm(Database register, Integer id) throws ReportException {
        for (PaymentForm form : register.getPaymentForms()) {
            if (id != null && form.getPaymentFormId().equals(id)) {
                return form;
            }
        }
        throw new ReportException("Nieznana forma płatności: " + id);
    }
}
