/*
 * Edits an invoice's delivery address in a dialog. The constructor fills five text fields from the
 * address, and buildContent lays them out as label and field pairs with OK and Cancel buttons and
 * keeps the host. Then close records the choice, writes the trimmed texts back into the address
 * only when accepted, and closes the host, so it needs buildContent to have run first.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** The window that edits an invoice's delivery address; OK writes the fields into the address. */
public class AddressEditPanel extends DialogBase {

    private final InvoiceAddress address;
    private final JTextField name;
    private final JTextField street;
    private final JTextField postalCode;
    private final JTextField city;
    private final JTextField country;
    /**
     * Stays false until close(true), so cancelling or never closing reads as not accepted.
     */
    private boolean accepted;
    private PanelHost host;

    public AddressEditPanel(InvoiceAddress address) {
        this.address = address;
        name = new JTextField(address.getName(), 30);
        street = new JTextField(address.getStreet(), 30);
        postalCode = new JTextField(address.getPostalCode(), 8);
        city = new JTextField(address.getCity(), 30);
        country = new JTextField(address.getCountry(), 20);
    }

    /** True when the address was accepted with OK. */
    public boolean wasAccepted() {
        return accepted;
    }

    @Override
    public void buildContent(PanelHost host) {
        this.host = host;
        host.setTitle("Adres dostawy");
        JPanel fields = new JPanel(new GridLayout(5, 2, 4, 4));
        // Labels pair with inputs by index, so both arrays must keep the same order and length as
        // the five grid rows.
        String[] labels = {"Nazwa", "Ulica", "Kod pocztowy", "Miejscowość", "Kraj"};
        JTextField[] inputs = {name, street, postalCode, city, country};
        for (int i = 0; i < inputs.length; i++) {
            fields.add(new JLabel(labels[i]));
            fields.add(inputs[i]);
        }
        host.getContentPane().setLayout(new BorderLayout());
        host.getContentPane().add(fields, BorderLayout.CENTER);
        addOkCancelButtons(host);
    }

    @Override
    public void close(boolean accepted) {
        this.accepted = accepted;
        // On cancel the address keeps its old values and the typed text is dropped.
        if (accepted) {
            address.setName(name.getText().trim());
            address.setStreet(street.getText().trim());
            address.setPostalCode(postalCode.getText().trim());
            address.setCity(city.getText().trim());
            address.setCountry(country.getText().trim());
        }
        host.close();
    }
}
