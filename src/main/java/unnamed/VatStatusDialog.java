/*
 * Shows the progress and outcome of checking one VAT taxpayer, identified either by an office
 * record or by a bare number. buildContent lays out the message, the progress bar and the result
 * rows, binds the exit key, and immediately starts a VatCheckTask thread. That thread calls
 * updateProgress, setMessage and setBankAccountsText, and each of these posts a small task to the
 * event thread, so only that thread touches the labels. The task sets vatChecked, which
 * getVatChecked reads.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.AppServices;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

public class VatStatusDialog extends DialogBase implements ActionListener {
	private PanelHost host;
	private ButtonAction buttonBar;
	AppContext context;
	/**
	 * Exactly one of taxpayer and nip is set, depending on the constructor used; the check task
	 * prefers the record's number.
	 */
	final OfficeRecord taxpayer;
	final String nip;
	JLabel messageLabel;
	JLabel statusLabel;
	JLabel bankAccountsLabel;
	private ToolbarButton exitButton;
	JProgressBar progressBar;
	/**
	 * Written by the check thread and set true only for an active or exempt taxpayer.
	 */
	boolean vatChecked = false;

	VatStatusDialog(AppContext appContext, OfficeRecord officeRecord) {
		context = appContext;
		taxpayer = officeRecord;
		nip = null;
	}

	VatStatusDialog(AppContext appContext, String nipNumber) {
		context = appContext;
		taxpayer = null;
		nip = nipNumber;
	}

	public boolean getVatChecked() {
		return vatChecked;
	}

	@Override
	public void buildContent(PanelHost panelHost) {
		buttonBar = new ButtonAction();
		host = panelHost;
		host.setTitle("Sprawdzanie płatnika VAT");

		progressBar = new JProgressBar();
		progressBar.setBorder(BorderFactory.createEmptyBorder(0, 0, 15, 0));
		// The bar animates until the first positive progress, when SetProgressTask switches it to
		// a 0 to 100 scale.
		progressBar.setIndeterminate(true);

		statusLabel = new JLabel("");
		bankAccountsLabel = new JLabel("");
		messageLabel = new JLabel(String.format("<html>%s</html>", new Object[] { "Nawiązywanie połączenia z serwerem..." }));
		// Style 1 in deriveFont is bold, at 20 points.
		messageLabel.setFont(messageLabel.getFont().deriveFont(1, 20F));
		messageLabel.setBorder(BorderFactory.createEmptyBorder(25, 0, 25, 0));
		JLabel statusCaption = new JLabel("Status płatnika:");
		JLabel accountsCaption = new JLabel("Konta bankowe:");
		JPanel resultPanel = new JPanel(new GridLayout(2, 2));
		resultPanel.setBorder(BorderFactory.createEmptyBorder(25, 0, 0, 0));
		resultPanel.add(statusCaption);
		resultPanel.add(statusLabel);

		// bank accounts can only be compared when a taxpayer record is known
		if (taxpayer != null) {
			resultPanel.add(accountsCaption);
			resultPanel.add(bankAccountsLabel);
		}

		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		mainPanel.add(messageLabel, "North");
		mainPanel.add(progressBar, "Center");
		mainPanel.add(resultPanel, "South");
		exitButton = context.createButton(ActionKeys.CLOSE, IconPosition.ICON_ON_LEFT);
		exitButton.setText(NonFoodMessages.getInstance().getString("TVEInvoice.Wyjscie"));
		exitButton.setShortcut(MainConstants.EXIT_KEY.getKeyCode(), buttonBar, MainConstants.EXIT_KEY.getKeyLabel());
		exitButton.addActionListener(this);

		Container container = host.getContentPane();
		container.setLayout(new BorderLayout());
		container.add(mainPanel, "Center");
		container.add(exitButton, "South");
		// The check starts only here because the labels and bar it updates are created above.
		startVerification();
	}

	@Override
	public Dimension getPreferredSize() {
		return new Dimension(426, 312);
	}

	@Override
	public void onShow() {
		if (buttonBar != null)
			AppServices.getKeyActionManager().setActions(buttonBar);
	}

	@Override
	public void onHide() {
		AppServices.getKeyActionManager().clearActions();
	}

	@Override
	public void close(boolean accepted) {
		// host is cleared after closing so a repeated close skips closeWindow, and the key actions
		// are removed here as well as in onHide.
		if (host != null)
			host.closeWindow();
		host = null;
		onHide();
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// Events without a source are ignored, and only the exit button closes the dialog.
		if (event == null || event.getSource() == null) {
			return;
		}
		try {
			if (event.getSource() == exitButton) {
				close(false);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Each call starts a new thread; buildContent calls it once.
	 */
	private void startVerification() {
		(new Thread(new VatCheckTask(this))).start();
	}

	void setMessage(String text) {
		SwingUtilities.invokeLater(new SetStatusLabelTask(this, text));
	}

	void setBankAccountsText(String text) {
		SwingUtilities.invokeLater(new SetBankAccountsLabelTask(this, text));
	}

	/**
	 * A positive percentage moves the bar; zero or less only changes the message.
	 */
	final void updateProgress(String text, int percent) {
		SwingUtilities.invokeLater(new SetProgressTask(this, text, percent));
	}
}
