package unnamed;

/**
 * Transport order (customer's delivery data) of a receipt or invoice: the customer card read for
 * it, the customer it names, the card's percentage discount and the customer's points before the
 * transaction.
 */
public class TransportOrder implements ClientSearchContext {

    private boolean enabled = true;
    private String cardCode = "";
    private ClientInfo customer;
    private Amount discount = Amounts.ZERO;
    private Amount points = Amounts.ZERO;
    private boolean settled;

    /** Whether customer cards are taken for the document. */
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Takes the card of the given code for the customer it belongs to (null: a card of no known customer). */
    public void findCard(String code, ClientInfo owner) {
        this.cardCode = code == null ? "" : code;
        this.customer = owner;
    }

    /** Sets the card's percentage discount and the customer's points. */
    public void setTerms(Amount discount, Amount points) {
        this.discount = discount;
        this.points = points;
    }

    /** True while no card is read. */
    public boolean isEmpty() {
        return cardCode.isEmpty();
    }

    public String getCardCode() {
        return cardCode;
    }

    /** The customer of the card, null when the card names none. */
    public ClientInfo getCustomer() {
        return customer;
    }

    /** The price level of the card's customer; -1 when the card names none or the customer has none. */
    public int getPriceLevel() {
        return customer == null ? -1 : customer.getPriceLevel();
    }

    /** Names the card's customer on the receipt by the label typed for it; nothing without a customer. */
    public void setLabel(String label, String format) {
        if (customer != null)
            customer.setLabel(label, format);
    }

    /**
     * The customer of the card as the customer records read it (table Contractor); null when the
     * card names none or its record cannot be read.
     */
    public OfficeRecord getClient() {
        if (!(customer instanceof Contractor))
            return null;
        try {
            return new ContractorStore().find(KeyFactory.getInstance().key(((Contractor) customer).getId()));
        } catch (DataException2 e) {
            return null;
        }
    }

    /**
     * The card as the loyalty or fleet service that opened it sees it; while none did, a card of the
     * program's own customers (table Contractor), which tells no more than the order does.
     */
    private Device device = new Device() {
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /** The program's own card works in no device environment. */
        public void setEnvironment(Environment environment) {
        }
    };

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    /** The lines that the order's card gives the printout and the cashier; none without a card. */
    public PrintItem[] getItems() {
        return device instanceof CardProviderBase ? ((CardProviderBase) device).getActions() : new PrintItem[0];
    }

    /** The order was taken for delivery. */
    private boolean accepted;

    public void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }

    /** The name of the card's customer, null when the card names none. */
    public String getClientName() {
        return customer == null ? null : customer.getName();
    }

    public Amount getDiscount() {
        return discount;
    }

    public Amount getPoints() {
        return points;
    }

    /** True once the document that the order belongs to is paid. */
    public boolean isSettled() {
        return settled;
    }

    public void setSettled(boolean settled) {
        this.settled = settled;
    }

    /** Forgets the card: with card the code and customer, with terms the discount and points. */
    public void clear(boolean card, boolean terms) {
        if (card) {
            cardCode = "";
            customer = null;
        }
        if (terms) {
            discount = Amounts.ZERO;
            points = Amounts.ZERO;
        }
    }

    /** The code of the customer's card, null while none is read. */
    public String getCard() {
        return isEmpty() ? null : cardCode;
    }

    private ContractorAddress selection = new ContractorAddress();
    private String filter = "";

    /** A blocked customer may no longer be changed on the receipt. */
    public void setBlocked(boolean blocked) {
        setEnabled(!blocked);
    }

    /** The contractor chosen from table Contractor (an invoice's recipient or payer), null while none is. */
    public ContractorAddress getSelection() {
        return selection.isEmpty() ? null : selection;
    }

    public ContractorAddress getHolder() {
        return getSelection();
    }

    /** The contractor that a chooser reads the chosen one into. */
    ContractorAddress getContractor() {
        return selection;
    }

    public ItemKey getSelectedKey() {
        return selection.getKey();
    }

    /** A copy of the contractor chosen, which keeps its data when the choice changes. */
    public ClientInfo getSelectionCopy() {
        return selection.isEmpty() ? null : selection.copy();
    }

    /** The name of the contractor chosen, else of the card's customer. */
    public String getDisplayName() {
        return !selection.isEmpty() ? selection.getName() : getClientName();
    }

    String getName() {
        return getDisplayName();
    }

    /** The buyer's tax number printed on the receipt (a receipt with NIP), empty for none. */
    private String nip = "";

    String getNip() {
        return nip;
    }

    void setNip(String nip) {
        this.nip = nip;
    }

    void setCustomer(String nip, ChangeListener listener) throws DataAccessException {
        selectByNip(nip, listener, false);
    }

    public int getPaymentDays() {
        return selection.getPaymentDays();
    }

    /** The payment days are the contractor's own and may not be changed: never, here. */
    public boolean isPaymentDaysFixed() {
        return false;
    }

    /** The text that a search of the contractors starts from. */
    public void setFilter(String filter) {
        this.filter = filter == null ? "" : filter;
    }

    /** Forgets the contractor chosen. */
    public void clear() {
        selection = new ContractorAddress();
    }

    /** Reads the contractor chosen again from the database. */
    public void reload(boolean data, boolean terms) throws DataException2 {
        if (!selection.isEmpty()) {
            selection.setContractor(selection.getKey(), null, false);
        }
    }

    public void refresh(boolean all) throws DataException2 {
        reload(all, all);
    }

    /** Chooses the contractor of the key (its id as text); the listener, when given, hears it. */
    public void select(String key, ChangeListener listener) throws DataException2 {
        selection.setContractor(KeyFactory.getInstance().key(Integer.parseInt(key.trim())), null, false);
        if (listener != null) {
            listener.onChange();
        }
    }

    /**
     * Chooses the contractor of the tax number, written with or without dashes and spaces; the
     * listener hears it. Without taxPayersOnly a contractor that is not a registered VAT payer is
     * chosen too, and then told by CUSTOMER_IS_NOT_TAX_PAYER.
     */
    public void selectByNip(String nip, ChangeListener listener, boolean taxPayersOnly) throws DataAccessException {
        String digits = nip.replaceAll("[\\s-]", "");
        Integer id = null;
        try (java.sql.PreparedStatement statement = pl.com.galnolix.pcpos7.application.main.AppContext.getConnection().prepareStatement(
                "SELECT ContractorId, TaxStatus FROM Contractor WHERE replace(replace(TaxId, '-', ''), ' ', '') = ? ORDER BY ContractorId")) {
            statement.setString(1, digits);
            try (java.sql.ResultSet row = statement.executeQuery()) {
                while (row.next() && id == null) {
                    if (!taxPayersOnly || !TaxStatus.NieZarejestrowany.name().equals(row.getString(2))) {
                        id = row.getInt(1);
                    }
                }
            }
        } catch (java.sql.SQLException e) {
            throw new DataAccessException(e.getLocalizedMessage());
        }
        if (id == null) {
            throw new DataAccessException("Nie znaleziono kontrahenta o numerze NIP " + nip, ErrorCode.NIP_NOT_FOUND);
        }
        try {
            select(String.valueOf(id), listener);
        } catch (DataException2 e) {
            throw new DataAccessException(e.getLocalizedMessage());
        }
        if (selection.getTaxStatus() == TaxStatus.NieZarejestrowany) {
            throw new DataAccessException("Kontrahent " + selection.getName() + " nie jest podatnikiem VAT.", ErrorCode.CUSTOMER_IS_NOT_TAX_PAYER);
        }
    }

    /**
     * Shows the customers that a search by plate finds when it finds several; the sale window sets
     * it for the orders of its receipt and of the receipt's invoice. Without it such a search
     * chooses none.
     */
    ClientSearchSource search;

    /**
     * Chooses the customer whose car has the licence plate, as the customer cache finds it
     * (LICENSE_PLATE_NOT_FOUND when none has it); of several the operator chooses one in the
     * search's picker (LICENSE_PLATE_NOT_SELECTED when none is chosen). The listener hears it. The
     * plate search takes any customer, VAT payer or not, whatever taxPayersOnly says.
     */
    public void selectByLicensePlate(String plate, ChangeListener listener, boolean taxPayersOnly) throws DataAccessException {
        OfficeRecord[] found = pl.com.galnolix.pcpos7.application.main.AppContext.getCore().getContractors().findByPlate(plate, false);
        OfficeRecord chosen = found.length == 1 ? found[0] : search == null ? null : search.selectClient(this, found, plate, false).getClient();
        if (chosen == null) {
            throw new DataAccessException("Nie wybrano kontrahenta o numerze rejestracyjnym " + plate, ErrorCode.LICENSE_PLATE_NOT_SELECTED);
        }
        try {
            select(String.valueOf(chosen.getId().getId()), listener);
        } catch (DataException2 e) {
            throw new DataAccessException(e.getLocalizedMessage());
        }
    }
}
