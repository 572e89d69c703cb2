package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.event.TableModelEvent;

/**
 * Edytor dokumentu zamówienia zewnętrznego.
 */
public class ExternalDeliveryEditor2 extends DeliveryVisualEditor
{
    
    DateTimePicker                  issueDatePicker;
    JPanel mainPanel;
    private JTextField shortNameField;
    private JTextField nipField;
    JTextArea supplierArea;
    JButton supplierButton;
    private JButton priceEditButton;
    
    /**
     * Contracts of the current item source, refreshed by refreshSupplierData. When this is null or
     * empty, addContractProducts falls back to the base method.
     */
    DocumentItem [] contracts;
    JComboBox productFilterBox;
    JCheckBox priceEditCheckBox;
    
    /**
     * Decides in createMenuButtons whether the inventory reader import button is offered.
     */
    private boolean hasInventoryImport = false;
    
    JPanel commentPanel;
    JTextField commentField = null;
    
    ExternalDeliveryEditor2(
        EditorHost bc, DocumentData data, DocumentParams params,
        DocumentView view, boolean autoSave, ActionBar actionBar, 
        DocumentState actionState, ButtonBar bar, String buttonsText[], 
        boolean showMenu, DocumentOptions options)
    {
        // The field initializer and the check below run only after the base constructor returns.
        // Anything the base constructor builds sees hasInventoryImport as false.
        super(
            bc, data, params, view, autoSave, actionBar, actionState, 
            false, true, true, bar, buttonsText, showMenu, options, false 
        );
        
        //
        // Sprawdzamy, czy dostępny jest import z inwentaryzatora
        hasInventoryImport = pl.com.galnolix.pcpos7.application.main.AppContext.getInventoryReaders().getAvailable().length > 0;
    }
    
    // -----------------------------------------------------------
    // P A N E L   N A G Ł O W K A   D O K U M E N T U
    // -----------------------------------------------------------
    
    /**
     * Tworzy panel nagłówka dla edytora dokumentu.
     * 
     * Panel nagłówka generowany jest na podstawie danych dostawcy przekazanych
     * w danych dokumentu.
     */
    @Override
    protected PanelProvider createHeaderPanel(boolean editable)
    {
        //
        // Utworzenie pola tekstowego z nazwą dostawcy oraz
        // adresem dostawcy
        //
        supplierArea = createTextArea();
        // The same three supplier fields are read again in refreshSupplierData after a supplier
        // change, so both places must stay in step.
        supplierArea.setText(getDocument().getSupplier().getNameAndAddress());
        supplierArea.setEditable(false);
        supplierArea.setFocusable(true);
        ComponentStyler.style(supplierArea);
        
        //
        // Utworzenie pola tesktowego z nazwą skróconą dostawcy
        //
        shortNameField = createTextField(200);
        shortNameField.setText(getDocument().getSupplier().getShortName());
        shortNameField.setEditable(false);
        shortNameField.setFocusable(false);
        
        //
        // Utworzenie przycisku, poprzez który wybrany zostanie dostawca
        //
        supplierButton = new JButton("...");
        supplierButton.addActionListener(new SupplierButtonListener2(this));
        // The button is one and a half component heights wide, for example 30 px when
        // componentHeight is 20.
        supplierButton.setPreferredSize(new Dimension(componentHeight * 3 / 2, componentHeight));        
        supplierButton.setFocusable(true);
        ComponentStyler.style(supplierButton);
        
        JScrollPane jScrollPane = new JScrollPane(supplierArea);
        jScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // Vertical scrolling is disabled, so a long name and address scrolls only sideways inside
        // the fixed height below.
        jScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);        
        jScrollPane.setPreferredSize(new Dimension(200, componentHeight + 15));
        jScrollPane.setFocusable(true);
        
        JPanel p0 = new JPanel(new SpringLayout());
        p0.add(jScrollPane);
        p0.add(supplierButton);
        SpringLayoutUtils.makeCompactGrid(p0, 1, 2, 1, 1, 1, 1);
        
        //
        // Tworzymy komponenty służące do generowania dowolnego
        // numeru dokumentu
        //
        JTextField jTextField = createTextField(200);
        JLabel numerLabel = new JLabel(Translations.getBundle().getString("ADeliveryVisualEditor.Numer_dokumentu") + ": ");
        JButton jButton = new JButton("...");
        jButton.setPreferredSize(new Dimension(componentHeight * 3 / 2, componentHeight));
        jButton.setFocusable(false);
        
        // Jeśli dokument nie ma własnej numeracji, ukrywamy te komponenty
        if(!getDocument().isCustomNumbering()) {
            jButton.setVisible(false);
            jTextField.setVisible(false);
            numerLabel.setVisible(false);
        }
        
        jButton.addActionListener(new DocumentNumberButtonListener(
            this, jTextField
        ));
        
        JPanel p01 = new JPanel(new SpringLayout());
        p01.add(jTextField);
        p01.add(jButton);
        SpringLayoutUtils.makeCompactGrid(p01, 1, 2, 1, 1, 1, 1);        
        
        // Tworzymy etykietę dla dostawcy
        JLabel supplierLabel = new JLabel(Translations.getBundle().getString("TVEExternalDelivery.Dostawca") + ": ");
        
        // Teraz etykieta z NIP'em dostawcy
        JLabel nipLabel = new JLabel(Translations.getBundle().getString("TVEExternalDelivery.NIP") + ":");
        nipField = createTextField(5);
        nipField.setText(getDocument().getSupplier().getTaxId());
        nipField.setEditable(false);
        nipField.setFocusable(false);
        
        //
        // Nasłuchujemy klawiszy w polu z danymi dostawcy
        supplierArea.addKeyListener(new SupplierAreaKeyListener(
            this
        ));
        
        //
        // Utworzenie filtra dla wyświetlanych produktów
        String items [] = new String [] {
            Translations.getBundle().getString("TVEZamowienieZewnetrzne.Tylko_z_kontraktow"),
            Translations.getBundle().getString("TVEZamowienieZewnetrzne.Wszystkie")
        };
        productFilterBox = new JComboBox<>(items);
        productFilterBox.addActionListener(new ProductFilterListener(
            this
        ));
        
        //
        // Utworzenie pola wyboru, które pozwoli na edycje cen na dokumencie
        priceEditCheckBox = new JCheckBox();
        priceEditCheckBox.addActionListener(new PriceEditCheckBoxListener(
            this
        ));
        priceEditButton = new JButton("...");
        priceEditButton.addActionListener(new PriceEditButtonListener(
            this
        ));
        
        // -----------------------------------------------------------
        // Tworzymy teraz panel z danymi dostawcy
        // -----------------------------------------------------------
        
        //
        // Tworzymy panel, na który umieścimy nasze etykiety
        //
        JPanel supLabPanel = new JPanel(new SpringLayout());
        supLabPanel.add(supplierLabel);
        supLabPanel.add(p0);
        supLabPanel.add(nipLabel);
        //
        // Tworzymy panel, na którym znajdować będzie się nip 
        // dostawcy i jego nazwa skrócona
        //
        JPanel p1 = new JPanel(new SpringLayout());
        //
        // Dodajemy do panelu elementy
        //
        p1.add(nipField);
        JLabel lab1 = new JLabel(Translations.getBundle().getString("ADeliveryVisualEditor.Nazwa_skrocona"));
        //
        // Ustawiamy ramkę etykiety
        //
        lab1.setBorder(BorderFactory.createEmptyBorder(0, 7, 0, 5));
        p1.add(lab1);
        p1.add(shortNameField);
        SpringLayoutUtils.makeCompactGrid(p1, 1, 3, 1, 1, 1, 1);
        //
        // Dodajemy panel z NIP'em i nazwą skróconą dostawcy
        //
        supLabPanel.add(nipLabel);
        supLabPanel.add(p1);
        
        // The filter and price-edit controls are only placed when the document is editable and not
        // awaiting acceptance. In every other case they still exist with their defaults: the
        // filter on the first item (contract products only) and the checkbox unchecked. Those
        // defaults still drive isEditableColumn and addContractProducts.
        if(editable && !document.isAwaitingAcceptance()) {
            //
            // Filtr produktów i edycja cen dostępne są tylko
            // dla edytowalnego dokumentu
            //
            JPanel carPanel = new JPanel(new SpringLayout());
            //
            // Tworzymy panel z filtrem produktów
            JPanel contractPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
            contractPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(), BorderFactory.createEmptyBorder()));
            productFilterBox.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(), BorderFactory.createEmptyBorder()));
            contractPanel.add(productFilterBox);
            carPanel.add(contractPanel);
            //
            // Umieszczamy na naszym głównym panelu nagłówek
            //
            supLabPanel.add(new JLabel(Translations.getBundle().getString("TVEExternalDelivery.Pokaz_produkty") + ":"));
            //
            // Tworzymy teraz panel dla edycji cen
            JPanel embeddedPanel = new JPanel(new SpringLayout());
            embeddedPanel.add(priceEditCheckBox);
            embeddedPanel.add(priceEditButton);
            SpringLayoutUtils.makeCompactGrid(embeddedPanel, 1, 2, 1, 1, 1, 1);
            //
            // Dodajemy do naszego panelu
            carPanel.add(
                new JLabel(
                    Translations.getBundle().getString("TVEExternalDelivery.Czy_mozna_edytowac_cene") + ":"
                )
            );
            carPanel.add(embeddedPanel);
            // One row holding the filter, the price-edit label and the checkbox with its button,
            // so the column count equals the child count: 3.
            SpringLayoutUtils.makeCompactGrid(carPanel, 1, carPanel.getComponentCount(), 1, 1, 1, 1);
            //
            // Dodajemy efektywnie do naszego panelu z nagłówkiem
            // filtr produktów i przyciski do edycji cen
            //
            supLabPanel.add(carPanel);
        }
        
        //
        // Umieszczamy na naszym głównym panelu etykietę służącą do 
        // ustawienia numeru dokuemntu
        if(getDocument().isCustomNumbering()) {
            // supLabPanel must get its children in label/component pairs. The grid is built with
            // componentCount / 2 rows of 2 columns, so an odd count leaves the last child out. For
            // example, 4 base children plus 2 for the filter plus 2 for numbering gives 8
            // children, which makes 4 rows.
            supLabPanel.add(numerLabel);
            supLabPanel.add(p01);
        }
        
        //
        // Mamy już naszego głównego panela i umieszczamy na nim wiele
        // komponentów. Tworzymy więc pierwotne marginesy
        SpringLayoutUtils.makeCompactGrid(supLabPanel, supLabPanel.getComponentCount() / 2, 2, 10, 5, 10, 10);
        
        //
        // Tworzymy etykietę, która powstanie na naszym panelu
        JLabel issueDatePanel = new JLabel(Translations.getBundle().getString("TVEExternalDelivery.Data_wystawienia") + ": ");
        issueDatePicker = new DateTimePicker(dialogHost);
        issueDatePicker.setType(DisplayMode.Date);
        //
        // Rejestrujemy przycisk edytora daty
        addFocusComponent(issueDatePicker.getIconButton());
        //
        // Ustawiamy ramkę pola tekstowego daty
        //
        ((JSpinner.DefaultEditor)issueDatePicker.getSpinner().getEditor()).getTextField().setBorder(BorderFactory.createCompoundBorder(null, BorderFactory.createLineBorder(Color.white, 2)));
        ComponentStyler.style(((JSpinner.DefaultEditor)issueDatePicker.getSpinner().getEditor()).getTextField());
        //
        // Ustawiamy na początek datę wystawienia dokumentu
        //
        issueDatePicker.setDate(getDocument().getIssueDate());
        //
        // Tworzymy nasłuchiwacza zmian na naszym polu tekstowym
        ((JSpinner.DefaultEditor)issueDatePicker.getSpinner().getEditor()).getTextField().addKeyListener(new IssueDateKeyListener(
            this
        ));
        //
        // Ustalamy jakie zachowanie ma wystąpić, jeśli zmienimy
        // element na naszym edytorze
        //
        issueDatePicker.getSpinner().addChangeListener(new IssueDateChangeListener(
            this
        ));
        //
        // Rejestrujemy klawisze dla przycisku wyboru dostawcy
        //
        keyHandler.register(supplierButton);     
        //
        // Budujemy teraz panel posiłkowy, na którym pojawi się 
        // edytor daty wystawienia 
        JPanel issuePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 5));
        //
        // Budujemy edytor, który pozwoli na ustalenie szczegółów daty wystawienia
        issuePanel.add(issueDatePanel);
        issuePanel.add(issueDatePicker);             
        //
        // Enkapsułujemy to na głównym panelu
        //
        mainPanel = new JPanel(new SpringLayout());
        mainPanel.add(issuePanel);
        mainPanel.add(supLabPanel);
        // A single column with the issue date row above the supplier grid.
        SpringLayoutUtils.makeCompactGrid(mainPanel, mainPanel.getComponentCount(), 1, 0, 0, 0, 0);
        
        //
        // Jeśli dokument nie jest edytowalny, 
        // wyłączamy dane komponenty
        //
        if(!editable) {
            // priceEditButton and productFilterBox are not disabled here. When the editor is not
            // editable, they are never placed on the panel.
            supplierButton.setEnabled(false);
            issueDatePicker.getSpinner().setEnabled(false);
            issueDatePicker.getIconButton().setEnabled(false);
            supplierArea.setEditable(false);
            supplierArea.setFocusable(false);
        }
        //
        // Umieszczamy dla poszczególnych komponentów zestaw startowy
        // klawiszy
        //
        keyHandler.register(supplierArea);  
        // Registered after the disabling above, so these fields get key handling even when the
        // editor is read-only.
        keyHandler.register(((JSpinner.DefaultEditor)issueDatePicker.getSpinner().getEditor()).getTextField());
        //
        // Tworzymy metodę, która zostanie uruchomiona w momencie, kiedy panel zostanie utworzony
        // i wszystkie elementy znajdą się na nim
        //
        return new HeaderPanelProvider(
            this
        );
    }

    /**
     * Dokument nie zawiera żadnego komponentu północnego.
     * 
     * @return Null
     */
    @Override
    public Component getNorthComponent()
    {
        // This editor has no north component.
        return null;
    }
    
    @Override
    public Component getSouthComponent()
    {
        // This editor has no south component.
        return null;
    }        

    /** Accepts the saved order: it is confirmed (status 2) and waits no more. */
    @Override
    void acceptSaved() throws DocumentException {
        getDocument().setStatus(2);
        getDocument().setPending(false);
        saveDocument();
    }
    
    /**
     * Nie pozwala na zmianę stanu edytowalonści.
     * @param flag 
     */
    @Override
    public void setEditableState(boolean flag) { }
    
    /**
     * Określa, czy dana kolumna wiersza dokumentu może być edytowana.
     * @param x
     * @return 
     */
    @Override
    protected boolean isEditableColumn(
        int x, ColumnType type
    )
    {
        // Rows whose product belongs to the document's item source follow a stricter rule.
        // Quantity is always editable. The purchase price follows priceEditAllowed. The net price
        // follows priceEditAllowed only while the price-edit checkbox is ticked. Every other
        // column of such a row is read-only. For other rows the checkbox has no effect.
        try {
            //
            // Sprawdzamy, czy dana pozycji dokumentu pochodzi z zewnętrgzengo źródła. W takiej sytuacji wyłączamy
            // komórki edycyje
            //
            ItemSource source = document.getItemSource();
            if(source != null && source.containsProduct(document.getItems().getEntry(x).getProductKey())) {
                //
                // Sprawdzamy, czy mamy zezwolenie na to, by edytować ceny
                //
                if(priceEditCheckBox.isSelected())
                    switch(type) {
                        //
                        // Włączamy komórki ilości
                        case PRODUCTCOUNT:
                            return true;
                        //
                        // Dla komórki cen możemy zezwolić na modyfikację cen zakupu
                        // lub cen przedaży
                        case PRICENETTOPURCHASE:
                        // Falls through to the same result as the purchase price column.
                        case PRICENETTO:
                            return (priceEditAllowed);                        
                    }
                else
                    switch(type) {
                        //
                        // Włączamy komórki ilości
                        case PRODUCTCOUNT:
                            return true;
                        //
                        // Dla komórki cen możemy zezwolić na modyfikację cen zakupu
                        case PRICENETTOPURCHASE:
                            // With the checkbox unticked, the net price column of such a row gets
                            // no case, so it is read-only.
                            return (priceEditAllowed);                                                
                    }
                //
                // Pozostałe komórki nie są edytowalne
                return false;
            }
            
            //
            // Mamy prawo edytować 
            switch(type) {
                //
                // Zezwalamy na edycję ilości
                case PRODUCTCOUNT:
                    return (true);
                //
                // Mamy prawo by edytować cenę netto lub cenę zakupu, w zależności od tego, co poliyyka edycji dopuszcza
                case PRICENETTOPURCHASE:
                case PRICENETTO:
                    return (priceEditAllowed);
                //
                // Niemożliwa jest edycja
                default:
                    return false;
            }            
        } catch(DocumentException e) {
            // If the row's data cannot be read, every column of that row is reported as editable,
            // whatever its type.
            e.printStackTrace();
            //
            // Zezwalamy na edycję
            return true;
        }
    }
    /**
     * Zwraca nazwę dokumentu.
     */
    @Override
    protected String getDocumentTypeName()
    {
        return "OrderExternal";
    }

    /**
     * Metoda odświeża pole daty wystawienia.
     */
    @Override
    protected void refreshDate()
    {
        // Overwrites any unsaved change in the picker with the date stored in the document.
        issueDatePicker.setDate(getDocument().getIssueDate());
    }
    
    @Override
    CellEditor getCellEditor(ColumnType type)
    {
        // No custom cell editor is supplied for any column type.
        return null;
    }
    
    /**
     * Metoda pozwala na pobranie komponentu, na którym znajduje
     * się data wystawienia.
     * @return 
     */
    @Override
    protected Component getDateEditorField()
    {
        // This is the same spinner text field that gets the key listener and the keyHandler
        // registration in createHeaderPanel.
        return ((JSpinner.DefaultEditor)issueDatePicker.getSpinner().getEditor()).getTextField();
    }
    
    /**
     * Rejestrujemy akcje przycisków.
     */
    @Override
    protected void registerButtonActions(ActionBar actionBar)
    {
        // These names must match the command names passed to bar.bind and addButton in
        // createMenuButtons. validateBeforeSave also looks up "AddDocComment" by name.
        actionBar.registerAction(
            "Zapis", new SaveAction(
                this
            )
        );
        actionBar.registerAction(
            "Akceptuj", new AcceptAction(
                this
            )
        );
        actionBar.registerAction(
            "Anuluj", new CancelCallback(
                this
            )
        );
        actionBar.registerAction(
            "DataWystawienia", new ExternalOrderIssueDateAction(
                this
            )
        );
        actionBar.registerAction(
            "Wydruk", new PrintAction(
                this
            )
        );
        actionBar.registerAction(
            "Zamknij", new CloseAction(
                this
            )
        );
        actionBar.registerAction(
            "UsunPozycje", new RemoveItemAction(
                this
            )
        );
        actionBar.registerAction(
            "ImportFromInwentaryzator", new ImportFromInventoryReaderAction(
                this
            )
        );
        actionBar.registerAction(
            "ImportFromInventoryFile", new ImportFromInventoryFileAction(
                this
            )
        );
        actionBar.registerAction(
            "GenerateOrder", new GenerateOrderAction(
                this
            )
        );
        actionBar.registerAction(
            "EdiExport", new EdiExportAction(
                this
            )
        );
        actionBar.registerAction(
            "AddDocComment", new AddDocCommentAction(
                this
            )
        );
        actionBar.registerAction(
            "Sortuj", new SortAction(
                this
            )
        );
        actionBar.registerAction(
            "GenerateOrderBasedOrder", new GenerateOrderBasedOrderAction(
                this
            )
        );
        actionBar.registerAction(
            "ImportFromOtherOrder", new ImportFromOtherOrderAction(
                this
            )
        );
        actionBar.registerAction(
            "AddProductFromPanel", new AddProductFromPanelAction(
                this
            )
        );
    }

    /**
     * Wyświetla listę dostawców, odświeża dane wybranego dostawcy
     * oraz ponownie rozpatruje jego kontrakty.
     */
    void refreshSupplierData() {
        //
        // Ustawiamy, by komponenty pozwalające na zmianę istniały
        //
        productFilterBox.setEnabled(true);
        // The controls are enabled again first, so a supplier that has contract prices undoes the
        // disabling left by an earlier supplier that had none. The supplier list gets the
        // document's current supplier, and the text fields are re-read from the document after
        // showPanel returns.
        priceEditCheckBox.setEnabled(true);
        priceEditButton.setEnabled(true);
        //
        // Tworzymy filtr, który to spowoduje ustalenie kryteriów wyboru dostawcy
        ListFilter listFilter = SupplierFilters.create(
            Settings.getInstance().getSupplierListFilter(),
            true, false, true, false, true, true, pl.com.galnolix.pcpos7.application.main.AppContext.getCurrentContext()
        );
        //
        // Tworzymy formatkę z listą dostawców
        ConfigPanel formatka = SupplierListFactory.getInstance().createList(
            dialogHost, getDocument().getSupplier(),
            Translations.getBundle().getString("TVEZamowienieZewnetrzne.Lista_dostawcow"),
            listFilter,
            ListSettings.getDefault()
        );            
        dialogHost.showPanel(formatka, true);
        //
        // Ustawiamy komponenty tekstowe danymi wybranego dostawcy
        supplierArea.setText(getDocument().getSupplier().getNameAndAddress());
        nipField.setText(getDocument().getSupplier().getTaxId());
        shortNameField.setText(getDocument().getSupplier().getShortName());
        //
        // Rozpatrujemy ponownie wybrane kontrakty
        //
        ItemSource source = getDocument().getItemSource();
        // When the document has no item source, contracts keeps its previous value and is not
        // cleared. A load failure sets it to null.
        if(source != null)
            try {
                contracts = source.getContracts();
            } catch(DocumentException ex) {
                ex.printStackTrace();
                contracts = null;
            }
        //
        // Sprawdzamy, czy mamy kontrakty, czy nie
        if(getDocument().applyContracts(contracts != null && contracts.length > 0)) {
            dialogHost.showMessage(
                Translations.getBundle().getString("TVEZamowienieZewnetrzne.Zmienione_zostaly_ceny_na_dokumencie"),
                Translations.getBundle().getString("TVEZamowienieZewnetrzne.Ceny_i_towary_na_dokumencie_zostaly_zmienione_by_spelnialy_warunki_kontraktow")
            );
            tableModel.reload();
            tableModel.fireChanged(new TableModelEvent(tableModel, 0, tableModel.getRowCount() - 1, -1, TableModelEvent.INSERT));
        }
        
        try {
            // Contract prices are loaded for today's date and only when a contractor is set. A
            // load failure is only printed.
            if(document.getContractor() != null)
                contractPrices.load(document.getContractor().getId(), CalendarDates.today());
        }
        catch(DocumentListException listException) {
            listException.printStackTrace();
        }
        
        //
        // Jeśli dostawca nie ma produktów na kontraktach
        if(document.getContractor() != null && contractPrices.getCount() == 0) {
            //
            // Ustawiamy, by widoczne były wszystkie produkty
            productFilterBox.setEnabled(false);
            // A contractor with no contract prices forces the filter to all products (index 1) and
            // locks it there, and price editing is switched off. Without a contractor the controls
            // stay enabled, as set at the top of this method.
            productFilterBox.setSelectedIndex(1);
            //
            // Ustawiamy, że edycja cen nie będzie możliwa
            priceEditCheckBox.setEnabled(false);                
            priceEditButton.setEnabled(false);                            
        }
    }
    
    /**
     * Pozwala na dodanie produktów z kontraktów bieżącego dostawcy.
     * @param revision
     * @return 
     */
    @Override
    protected int addContractProducts(Integer revision)
    {
        // Jeśli nie ma kontraktów dla bieżącego dostawcy, po prostu
        // wracamy do bazowej metody służącej do dodawania produktów z kontraktów
        if((contracts == null || contracts.length == 0) || productFilterBox.getSelectedIndex() == 1)
            return(super.addContractProducts(null));

        //
        // Akcje formularza wyboru kontraktów
        //
        ContractSelectionAction action = new ContractSelectionAction(
            this, contracts
        );
        // Reaching here means contracts exist and the filter is on contract products only.
        // Otherwise the base method was called with a null revision, whatever argument was passed
        // in.
        ContractSelectionCancelAction cancelAction = new ContractSelectionCancelAction(
            this
        );
        //
        // Zapamiętujemy liczbę pozycji przed dodaniem produktów
        //
        int mark = document.getItems().size();
        //
        // Wybieramy nasze kontrakty
        ConfigPanel panel = ComponentStyler.createContractPanel(
            action, cancelAction, dialogHost, true
        );            
        //
        // Uruchamiamy formularz z Selektorem kontraktów
        dialogHost.showPanel(panel, true);
        //
        // Ustalamy ceny produktów dodanych do listy
        //
        // Only the rows added while the contract panel was open, from mark onward, get
        // contract prices, and only when a contractor is set. The return value is the index of the
        // first added row, or -1 when nothing was added. For example, 3 rows before and 2 after
        // selection returns 3.
        if(document.getContractor() != null)
                for(int i = mark; i < document.getItems().size(); i++) {
                    DocumentRow dRow = document.getItems().getRow(i);
                    //
                    // Pobieramy pozycję z dokumentu
                    int item = dRow.getProductRef().getProduct().getId();
                    //
                    // Ustawiamy nową wartośc dla pola z ceną
                    dRow.setPrice(
                        contractPrices.getPrice(
                            item
                        )
                    );
                    dRow.setModified(true);
                }
        //
        // Zwracamy pozycję dokumentu, od którego zaczęło się dodawanie pozycji
        //
        if(mark < document.getItems().size())
            return(mark);
        //
        // Zwracamy wartość, która mówi, że na dokumencie nie
        // przybyło żadnych pozycji
        else
            return(-1);
    }
    
    /**
     * Pozwala na dodanie produktu do dokumentu.
     */
    @Override
    protected void addProductRow(String entry, Amount quantity)
        throws Exception
    {
        // The selection is moved to the first editable column of the last row before the product
        // is added. The filter set to all products (index 1) is passed on to addProduct as a flag.
        finishEditing();
        //
        // Pobieramy wiersz na ostatniej pozycji dokumentu
        //
        int row = tablePanel.getTable().getRowCount() - 1;
        //
        // Przenosimy aktywne zaznaczenie do komórki ostatniej linii w dokumencie
        tablePanel.getTable().changeSelection(row, getEditableColumns(0, row, true)[0], false, false);
        //
        // Dodajemy nowy produkt
        //
        addProduct(entry, quantity, true, 0, productFilterBox.getSelectedIndex() == 1, true, false);
    }
    
    /**
     * Wybrany przez nas komentarz do dokumentu.
     */
    @Override
    protected PanelProvider createCommentPanel(boolean editable)
    {
        //
        // Tworzymy panel, na którym pojawi się opis dla komentarza
        // i samym komentarzem
        //
        commentField = createPlainTextField(100);
        // The field is read-only. saveDocument stores the text from commentHolder, not from this
        // field.
        commentField.setEditable(false);
        commentField.setText(document.getComment());
        commentPanel = new JPanel(new SpringLayout());
        commentPanel.add(createLabel(Translations.getBundle().getString("TVEZamowienieZewnetrzne.Komentarz") + ":"));
        commentPanel.add(commentField);
        //
        // Ustawiamy marginesy elementów
        //
        SpringLayoutUtils.makeCompactGrid(commentPanel, 1, 2, 5, 5, 5, 5);
        //
        // Metoda, która zostanie wykonana w momencie, kiedy nasz panel zostanie 
        // wyświetlony
        //
        return new CommentPanelProvider(
            this
        );
    }

    /**
     * Data wystawienia zamówienia zostanie zaczerpnięta z edytora daty
     * a nie z obiektu dokumentu
     */
    @Override
    public CalendarDate getIssueDate()
    {
        // This returns the picker's value. validateBeforeSave checks the document's stored date,
        // which changes only through applyIssueDate.
        return issueDatePicker.getDate();
    }
    
    /**
     * Przepisuje wartość daty wystawienia zaczerpniętą z interaktywnego
     * komponentu daty do dokumentu.
     */
    @Override
    protected void applyIssueDate()
    {
        //
        // Ustawiamy datę z edytora
        getDocument().setIssueDate(issueDatePicker.getDate());
    }
    
    /**
     * Sprawdza, czy można zapisać dokument.
     */
    @Override
    protected boolean validateBeforeSave()
        throws DocumentException
    {
        //
        // Sprawdzamy warunki klasy bazowej
        if(!super.validateBeforeSave())
            return false;
        //
        // Sprawdzamy, czy dla danej faktury data wystawienia
        // czy nie jest wcześniejsza niż data końca okresu zamkniętego.
        // Jeśli tak, blokujemy zapis 
        //
        if(getDocument().getIssueDate().compareTo(getClosedPeriodEnd()) < 0) {
            // The comparison is strict: an issue date equal to the end of the closed period is
            // accepted.
            dialogHost.showWarning(
                Translations.getBundle().getString("ADeliveryVisualEditor.Zla_data_wystawienia"),
                Translations.getBundle().getString("ADeliveryVisualEditor.Data_wystawienia_nie_moze_byc_wczesniejsza_od_konca_okresu_zamknietego")
            );
            return false;
        }
        //
        // Sprawdzamy dostępność notatki do zamówienia
        //
        if(commentRequired && commentHolder.getText().length() == 0) {
            //
            // Uruchamiamy naszą akcję dla dodania komentarza do dokumentu
            actionButtons.getButton("AddDocComment").doClick();
            //
            // Jeśli braku wciąż komentarza, zgłaszamy błąd
            if(commentHolder.getText().length() == 0) {
                // Reached only when a comment is required, the AddDocComment button was clicked
                // from code, and commentHolder is still empty afterwards.
                dialogHost.showMessage(
                    Translations.getBundle().getString("TVEZamowienieZewnetrzne.Blad"),
                    Translations.getBundle().getString("TVEZamowienieZewnetrzne.Komentarz_do_dokumentu_musi_byc_wybrany")
                );
                return false;
            }
        }
        //
        // Wyświetlamy okno dialogowe, które umożliwi nam wybór akcji
        // zapisu dokumentu
        //
        if(dialogHost.askQuestion(
                    Translations.getBundle().getString("TVEDeliveryElementsFactory.Zapis_dokumentu"),
                    Translations.getBundle().getString("TVEDeliveryElementsFactory.Czy_na_pewno_chcesz_zapisac_dokument")
                ) == Answer.NO)
            return false;
        
        // Any answer other than NO to the confirmation allows the save.
        return(true);
    }
    
    /**
     * Zapisuje stan formularza.
     * @throws DocumentException 
     */
    @Override
    protected void saveDocument()
        throws DocumentException
    {
        //
        // Ustawiamy dla komentarza wartość
        //
        document.setComment(commentHolder.getText());
        //
        // Zapisujemy dokument
        super.saveDocument();
    }
    
    /**
     * Metoda mówi, czy edycja jest dozwolona.
     */
    @Override
    protected boolean isEditAllowed()
    {
        return editable;
    }
    
    /**
     * Dokument nie przewiduje wyciągnięcia akcji numeru dokumentu.
     * 
     * @return 
     */
    @Override
    protected boolean isDocumentNumbered()
    {
        // This editor reports itself as not numbered. Custom numbering is handled by the header's
        // number field instead.
        return(false);
    }
    
    /**
     * Metoda tworzy przyciski właściwe dla tego edytora dokumentu.
     */
    @Override
    protected void createMenuButtons(ActionBar panel, boolean blEditable, ButtonBar bar, boolean showMenu) {
        // The bar is cleared first so that rebuilding the menu does not leave earlier key bindings
        // behind. The cancel key is bound to "Anuluj" when editable and to "Zamknij" when
        // read-only. The generate key is bound to "GenerateOrder" or "GenerateOrderBasedOrder"
        // depending on the mode. Only one of each pair is bound at a time.
        bar.clear();
        
	pl.com.galnolix.keyboard.KeyShortcut key1 = null;
        
        String tekst = null;
        
        pl.com.galnolix.keyboard.KeyShortcut key2 = null;
        
        //
        // Jeśli dokument oznaczony jako otwarty, uruchamiamy go w trybie zapisowym
        if(blEditable) {
            if(showMenu) {
                // Tworzymy niezbędne opcje
                panel.addButton("Menu", pl.com.galnolix.pcpos7.application.main.ButtonIcons.MENU, "pierwsza", "Menu", "TenDokument");
            }
            
            // Najpierw interaktywny zapis dokumentu            
            key1 = getSaveKey();
            //
            // Tworzymy teraz tekst
            tekst = showShortcuts() ? key1.getName() + " " : "";
            tekst += Translations.getBundle().getString("TVEExternalDelivery.Zapis");
            //
            // Zapis dokumentu, jeśli dokument nie oczekuje na akceptację
            if(!document.isAwaitingAcceptance()) {
                // While the document awaits acceptance, the same save key and button label run
                // "Akceptuj" instead. Changing the issue date, removing rows, importing and
                // generating are then not offered.
                bar.bind(key1, "Zapis");
                
                panel.addButton(tekst, pl.com.galnolix.pcpos7.application.main.ButtonIcons.SAVE, "Zapis", 
                                        Translations.getBundle().getString("TVEExternalDelivery.Zapis"), "TenDokument");
                
            }
        
        
            // -------------------------------------------------
            // W przeciwnym razie dodajemy akcję akceptacji
            // -------------------------------------------------
            else {
                bar.bind(key1, "Akceptuj");
                
                panel.addButton(tekst, pl.com.galnolix.pcpos7.application.main.ButtonIcons.SAVE, "Akceptuj", 
                                        Translations.getBundle().getString("TVEExternalDelivery.Zapis"), "TenDokument");
                
            }
            
            // Następnie metoda anulowania akcji
            key1 = getCancelKey();                
            bar.bind(key1, "Anuluj");
            
            tekst = showShortcuts() ? key1.getName() + " " : "";

            panel.addButton(tekst + Translations.getBundle().getString("TVEExternalDelivery.Anuluj"), pl.com.galnolix.pcpos7.application.main.ButtonIcons.CANCEL, "Anuluj", 
                                    Translations.getBundle().getString("TVEExternalDelivery.Anuluj"), "TenDokument");
            
            //
            // Zmiana daty wystawienia tylko, jeśli dokument nie oczekuje na akceptację
            //
            if(!document.isAwaitingAcceptance()) {
                // Teraz zmiana daty
                key1 = getIssueDateKey();
                bar.bind(key1, "DataWystawienia");
                //
                // Ustawiamy tekst
                tekst = showShortcuts() ? key1.getName() + " " : "";
                panel.addButton(tekst + Translations.getBundle().getString("TVEExternalDelivery.Data_Wystawienia"), pl.com.galnolix.pcpos7.application.main.ButtonIcons.ISSUE_DATE, "DataWystawienia", 
                                        Translations.getBundle().getString("TVEExternalDelivery.Data_Wystawienia"), "TenDokument");
            }
            
            
            // Następnie wybór i dodanie produktu z panelu
            key1 = getPanelKey();                
            bar.bind(key1, "AddProductFromPanel");
            
            tekst = showShortcuts() ? key1.getName() + " " : "";

            panel.addButton(tekst + "Wybierz z paneli", pl.com.galnolix.pcpos7.application.main.ButtonIcons.ADD_FROM_PANEL, "AddProductFromPanel", 
                                    "Panel", "TenDokument");
            
            
            //
            // Usuwanie i import pozycji tylko, jeśli dokument nie oczekuje na akceptację
            //
            if(!document.isAwaitingAcceptance()) {
                // Następnie metoda usunięcia pozycji
                key1 = getRemoveKey();                
                bar.bind(key1, "UsunPozycje");
                
                tekst = showShortcuts() ? key1.getName() + " " : "";

                panel.addButton(tekst + Translations.getBundle().getString("TVEExternalDelivery.Usun_pozycje"), pl.com.galnolix.pcpos7.application.main.ButtonIcons.REMOVE, "UsunPozycje", 
                                        Translations.getBundle().getString("TVEExternalDelivery.Usun_pozycje"), "TenDokument");

                //
                // Tworzymy przycisk, który pozwoli na
                // import z inwentaryzatora
                //
                if(hasInventoryImport) {
                    // Offered only when inventory readers were available when the editor was
                    // constructed.
                    key1 = getInventoryReaderKey();                
                    bar.bind(key1, "ImportFromInwentaryzator");

                    tekst = showShortcuts() ? key1.getName() + " " : "";

                    panel.addButton(tekst + Translations.getBundle().getString("TVEExternalDelivery.Import_z_inwentaryzatora"), ImportIcons.IMPORT, "ImportFromInwentaryzator", 
                                            Translations.getBundle().getString("TVEExternalDelivery.Import_z_inwentaryzatora"), "TenDokument");                
                }

                // -----------------------------------------------------------
                // Tworzymy przycisk, który pozwoli wprowadzić zawartość
                // z pliku
                // -----------------------------------------------------------
                key1 = getInventoryFileKey();                
                bar.bind(key1, "ImportFromInventoryFile");

                tekst = showShortcuts() ? key1.getName() + " " : "";

                panel.addButton(tekst + Translations.getBundle().getString("TVEReclamation.Import_z_pliku_inwentaryzatora"), ImportIcons.IMPORT, "ImportFromInventoryFile", 
                                        Translations.getBundle().getString("TVEReclamation.Import_z_pliku_inwentaryzatora"), "TenDokument");                

                // Teraz import z innego zamówienia
                key1 = getOtherOrderKey();                
                bar.bind(key1, "ImportFromOtherOrder");
                //
                // Przypisujemy dokumentowi skrót
                //
                tekst = showShortcuts() ? key1.getName() + " " : "";

                panel.addButton(tekst + "Importuj z innego zamówienia", pl.com.galnolix.pcpos7.application.main.ButtonIcons.IMPORT_ORDER, "ImportFromOtherOrder", 
                                        "Importuj z innego zamówienia", "TenDokument");

                // Generowanie zamówienia
                key1 = getGenerateOrderKey();                
                bar.bind(key1, "GenerateOrder");
                tekst = showShortcuts() ? key1.getName() + " " : "";

                panel.addButton(tekst + Translations.getBundle().getString("TVEZamowienieZewnetrzne.Generuj_Zamowienie"), pl.com.galnolix.pcpos7.application.main.ButtonIcons.GENERATE_ORDER, "GenerateOrder", 
                                        Translations.getBundle().getString("TVEZamowienieZewnetrzne.Generuj_Zamowienie"), "TenDokument");
            }
            
            
            // -----------------------------------------------------------
            // D O D A J   K O M E N T A R Z   D O   Z A M Ó W I E N I A
            // -----------------------------------------------------------
            key1 = getCommentKey();                
            bar.bind(key1, "AddDocComment");
            
            tekst = showShortcuts() ? key1.getName() + " " : "";

            panel.addButton(tekst + Translations.getBundle().getString("TVEExternalDelivery.Komentarz"), pl.com.galnolix.pcpos7.application.main.ButtonIcons.COMMENT, "AddDocComment", 
                                    Translations.getBundle().getString("TVEExternalDelivery.Mozliwosc_dodania_komentarza_do_dokumentu"), "TenDokument");


            key1 = getSortKey();                
            bar.bind(key1, "Sortuj");
            
            tekst = showShortcuts() ? key1.getName() + " " : "";

            panel.addButton(tekst + Translations.getBundle().getString("TVEInventory.Sortuj"), pl.com.galnolix.pcpos7.application.main.ButtonIcons.COMMENT, "Sortuj", 
                                    Translations.getBundle().getString("TVEInventory.Sortuj"), "TenDokument");

        } 
        else {
            if(showMenu) {
                // Tworzymy niezbędne opcje
                panel.addButton("Menu", pl.com.galnolix.pcpos7.application.main.ButtonIcons.MENU, "pierwsza", "Menu", "TenDokument");
            }
            // iSTNIEJE TEŻ AKCJA drukowania dokumentu
            key1 = getPrintKey();                
            bar.bind(key1, "Wydruk");
            
            tekst = showShortcuts() ? key1.getName() + " " : "";

            panel.addButton(tekst + Translations.getBundle().getString("TVEExternalDelivery.Wydruk_Dokumentu"), pl.com.galnolix.pcpos7.application.main.ButtonIcons.PRINT, "Wydruk", 
                                    Translations.getBundle().getString("TVEExternalDelivery.Wydruk_Dokumentu"), "TenDokument");
            
            if(ediEnabled) {
                // Jeśli dostępna jest wysyłka EDI, dodajemy akcję
                key1 = getEdiKey();                
                bar.bind(key1, "EdiExport");

                tekst = showShortcuts() ? key1.getName() + " " : "";

                panel.addButton(tekst + Translations.getBundle().getString("TVEExternalDelivery.Wysli_przez_EDI"), pl.com.galnolix.pcpos7.application.main.ButtonIcons.EDI_EXPORT, "EdiExport", 
                                        Translations.getBundle().getString("TVEExternalDelivery.Wyslij_przez_EDI"), "TenDokument");
            }
            
            // Generowanie nowego zamówienia na podstawie bieżącego
            key1 = getGenerateOrderKey();               
            bar.bind(key1, "GenerateOrderBasedOrder");
            
            tekst = showShortcuts() ? key1.getName() + " " : "";

            panel.addButton(tekst + "Generuj nowe zamówienie", pl.com.galnolix.pcpos7.application.main.ButtonIcons.COMMENT, "GenerateOrderBasedOrder", 
                                    "Generuj nowe zamówienie", "TenDokument");
            
            // Dodajemy również możliwość sortowania
            key1 = getSortKey();                
            bar.bind(key1, "Sortuj");
            
            tekst = showShortcuts() ? key1.getName() + " " : "";

            panel.addButton(tekst + Translations.getBundle().getString("TVEInventory.Sortuj"), pl.com.galnolix.pcpos7.application.main.ButtonIcons.COMMENT, "Sortuj", 
                                    Translations.getBundle().getString("TVEInventory.Sortuj"), "TenDokument");
            
            // W końcu całkowite zamknięcie dokumentu bez zmian
            key1 = getCancelKey();                
            bar.bind(key1, "Zamknij");
            
            tekst = showShortcuts() ? key1.getName() + " " : "";

            panel.addButton(tekst + Translations.getBundle().getString("TVEExternalDelivery.Zamknij"), pl.com.galnolix.pcpos7.application.main.ButtonIcons.CANCEL, "Zamknij", 
                                    Translations.getBundle().getString("TVEExternalDelivery.Zamknij"), "TenDokument");
        }
    }
}
