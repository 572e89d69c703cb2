/*
 * Holds ten free-text contact and address fields for one party, each read and written through a
 * plain getter and setter pair with no validation and no rules linking one field to another.
 */
package unnamed;

public class AddressRecord {

    /**
     * Every field starts as an empty string, so a getter returns null only after its setter was
     * given null; setters store whatever they receive, including null, untrimmed text or a copy of
     * another field's text.
     */
    private String street = "";
    private String city = "";
    private String postalCode = "";
    private String country = "";
    private String phone = "";
    private String email = "";
    private String fax = "";
    private String website = "";
    private String note = "";
    private String taxNumber = "";

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getTaxNumber() {
        return taxNumber;
    }

    /**
     * The tax number is kept as text, so leading zeros and separators stay exactly as they were
     * set.
     */
    public void setTaxNumber(String taxNumber) {
        this.taxNumber = taxNumber;
    }
}
