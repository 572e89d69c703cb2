package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;

/**
 * Panel zarządzania obrazkami.
 * Wybrany identyfikator obrazka można odczytać metodą {@link #getSelectedName()}.
 */
class ImageChooserPanel extends JPanel {
	/**
	 * Most components are created lazily by their getters. buildLayout calls every getter, so
	 * after construction the buttons, list, progress bar and preview all exist, and handlers use
	 * them without null checks.
	 */
	private JScrollPane listScroll;
    private PreviewPanel previewPanel;
    private JButton addButton;
	// dostępny w pakiecie, bo uaktywniany po wybraniu grafiki
    JButton okButton;
    JList imageList;
    private JDialog dialog;
    private JLabel previewLabel;
    private JLabel headerLabel;
    ImageCache<String, BufferedImage> imageCache;
    /**
     * Static, so one chooser and its current directory are shared by every panel and created by
     * the first panel that asks for it.
     */
    private static JFileChooser fileChooser;
    private String selectedName;
    JButton removeButton;
    JButton changeNameButton;
    boolean readOnly = false;
    JProgressBar progressBar;
    private JButton stopButton;
    // jest potrzebne synchronized
    private boolean loading = false;
    // Akcja dla przycisku Ok
    private SelectionListener2 actionListener;
    boolean groupMode = false;
    private JPanel groupPanel;
    AppLogger logger;
    // ustawiane na czas wczytywania obrazków
    boolean working = false;
    boolean removable = true;
    ImageEventListener callback;
    // maksymalny rozmiar pliku obrazka do osadzenia w KB
    int maxSizeKb = 0;

    /**
     * Domyślny konstruktor.
     */
    public ImageChooserPanel() {
        buildLayout();
        maxSizeKb = 0;
    }

    /**
     * Konstruktor z ograniczeniem wielkości pliku.
     * @param maxSizeKb maksymalny rozmiar pliku obrazka do osadzenia w KB.
     */
    public ImageChooserPanel(int maxSizeKb) {
        this.maxSizeKb = maxSizeKb;
        buildLayout();
    }

	/**
	 * Zestawia układ poszczególnych elementów panelu.
	 * Tworzony przez wywołanie metody {@link #createEastPanel()}, {@link #createSouthPanel()}
	 * oraz {@link #createCenterPanel()}.
	 */
	private void buildLayout() {
		this.setLayout(new BorderLayout());
		// removeAll lets setButton call this again to rebuild the panel with swapped buttons
		// without duplicating children.
		this.removeAll();
		add(createCenterPanel(), BorderLayout.CENTER);
		add(createEastPanel(), BorderLayout.EAST);
		add(createSouthPanel(), BorderLayout.SOUTH);
		// This is only the panel's initial size; showDialog sizes the dialog itself to 500 by 400.
		setSize(500, 350);
	}

	/**
	 * Zwraca panel postępu wczytywania z przyciskiem przerwania pracy.
	 * Panel tworzony jest z {@link #getProgressBar()} oraz {@link #getStopButton()}.
	 * @return panel postępu wczytywania
	 */
	private JPanel createSouthPanel() {
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(this.getProgressBar(), BorderLayout.CENTER);
		panel.add(this.getStopButton(), BorderLayout.EAST);
		return panel;
	}

	/**
	 * Metoda buduje panel wyboru i wyświetla nagłówek listy
	 * oraz samą listę wywołując metody {@link #getHeaderLabel()}
	 * oraz {@link #getListScrollPane()}
	 * @return komponent panelu
	 */
	private JPanel createCenterPanel() {
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(7, 7, 7, 7));
		panel.add(this.getHeaderLabel(), BorderLayout.NORTH);
		panel.add(this.getListScrollPane(), BorderLayout.CENTER);
		return panel;
	}

	/**
	 * Metoda tworzy panel zawierający wszystkie przyciski sterujące.
	 * Do wygenerowania interfejsu wykorzystuje następujące metody:<br> 
	 * <li>{@link #getAddButton()} - metoda zwrca przycisk dodawania grafiki,<br>
	 * <li>{@link #getChangeNameButton()} - zwraca przycisk zmiany nazwy grafiki,<br>
	 * <li>{@link #getRemoveButton()} - metoda zwraca przycisk usuwania grafiki,<br>
	 * <li>{@link #getOkButton()} - metoda zwraca przycisk zaakceptowania wyboru grafiki.
	 * @return panel przycisków
	 */
	private JPanel createButtonPanel() {
		JPanel psouth = new JPanel(new GridBagLayout());
		psouth.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(7, 0, 0, 0);
		int cnt = 0;
		// Each button takes the next row from cnt: add 0, rename 1, remove 2, OK 3. The top inset
		// of 7 spaces them apart.
		c.gridy = cnt++;
		psouth.add(this.getAddButton(), c);
		c.gridy = cnt++;
		psouth.add(this.getChangeNameButton(), c);
		c.gridy = cnt++;
		// In group mode the rename button is shown and enabled from the start; otherwise it stays
		// hidden and disabled as created.
		if (this.groupMode) {
		    this.getChangeNameButton().setEnabled(true);
            this.getChangeNameButton().setVisible(true);
		}
		psouth.add(this.getRemoveButton(), c);
		c.gridy = cnt++;
		psouth.add(this.getOkButton(), c);
		return psouth;
	}

	/**
	 * Metoda tworzy panel podglądu grafiki
	 * @return panel podglądu
	 */
	private JPanel createPreviewArea() {
		JPanel peast = new JPanel(new BorderLayout());
		peast.setBorder(BorderFactory.createEmptyBorder(7, 7, 7, 7));
		peast.add(this.getPreviewLabel(), BorderLayout.NORTH);
		peast.add(this.getPreviewPanel(), BorderLayout.CENTER);
		return peast;
	}

	/**
	 * Metoda tworzy panel składający się z podglądu i przycisków
	 * @return panel wschodni
	 */
	private JPanel createEastPanel() {
		JPanel petc = new JPanel(new BorderLayout());
		petc.add(this.createPreviewArea(), BorderLayout.NORTH);
		petc.add(this.createButtonPanel(), BorderLayout.SOUTH);
		return petc;
	}
	
	private JButton getStopButton() {
		if (this.stopButton == null) {
			this.stopButton = new JButton();
			this.stopButton.setText(ImageMessages.getInstance().getString("TVImageManager.Stop"));
			this.stopButton.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED, null, null));
			this.stopButton.setVisible(false);
				this.stopButton.addActionListener(new StopButtonListener(this));
		}
		return this.stopButton;
	}

	/**
	 * Metoda zwraca komponent paska postępu wczytywania grafik do obiektu
	 * @return komponent paska postępu
	 */
	private JProgressBar getProgressBar() {
		if (this.progressBar == null) {
			// The range 0 to 100 matches the percentage computed by the loader. The bar stays
			// hidden until a load starts.
			this.progressBar = new JProgressBar(0, 100);
			this.progressBar.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			this.progressBar.setStringPainted(true);
			this.progressBar.setVisible(false);
		}
		return this.progressBar;
	}

    /**
     * Metoda zwraca komponent przycisku zmiany nazwy grafiki
     * @return komponent przycisku zmiany nazwy grafiki
     */
    private JButton getChangeNameButton() {
        if (this.changeNameButton == null) {
            this.changeNameButton = new JButton();
            this.changeNameButton.setText(ImageMessages.getInstance().getString("TVImageManager.Zmien_nazwe"));
            this.changeNameButton.setEnabled(false);
            this.changeNameButton.setVisible(false);
                this.changeNameButton.addActionListener(new ChangeNameListener(this));
        }
        return this.changeNameButton;
    }

	// metoda do wygenerowania przycisku usuwania grafiki z listy
	private JButton getRemoveButton() {
		if (this.removeButton == null) {
			this.removeButton = new JButton();
			this.removeButton.setText(ImageMessages.getInstance().getString("TVImageManager.Usun"));
			this.removeButton.setEnabled(false);
            this.removeButton.addActionListener(new RemoveListener(this));
		}
		return this.removeButton;
	}

    /**
     * Zwraca nagłówek panelu podglądu.
     * @return nagłówek panelu
     */
    private JLabel getPreviewLabel() {
        if (this.previewLabel == null) {
            this.previewLabel = new JLabel();
            this.previewLabel.setText(ImageMessages.getInstance().getString("TVImageManager.Podglad"));
        }
        return this.previewLabel;
    }

    /**
     * Zwraca nagłówek panelu wyboru grafiki
     * @return nagłówek panelu
     */
	private JLabel getHeaderLabel() {
		if (this.headerLabel == null) {
			this.headerLabel = new JLabel();
			this.headerLabel.setText(ImageMessages.getInstance().getString("TVImageManager.Lista_dostepnych_grafik"));
		}
		return this.headerLabel;
	}

    /**
     * Zwraca komponent listy dostępnych grafik z obsługą suwaka przewijania.
     * @return komponent obsługi listy grafik.
     */
	private JScrollPane getListScrollPane() {
		if (this.listScroll == null) {
			this.listScroll = new JScrollPane();
			this.listScroll.setViewportView(this.getImageList());
		}
		return this.listScroll;
	}

    /**
     * Zwraca komponent listy dostępnych grafik.
     * @return komponent listy dostępnych grafik.
     */
	private JList getImageList() {
		// imageCache is still null when the constructor builds the layout, so the list usually
		// starts empty and is filled later by refreshList.
		if (this.imageList == null) {
			this.imageList = new JList();
			DefaultListModel dlm = new DefaultListModel();
			if (this.imageCache != null) {
			    String[] keys = this.imageCache.getNames();
			    for (String key : keys) {
			        dlm.addElement(key);
                }
			}
			this.imageList.setModel(dlm);
			this.imageList.addListSelectionListener(new ListSelectionHandler(this));
		}
		return this.imageList;
	}

    /**
     * Zwraca przycisk akceptacji wyboru grafiki.
     * @return przycisk akceptacji wyboru grafiki.
     */
	private JButton getOkButton() {
		if (this.okButton == null) {
			this.okButton = new JButton();
			this.okButton.setText(ImageMessages.getInstance().getString("TVImageManager.Ok"));
			this.okButton.setEnabled(false);
            this.okButton.addActionListener(new OkListener(this));
		}
		return this.okButton;
	}

    /**
     * Zwraca przycisk dodania grafiki.
     * @return przycisk dodania grafiki.
     */
	private JButton getAddButton() {
		if (this.addButton == null) {
			this.addButton = new JButton();
			this.addButton.setText(ImageMessages.getInstance().getString("TVImageManager.Dodaj"));
            this.addButton.addActionListener(new AddImageListener(this));
		}
		return this.addButton;
	}
	
	/**
	 * Zwraca panel podglądu grafiki
	 * @return komponent obsługi podglądu grafiki
	 */
	private JPanel getPreviewPanel() {
		if (this.previewPanel == null) {
			this.previewPanel = new PreviewPanel(this);
			this.previewPanel.setLayout(new PreviewLayout());
			this.previewPanel.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		}
		return this.previewPanel;
	}


	/**
	 * Wyświetla panel jako modalny dialog
	 * 
	 * @param parent dialog, do którego dowiązany zostanie panel
	 * @param ic obiekt obsługi pamięci grafik
	 * @param directory
	 *            ścieżka aktualnie wybranej grafiki
	 */
	public void showDialog(Dialog parent, ImageCache<String, BufferedImage> ic, String directory) {
        this.imageCache = ic;

		// The list is refreshed before the dialog opens so the entry for the current image can be
		// preselected.
		refreshList(directory);
		JDialog imgdlg = new JDialog(parent);
		imgdlg.add(this);
		imgdlg.setTitle(ImageMessages.getInstance().getString("TVImageManager.Obrazki"));
		imgdlg.setModal(true);
		imgdlg.setResizable(false);
		imgdlg.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		imgdlg.setSize(500, 400);
		// null centres the dialog on the screen rather than over parent.
		imgdlg.setLocationRelativeTo(null);
        this.dialog = imgdlg;
		// The dialog is modal, so this call blocks until it is closed. The dispose afterwards
		// covers closing both by OK and by the window frame.
		imgdlg.setVisible(true);
		imgdlg.dispose();
	}

    /**
     * Odświeża listę dostępnych grafik oraz wybiera ustawioną obecnie grafikę.
     * @param directory ścieżka do ikony lub ścieżka do grafiki w {@link ImageCache}
     */	
	void refreshList(String directory) {
		// With a directory and not read-only, the list is rebuilt and the entry equal to the file
		// name of directory is selected, after dropping a leading "?". For "a/b/?logo" the entry
		// "logo" is selected. If nothing matches, index -1 clears the selection.
		if (directory != null && !this.readOnly) {
			String selectedName = new File(directory).getName();
			if (selectedName.startsWith("?")) selectedName = selectedName.substring(1);
			DefaultListModel dlm = (DefaultListModel) this.imageList.getModel();
			dlm.removeAllElements();
			int idx = -1;
            if (this.imageCache != null) {
                String[] keys = this.imageCache.getNames();
                for (int i = 0; i < keys.length; i++) {
                    dlm.addElement(keys[i]);
                    if (keys[i].equals(selectedName)) {
                        idx = i;
                    }
                }
            }
			this.imageList.setSelectedIndex(idx);
		} else {		
			// Otherwise the list is only rebuilt and nothing is selected. A null name array from
			// the cache is tolerated here.
			DefaultListModel dlm = (DefaultListModel) this.imageList.getModel();
			dlm.removeAllElements();
			if (imageCache != null) {
		        String[] keys = imageCache.getNames();
		        if (keys != null) {
			        for (int i = 0; i < keys.length; i++) {
			            dlm.addElement(keys[i]);
			        }		        
		        }
			}
		}
	}

	// metoda do wyświetlenia podglądu wybranej ikony
	void showPreview(BufferedImage bi) {
		this.previewPanel.setImage(bi);
		this.previewPanel.repaint();
	}
	
	// metoda do ustawienia statusu podglądu wybranej ikony
	void setPreviewStatus(String status) {
		this.previewPanel.setStatus(status);
		this.previewPanel.repaint();
	}	
	
	// metoda do wyzerowania podglądu
	final void clearPreview() {
		this.previewPanel.setImage(null);
        this.previewPanel.setStatus(null);
        this.previewPanel.repaint();
	}

	// metoda do obsługi zdarzenia dodania nowej grafiki
	void onAddImage(ActionEvent Event) {
		AccessoryPanel apanel = new AccessoryPanel();
		JFileChooser jfc = this.getFileChooser();
		ArrayList<File> files = new ArrayList<>();
		try {
			// The accessory and its listener are attached to the shared chooser only for this
			// call, and finally detaches them even if the dialog throws.
			jfc.setAccessory(apanel);
			jfc.addPropertyChangeListener(apanel);
                if (jfc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
                    ImageFileFilter imgfilter = new ImageFileFilter(this);
                    for (File f : jfc.getSelectedFiles()) {
                        // A chosen directory is expanded one level only: its files that pass the
                        // image filter are added, and subdirectories are not searched. listFiles
                        // returns null when the directory cannot be read, and that case is
                        // skipped.
                        if (f.isDirectory()) {
                            File[] _files = f.listFiles(imgfilter);
                            if (_files != null)
                                files.addAll(Arrays.asList(_files));
                        } else {
                            files.add(f);
                        }
                    }
                    // Loading runs off the event thread; the task reports back through
                    // invokeLater.
                    new Thread(new ImageLoadTask2(this, files)).start();
                }
		} finally {
			jfc.removePropertyChangeListener(apanel);
            jfc.setAccessory(null);
        }

	}
	
	// metoda do obsługi filechoosera
	private JFileChooser getFileChooser() {
		if (this.fileChooser == null) {
			this.fileChooser = new JFileChooser();
			this.fileChooser.setDialogTitle(ImageMessages.getInstance().getString("TVImageManager.Wybierz_obrazek_na_klawisz"));
		    fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		    fileChooser.setMultiSelectionEnabled(true);
		    ImageFileFilter ff = new ImageFileFilter(this);
		    fileChooser.addChoosableFileFilter(ff);
		    fileChooser.setFileFilter(ff);
		    fileChooser.setAcceptAllFileFilterUsed(false);
		}
		return this.fileChooser;
	}

	// metoda do komunikowania zaakceptowania lub anulowania zmian
	void onOk(ActionEvent Event) {
		// In read-only mode nothing is recorded or forwarded, and OK only closes the dialog.
		if (!this.readOnly) {
			this.selectedName = (String) this.imageList.getSelectedValue();
			if (this.actionListener != null) {
				// select receives the name before actionPerformed runs, so the listener can read
				// it while handling the event. The name is null when nothing is selected.
				this.actionListener.select(this.getSelectedName());
				this.actionListener.actionPerformed(Event);
			}
		}
		// dialog is set only by showDialog; when the panel is embedded elsewhere, OK closes
		// nothing.
		if (this.dialog != null) {
            this.dialog.dispose();
        }
	}

    /**
     * Metoda zwraca nazwę bieżącego obrazka w pamięci
     * @return nazwa bieżącego obrazka
     */
	public String getSelectedName() {
		return this.selectedName;
	}

    /**
     * @param ic obiekt obsługi pamięci grafik
     */
	public void setImageCache(ImageCache<String, BufferedImage> ic) {
        // A null directory means the list is rebuilt without preselecting anything.
        this.imageCache = ic;
        this.refreshList(null);
	}

    /**
     * Wyłączenie edycji zasobów, zmiana nazwy kontrolki OK, funkcjonalność grup obrazków
     * @param readOnly jeśli <i>true</i> wyłącza interfejs edycji zasobów
     * @param hideOk jeśli <i>true</i> nie wyświetla przycisku OK
     * @param withGroups jeśli <i>true</i> uruchamia obsługę grup
     */
	public void setOptions(boolean readOnly, boolean hideOk, boolean withGroups) {
		this.readOnly = readOnly;
		// okButton always exists after construction. It is relabelled to close and enabled even
		// when nothing is selected.
		if (hideOk) this.okButton.setVisible(false);
		this.okButton.setText(ImageMessages.getInstance().getString("TVImageManager.Zamknij"));
		this.okButton.setEnabled(true);
		// The group panel is built only once; later calls with withGroups leave it as it is. It
		// wraps this panel, so callers place getGroupPanel instead of the panel itself.
		if (withGroups && this.groupPanel == null) {
            String[] groupsList = {};
            if (this.imageCache != null) {
                groupsList = this.imageCache.getGroups();
            }
            JPanel groupHeader = new JPanel(new FlowLayout(FlowLayout.LEFT));
            groupHeader.add(new JLabel(ImageMessages.getInstance().getString("TVImageManager.Grupa")));
            JComboBox groups = new JComboBox(groupsList);
            // The prototype fixes the combo width to 19 characters, whatever the group names are.
            groups.setPrototypeDisplayValue("xxxxxxxxxxxxxxxxxxx");
            groups.addItemListener(new GroupComboListener(this));
            groupHeader.add(groups);
            // The combo selects its first item at construction before the listener is attached, so
            // no event fires; that group is applied to the cache here instead.
            if (groupsList != null && groupsList.length > 0) {
                this.imageCache.setGroup(groupsList[0]);
                this.refreshList(null);
            }
			this.groupPanel = new JPanel(new BorderLayout());
			this.groupPanel.add(this, BorderLayout.CENTER);
			this.groupPanel.add(groupHeader, BorderLayout.NORTH);
		}
	}
	
	public void setCallback(ImageEventListener ieh) {
	    this.callback = ieh;
	}

    /**
     * Kod wykonywany po wybraniu obrazka i kliknięciu OK.
     * @param sl obsługa zdarzeń kliknęcia
     */
	public void setActionListener(SelectionListener2 sl) {
		this.actionListener = sl;
	}

    /**
     * Podmienia przycisk panelu na podany, usuwa jego dotychczasowe obsługi zdarzeń,
     * ustala nową obsługę i przebudowuje układ panelu.
     * @param bt rodzaj przycisku
     * @param button button interfejsu
     */
	public void setButton(ImageButtonType bt, ToolbarButton button) {
	    // All existing listeners are stripped from the incoming button first, so handlers it
	    // carried elsewhere do not fire here.
	    for (ActionListener al : button.getActionListeners()) {
	        button.removeActionListener(al);
        }
		switch (bt) {
			case btnAddImage:
				this.addButton = button;
                this.addButton.addActionListener(new AddImageListener(this));
				break;
			case btnOk:
				this.okButton = button;
				// A registered selection listener receives OK clicks in place of OkListener, so
				// onOk and its dialog closing are bypassed.
				this.okButton.addActionListener(this.actionListener != null ? this.actionListener : new OkListener(this));
				break;
			case btnRemove:
				this.removeButton = button;
                this.removeButton.addActionListener(new RemoveListener(this));
                this.removeButton.setEnabled(false);
				break;
			case btnChangeName:
				this.changeNameButton = button;
                this.changeNameButton.addActionListener(new ChangeNameListener(this));
                this.changeNameButton.setEnabled(false);
				break;
		}
		// The rebuild keeps the replaced buttons, because each getter creates a button only when
		// its field is null.
		this.buildLayout();
	}

    /**
     * Zwraca komponent panelu grupowania obrazków
     * @return obiekt panelu grupowania obrazków
     */
	public JPanel getGroupPanel() {
		return this.groupPanel;
	}


	
	public void setDirectory(String directory) {
		// directory must be non-null, because new File throws on null.
		this.getFileChooser().setCurrentDirectory(new File(directory));
	}
	
	public String getDirectory() {
		if (this.getFileChooser().getCurrentDirectory() != null) {
            return this.getFileChooser().getCurrentDirectory().getAbsolutePath();
        } else {
            return null;
        }
	}
	
	public void setRemovable(boolean r) {
		this.removable = r;
	}

    /**
     * Uruchamia w osobnym wątku zadanie {@link LoadImagesTask}.
     * @param ae
     */
    void onLoadImages(ActionEvent ae) {
        // Without a cache there is nothing to load into, so the request is ignored.
        if (this.imageCache != null) {
            new Thread(new LoadImagesTask(this)).start();
        }
    }

    /**
     * Zmiana nazwy obrazka w pamięci. Wyświetla dialog do wprowadzenia nowej nazwy.
     * Po zmianie nazwy następuje aktualizacja nazwy w {@link ImageCache}.
     * @param _ae
     */
    void onRename(ActionEvent _ae) {
        if (this.imageCache != null) {
            this.selectedName = (String) this.imageList.getSelectedValue();
            String newName = null;
            // The prompt repeats, prefilled with the rejected text, until the name contains none
            // of \ / : * ? " < > | [ ] ; or the user cancels.
            do {
                newName = JOptionPane.showInputDialog(this, ImageMessages.getInstance().getString("TVImageManager.Wprowadz_nowy_identyfikator"), newName);
				if (newName != null && newName.matches(".*[\\\\/:*?\"<>|\\[\\];].*")) {
					JOptionPane.showMessageDialog(this, ImageMessages.getInstance().getString("TVImageManager.Nazwa_identyfikatora_nie_moze_zawierac"));
				}
            } while (newName != null && newName.matches(".*[\\\\/:*?\"<>|\\[\\];].*"));
            // Cancel (null) and an empty name leave the cache unchanged. Longer names are cut to
            // 34 characters.
            if (newName != null && !newName.isEmpty()) {
                newName = this.truncateName(newName);
                this.imageCache.rename(this.selectedName, newName);
            }
            // The list is rebuilt in every case and the entry equal to the stored name is
            // reselected. When none matches, the selection is lost, so the buttons that need one
            // are disabled.
            DefaultListModel dlm = (DefaultListModel) this.imageList.getModel();
            dlm.removeAllElements();
            String[] keys = this.imageCache.getNames();
            int idx = -1;
            for (int i = 0; i < keys.length; i++) {
                dlm.addElement(keys[i]);
                if (keys[i].equals(newName)) idx = i;
            }
            if (idx > -1) {
                imageList.setSelectedIndex(idx);
            } else {
                this.removeButton.setEnabled(false);
                if (this.groupMode) {
                    this.changeNameButton.setEnabled(false);
                }
            }
        }
    }

    // metoda aktualizująca pasek postępu
    void updateProgress(int progress, String message) {
        // This is called from the loading thread; the update is posted to the event thread.
        SwingUtilities.invokeLater(new ProgressUpdater(this, progress, message));
    }

    /**
     * Jeśli nazwa pliku graficznego jest za długa, ucina ją do 34 znaków.
     * @param name nazwa kandydująca do przycięcia
     * @return przycięta nazwa
     */
    String truncateName(String name) {
        // Example: a 40-character name keeps characters 0 to 33, and names of 34 characters or
        // fewer are returned unchanged. Names of loaded files are cut the same way.
        return (name.length() > 34) ? name.substring(0, 34) : name;
    }

	// metoda do ustawienia widoczności paska postępu
	void setProgressVisible(boolean b) {
		// Both components exist after construction; the check only guards against calls made
		// before that.
		if (this.progressBar != null && this.stopButton != null) {
			this.progressBar.setVisible(b);
			this.stopButton.setVisible(b);
		}
	}
	
	// metody do obsługi zmiennej synchronizacji działajacej z wątkami
	final synchronized boolean isLoading() {
		return this.loading;
	}	
	
    synchronized void setLoading(boolean loading) {
        this.loading = loading;
    }

}
