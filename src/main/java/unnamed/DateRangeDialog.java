package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import pl.com.galnolix.pos72db.DateRangeType;

/**
 * The period of a document list: all documents, today's, between two days, of the last days or
 * from a day on (days as dd.MM.yyyy), with the flag that stretches it to the future; with a
 * cashier filter or a recipient lookup, buttons that choose them. OK writes the period into the
 * filter and its text into the store.
 */
class DateRangeDialog extends JDialog {

	private final ValueStore store;
	private final DateRangeFilter filter;
	private final JComboBox<DateRangeType> type = new JComboBox<DateRangeType>(DateRangeType.values());
	private final JTextField from = new JTextField(10), to = new JTextField(10), lastDays = new JTextField(4);
	private final JCheckBox flag = new JCheckBox();
	private final JLabel error = new JLabel(" ");
	private boolean confirmed = false;

	DateRangeDialog(ValueStore store, DateRangeFilter filter, CashierSource cashiers, RecipientLookup recipients, TableStyle style, AppContext context) {
		super((java.awt.Frame) null, Messages.getBundle().getString("TVEDocumentList.Ustaw_filtr"));
		this.store = store;
		this.filter = filter;
		type.setSelectedItem(filter.getRangeType());
		if (filter.getFromDate() != null)
			from.setText(filter.getFromDate().format("dd.MM.yyyy"));
		if (filter.getToDate() != null)
			to.setText(filter.getToDate().format("dd.MM.yyyy"));
		if (filter.getLastDays() != null)
			lastDays.setText(filter.getLastDays().toString());
		flag.setSelected(filter.isWithFlag());
		JPanel fields = new JPanel(new GridLayout(0, 2, 5, 5));
		fields.add(new JLabel("Wybierz zakres dat:"));
		fields.add(type);
		fields.add(new JLabel(Messages.getBundle().getString("TVEDocumentList.Od")));
		fields.add(from);
		fields.add(new JLabel(Messages.getBundle().getString("TVEDocumentList.Do")));
		fields.add(to);
		fields.add(new JLabel(Messages.getBundle().getString("TVEDocumentList.Z_ostatnich_dni")));
		fields.add(lastDays);
		fields.add(new JLabel(""));
		fields.add(flag);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		if (cashiers != null) {
			JButton cashier = new JButton(Messages.getBundle().getString("TVEDocumentSelectDate.Wybierz_kasjera"));
			cashier.addActionListener(e -> cashiers.choose(this));
			buttons.add(cashier);
		}
		if (recipients != null) {
			JButton recipient = new JButton(Messages.getBundle().getString("TVEDocumentSelectDate.Wybierz_odbiorce"));
			recipient.addActionListener(e -> recipients.choose());
			buttons.add(recipient);
		}
		JButton ok = new JButton("OK");
		ok.addActionListener(e -> accept());
		JButton cancel = new JButton(Messages.getBundle().getString("TVEDocumentList.Wyjscie"));
		cancel.addActionListener(e -> dispose());
		buttons.add(ok);
		buttons.add(cancel);
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(error, BorderLayout.NORTH);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(getOwner());
	}

	/** Takes the period typed in; a day or count that cannot be read is shown and keeps the dialog open. */
	void accept() {
		try {
			DateRangeType chosen = (DateRangeType) type.getSelectedItem();
			filter.setRangeType(chosen);
			filter.setFromDate(chosen == DateRangeType.FromDate || chosen == DateRangeType.Beetwen ? CalendarDates.parse("dd.MM.yyyy", from.getText().trim()) : null);
			filter.setToDate(chosen == DateRangeType.Beetwen ? CalendarDates.parse("dd.MM.yyyy", to.getText().trim()) : null);
			filter.setLastDays(chosen == DateRangeType.LastDay ? Integer.valueOf(lastDays.getText().trim()) : null);
			filter.setWithFlag(flag.isSelected());
		} catch (DescriptorParseException | NumberFormatException e) {
			error.setText(e.getMessage());
			return;
		}
		if (store != null)
			store.setValue(filter.buildFilterText());
		confirmed = true;
		dispose();
	}

	boolean isConfirmed() {
		return confirmed;
	}
}
