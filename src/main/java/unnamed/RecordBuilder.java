package unnamed;

/** A group mapper under the name that the receipt and VAT report mappers give it. */
public interface RecordBuilder extends ListRowMapper {
}
