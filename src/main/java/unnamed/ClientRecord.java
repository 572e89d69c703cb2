/*
 * Builds an in-memory snapshot of one customer from an office record, with collation keys on the
 * title and email for locale-aware sorting, and copies of its addresses and plates.
 */
package unnamed;

import java.text.CollationKey;
import java.util.ArrayList;

class ClientRecord
{
	boolean hidden = false;
	public CollationKey primaryKey = null;
	public CollationKey secondaryKey = null;
	ItemKey id = null;
	String title = "";
	String firstName = "";
	String lastName = "";
	String city = "";
	String street = "";
	String postCode = "";
	String taxNumber = "";
	String taxNumberDigits = "";
	String phone = "";
	String email = "";
	boolean enabled = true;
	boolean vip = false;
	boolean blocked = false;
	boolean employee = false;
	boolean supplier = false;
	boolean foreign = false;
	ArrayList<AddressEntry> addresses = null;
	ArrayList<PlateEntry> plates = null;

	final CustomerCache owner;

	public ClientRecord(CustomerCache customerCache, OfficeRecord officeRecord)
	{
		this.owner = customerCache;
		this.hidden = officeRecord.isHidden();
		// Comparing CollationKey objects is a plain bitwise comparison, so sorting by title or
		// email does not collate the strings again.
		this.primaryKey = customerCache.collator.getCollationKey(officeRecord.getTitle());
		this.secondaryKey = customerCache.collator.getCollationKey(officeRecord.getEmail());
		this.id = officeRecord.getId();
		this.title = officeRecord.getTitle();
		this.firstName = officeRecord.getFirstName();
		this.lastName = officeRecord.getLastName();
		this.city = officeRecord.getCity();
		this.street = officeRecord.getStreet();
		this.postCode = officeRecord.getPostCode();
		this.taxNumber = officeRecord.getTaxNumber();
		// Example: "123-456-78-90" becomes "1234567890", so lookups can match either form.
		this.taxNumberDigits = this.taxNumber.replace("-", "");
		this.phone = officeRecord.getPhone();
		this.enabled = officeRecord.isEnabled();
		this.vip = officeRecord.isVip();
		this.blocked = officeRecord.isBlocked();
		this.employee = officeRecord.isEmployee();
		this.supplier = officeRecord.isSupplier();
		this.foreign = officeRecord.isForeign();
		this.email = officeRecord.getEmail();

		this.addresses = new ArrayList();
		for (int i = 0; i < officeRecord.getAddressCount(); i++) {
			// An address that fails to copy is printed and left out, so address positions here can
			// differ from those in the source record.
			try {
				this.addresses.add(officeRecord.getAddress(i).copy(true));
			} catch (DataAccessException e) {
				e.printStackTrace();
			}
		}
		this.plates = new ArrayList();
		for (int i = 0; i < officeRecord.getPlateCount(); i++)
			try {
				if (officeRecord.getVehicleId(i) != null) {
					KeyFactory.getInstance().lookup(officeRecord.getVehicleId(i).intValue());
				}
				PlateEntry plate = new PlateEntry(customerCache, officeRecord.getPlate(i));
				this.plates.add(plate);
			} catch (DataAccessException e) {
				e.printStackTrace();
			}
	}
}
