package unnamed;

/** The address that the goods of an invoice are delivered to, when it is not the recipient's own. */
public class InvoiceAddress extends AddressRecord {

    private String name = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The street line, as the VAT invoice compares it after an edit. */
    public StreetLine getStreetAddress() {
        return new StreetLine();
    }

    /** The street line of the address. */
    public class StreetLine {
        public String getText() {
            return getStreet();
        }
    }

    /** The address in one line, its parts that are given. */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (String part : new String[] {name, getStreet(), (getPostalCode() + " " + getCity()).trim(), getCountry()}) {
            if (!part.isEmpty()) {
                text.append(text.length() == 0 ? "" : ", ").append(part);
            }
        }
        return text.toString();
    }
}
