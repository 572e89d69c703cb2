package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** The window that edits an invoice's delivery address; OK writes the fields into the address. */
public class AddressEditPanel implements ConfigPanel {

    private final InvoiceAddress address;
    private final JTextField name;
    private final JTextField street;
    private final JTextField postalCode;
    private final JTextField city;
    private final JTextField country;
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

    private void finish(boolean ok) {
        accepted = ok;
        if (ok) {
            address.setName(name.getText().trim());
            address.setStreet(street.getText().trim());
            address.setPostalCode(postalCode.getText().trim());
            address.setCity(city.getText().trim());
            address.setCountry(country.getText().trim());
        }
        host.close();
    }

    @Override
    public void build(PanelHost host) {
        this.host = host;
        host.setTitle("Adres dostawy");
        JPanel fields = new JPanel(new GridLayout(5, 2, 4, 4));
        String[] labels = {"Nazwa", "Ulica", "Kod pocztowy", "Miejscowość", "Kraj"};
        JTextField[] inputs = {name, street, postalCode, city, country};
        for (int i = 0; i < inputs.length; i++) {
            fields.add(new JLabel(labels[i]));
            fields.add(inputs[i]);
        }
        JButton ok = new JButton("OK");
        ok.addActionListener(e -> finish(true));
        JButton cancel = new JButton("Anuluj");
        cancel.addActionListener(e -> finish(false));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        host.getContentPanel().setLayout(new BorderLayout());
        host.getContentPanel().add(fields, BorderLayout.CENTER);
        host.getContentPanel().add(buttons, BorderLayout.SOUTH);
    }

    @Override
    public void close(boolean accepted) {
    }

    @Override
    public Component getComponent() {
        return name;
    }

    @Override
    public Component getFocusComponent() {
        return name;
    }

    @Override
    public Point getLocation() {
        return null;
    }

    @Override
    public Dimension getPreferredSize() {
        return null;
    }

    @Override
    public boolean isResizable() {
        return false;
    }

    @Override
    public boolean isModal() {
        return true;
    }

    @Override
    public boolean isClosable() {
        return true;
    }
}
