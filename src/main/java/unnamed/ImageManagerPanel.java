/*
 * Implements ConfigPanel for the image list window, with an info text at the top, the image
 * chooser with add and remove buttons in the centre, and a close button at the bottom. The host
 * must call initialize first, because the header reads the window's background. The onShow method
 * registers the key bindings held in actionState and onHide unregisters them. The dispose method
 * closes the host window and then calls onHide. The enabled flag from the constructor controls
 * both whether the add and remove buttons are enabled and whether the chooser allows removal.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.Icons;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class ImageManagerPanel implements ConfigPanel {
	
	/**
	 * Shared by all three key bindings, and registered with the action registry only while the
	 * panel is shown.
	 */
	private ButtonAction actionState = new ButtonAction();

	private PanelHost window;
	
	AppContext owner;

	private ToolbarButton closeButton;
	
	private ImageChooserPanel imagePanel;
	
	private boolean enabled = true;

	public ImageManagerPanel(AppContext owner, ImageChooserPanel imagePanel, boolean enabled) {
		this.owner = owner;
		this.imagePanel = imagePanel;
		this.imagePanel.setRemovable(enabled);
		this.enabled = enabled;
	}
	
	@Override
	public void initialize(PanelHost view) {
		// The window must be assigned before the panels are built, because createHeaderPanel reads
		// its container background.
		window = view;
		window.getContainer().setLayout(new BorderLayout()); 
		window.setTitle(ImageMessages.getInstance().getString("TVEImageManagerGroup.Wykaz_obrazkow"));
		window.getContainer().add(createHeaderPanel(), BorderLayout.NORTH);
		window.getContainer().add(createFooterPanel(), BorderLayout.SOUTH);
		window.getContainer().add(createButtonPanel(), BorderLayout.CENTER);
	}
	
	private JPanel createHeaderPanel() {
		JTextArea info = new JTextArea(
				ImageMessages.getInstance().getString("TVEImageManagerGroup.Na_ponizszej_liscie_znajduja_sie_obrazki_ktore_sa_zapisane_w_bazie_danych") +
				ImageMessages.getInstance().getString("TVEImageManagerGroup.Moga_one_zostac_uzyte_w_projektach_paneli_na_klawiszach_szybkiej_sprzedazy") +
				ImageMessages.getInstance().getString("TVEImageManagerGroup.A_takze_w_innych_obslugiwanych_miejscach") + 
				ImageMessages.getInstance().getString("TVEImageManagerGroup.W_tym_oknie_masz_mozliwosc_dodania_i_usuwania_obrazkow_z_dowolnej_kategorii") + 
				ImageMessages.getInstance().getString("TVEImageManagerGroup.Podczas_usuwania_pamietaj_jednak_ze_obrazki_moga_byc_juz_gdzies_uzywane"));
		Font f = info.getFont();
		// ORs in ITALIC, so an existing bold style is kept.
		Font cf = new Font(f.getName(), f.getStyle() | Font.ITALIC, f.getSize());
		info.setFont(cf);
		info.setForeground(Color.BLUE);
		info.setMargin(new Insets(5, 5, 5, 5));
		info.setEditable(false);
		info.setFocusable(false);
		// Uses the container's background so the read-only text area blends into the window.
		info.setBackground(window.getContainer().getBackground());
		JPanel infoPanel = new JPanel();
		infoPanel.add(info);
		return infoPanel;
	}

	private JPanel createButtonPanel() {
		ToolbarButton btnAddImage = owner.createButton(
				null, IconPosition.ICON_ON_LEFT);
		btnAddImage.setText(ImageMessages.getInstance().getString("TVEImageManagerGroup.Dodaj_obrazki"));
		btnAddImage.setEnabled(enabled);
		btnAddImage.bindKey(FilterKey.ADD_IMAGE.getKeyCode(), actionState,
				FilterKey.ADD_IMAGE.getModifiers());

		ToolbarButton btnRemoveImage = owner.createButton(
				null, IconPosition.ICON_ON_LEFT);
		btnRemoveImage.setText(ImageMessages.getInstance().getString("TVEImageManagerGroup.Usun_obrazki"));
		btnRemoveImage.setEnabled(enabled);
		btnRemoveImage.bindKey(FilterKey.REMOVE_IMAGE.getKeyCode(), actionState,
				FilterKey.REMOVE_IMAGE.getModifiers());

		// This panel attaches no listeners to the add and remove buttons itself; it only hands
		// them to the chooser under their button types.
		imagePanel.setButton(ImageButtonType.btnAddImage, btnAddImage);
		imagePanel.setButton(ImageButtonType.btnRemove, btnRemoveImage);

		JPanel imagePanelView = imagePanel.getGroupPanel();
		imagePanelView.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		return imagePanelView;
	}
	
	private JPanel createFooterPanel() {
		JPanel footerPanel = new JPanel();
		footerPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));
		
		closeButton = owner.createButton(Icons.CLOSE,
				IconPosition.ICON_ON_LEFT);

		closeButton.setText(ImageMessages.getInstance().getString("TVEImageManagerGroup.Zamknij"));
		closeButton.bindKey(FilterKey.CLOSE.getKeyCode(), actionState,
				FilterKey.CLOSE.getModifiers());
		closeButton.addActionListener(new CloseButtonListener3(this));

		footerPanel.add(closeButton);
		return footerPanel;
	}

	final void closeWindow() {
		dispose(true);
	}

	@Override
	public void dispose(boolean temporaryRemove) {
		// After the first dispose the window is null, so a second call skips close() but still
		// calls onHide.
		if (window != null)
			window.close();
		window = null;
		onHide();
	}

	@Override
	public Component getComponent() {
		// Returns null until initialize has built the footer.
		return closeButton;
	}


	@Override
	public Point getLocation() {
		return null;
	}

	@Override
	public boolean isResizable() {
		return true;
	}

	@Override
	public boolean isCentered() {
		return false;
	}


	@Override
	public Dimension getPreferredSize() {
		return null;
	}

	@Override
	public Component getParentComponent() {
		return null;
	}

	@Override
	public boolean isDecorated() {
		return false;
	}

	@Override
	public void setActive(boolean active) {
	}

	@Override
	public void onShow() {
		// Registers actionState so the bound keys work only while the panel is shown; onHide
		// reverses this.
		owner.getActionRegistry().register(actionState);
	}

	@Override
	public void onHide() {
		owner.getActionRegistry().unregister();
	}
}
