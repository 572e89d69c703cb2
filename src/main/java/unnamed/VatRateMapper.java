/*
 * Builds a Discount2 rate from one VatRate record. IsActive and ExternalId are optional: each is
 * read only when the record contains it.
 */
package unnamed;

/**
 * Makes VAT rates of the records of table VatRate.
 */
final class VatRateMapper {

    private VatRateMapper() {
    }

    static Discount2 fromRecord(DataRecord record) throws DataException {
        // A record without IsActive, or with a null IsActive, gives an active rate.
        Boolean active = record.containsField("IsActive") ? record.getBoolean("IsActive") : null;
        return new Discount2(KeyFactory.getInstance().key(record.getInteger("VatRateId")), record.getString("Symbol"),
                record.getDecimal("Rate"), record.getString("Name"),
                record.containsField("ExternalId") ? record.getString("ExternalId") : null, active == null || active);
    }
}
