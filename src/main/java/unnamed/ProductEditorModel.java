/*
 * Edits the product record returned by dataArg.copy(true); most getters and setters pass straight
 * through to it. Helper models, choice sources and lookup lists are built on first request and
 * then cached in fields. save checks the name and barcodes, hands the data to the session and then
 * releases the builder, inventory handle and stock model. close releases them without saving.
 * isConsistent and getRelated compare the edited barcodes with stored records read through the
 * price calculator.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class ProductEditorModel implements ProductEditor {

    protected ProductData data = null;


	/**
	 * isNew reflects the session at construction time. All later edits go to the object returned
	 * by dataArg.copy(true), held in data, not to dataArg itself.
	 */
	public ProductEditorModel(ProductData dataArg, ProductSession sessionArg, InventoryHandle listenerArg, Lookup lookupArg, PriceCalculator readerArg, TaxService settingsArg, UnitNameSource unitNameSourceArg, VatRateSource vatRateSourceArg, Builder builderArg, AppLogger logger, Manager appArg) {

		this.isNew = sessionArg.isNew();

		this.data = dataArg.copy(true);

		this.session = sessionArg;
		this.listener = listenerArg;
		this.lookup = lookupArg;
		this.reader = readerArg;
		this.settings = settingsArg;
		this.unitNameSource = unitNameSourceArg;
		this.vatRateSource = vatRateSourceArg;
		this.builder = builderArg;
		
		this.context = logger;
		this.manager=appArg;
		
		// Runs last because it reads session, which must already be assigned.
		this.initDefaults();
	}

	private void initDefaults() {

	    // When no inventory handle was passed in, the session's handle is used instead, and later
	    // collaborators receive that one.
	    if (this.listener == null) {

            this.listener = this.session.getInventoryHandle();
	    }

	}

	
	/**
	 * Pola tekstowe edytora
	 */

	@Override
	public String getName() {
		return this.data.getNameText();
	}

	@Override
	public void setName(String value) {
		this.data.setName(value);
	}


	@Override
	public void setEnabled(boolean value) {
		this.data.setEnabled(value);
	}


	@Override
	public String getCode() {
		return this.data.getCodeText();
	}

	@Override
	public void setCode(String value) {

		this.data.setCode(value);
	}

    /**
     * Stays null until getVatRates builds it, and stays null again if creation fails.
     */
    private ExtensionData vatRates = null;

	@Override
	public ExtensionData getVatRates() {

	    // Built once on demand. An ExtensionException only prints its trace, so the call returns
	    // null and the next call tries again.
	    if (this.vatRates==null) {

	        try {
                // VatRateAccessor lets the factory read and write the VAT rate held in this
                // model's data.
                this.vatRates = VatRateFactory.create(new VatRateAccessor(this), this.vatRateSource, false);
            } catch (ExtensionException ex) {
                ex.printStackTrace();
            }
	    }

	    return this.vatRates;
	}

	/**
	 * Each of the six price slots delegates to data with the caller's normalized flag, so no
	 * conversion happens in this class.
	 */
	@Override
	public Amount getPrice1(boolean normalized) {
		return this.data.getPrice1(normalized);
	}

	@Override
	public void setPrice1(Amount value, boolean normalize) {
	    this.data.setPrice1(value, normalize);
	}

	@Override
	public Amount getPrice2(boolean normalized) {
		return this.data.getPrice2(normalized);
	}

	@Override
	public void setPrice2(Amount value, boolean normalize) {
	    this.data.setPrice2(value, normalize);
	}

	@Override
	public Amount getPrice3(boolean normalized) {
		return this.data.getPrice3(normalized);
	}

	@Override
	public void setPrice3(Amount value, boolean normalize) {
	    this.data.setPrice3(value, normalize);
	}

	@Override
	public Amount getPrice4(boolean normalized) {
		return this.data.getPrice4(normalized);
	}

	@Override
	public void setPrice4(Amount value, boolean normalize) {
	    this.data.setPrice4(value, normalize);
	}

	@Override
	public Amount getPrice5(boolean normalized) {
		return this.data.getPrice5(normalized);
	}

	@Override
	public void setPrice5(Amount value, boolean normalize) {
	    this.data.setPrice5(value, normalize);
	}

	@Override
	public Amount getPrice6(boolean normalized) {
		return this.data.getPrice6(normalized);
	}

	@Override
	public void setPrice6(Amount value, boolean normalize) {
	    this.data.setPrice6(value, normalize);
	}

	/**
	 * Cached unit list, null until the first successful getUnitNames call.
	 */
	private UnitNameList unitNames = null;

	@Override
	public UnitNameList getUnitNames() {

        // A UnitNameException is logged, so this returns null and the next call tries again.
        if (this.unitNames==null) {

            try {
                // UnitNameAccessor gives the factory access to the unit stored in data.
                this.unitNames = UnitNameFactory.create(new UnitNameAccessor(this), this.unitNameSource, false);
            } catch (UnitNameException ex) {
                this.context.log(Level.WARNING, "", ex);
            }
	    }

	    return this.unitNames;
	}

	protected ProductSession session = null;

	private SecondaryModel secondaryModel = null;

	@Override
	public SecondaryModel getSecondaryModel() {

        // Created once from data, builder and logger; every later call returns the same instance.
        if (this.secondaryModel == null) {
            this.secondaryModel = SecondaryModelFactory.create(this.data, this.builder, this.context);
        }

		return this.secondaryModel;
	}

	private AuxModel auxModel = null;

	@Override
	public AuxModel getAuxModel() {

        if (this.auxModel == null) {

            // Built from data, lookup and logger on the first call only.
            this.auxModel = ProductSubModel.create(this.data, this.lookup, this.context);
        }

        return this.auxModel;
	}

	private EditorModel editorModel = null;

	@Override
	public EditorModel getEditorModel() {

        // Receives every collaborator this model holds, including a listener that initDefaults may
        // have taken from the session.
        if (this.editorModel == null) {
            this.editorModel = EditorModelFactory.createEditorModel(this.data, this.listener, this.session, this.lookup, this.reader, this.context, this.settings, this.unitNameSource,  this.vatRateSource, this.builder, this.manager);
        }

		return this.editorModel;
	}

    private ChoiceSource discountChoices = null;

	@Override
	public ChoiceSource getDiscountChoices() {

	    // The choices read and write data through this model, so they reflect edits made through
	    // the other accessors.
	    if (this.discountChoices == null) {
            this.discountChoices = new DiscountModeChoices(this);
	    }

        return this.discountChoices;
	}

	/**
	 * Tekst informacyjny
	 */

	@Override
	public String getNote() {
		return this.data.getNote();
	}

	@Override
	public void setNote(String value) {
		this.data.setNote(value);
	}

	@Override
	public boolean isAvailable() {
		return this.data.isAvailable();
	}

	@Override
	public void setAvailable(boolean value) {
		this.data.setAvailable(value);
	}

	/**
	 * Czy produkt był zapisany ?
	 */
	protected boolean saved = false;


	/**
	 * Shared by save and close. Each collaborator is released only if present, so a stock model
	 * that was never requested is skipped.
	 */
	protected void releaseModels() {
		if (null != this.builder) this.builder.release();
		if (null != this.listener) this.listener.reset();
        if (null != this.stockModel) this.stockModel.release();
	}

	@Override
	public void close() {

	    this.releaseModels();
	}

	/**
	 * Defaults to true, so save demands at least one barcode unless setCodeRequired(false) was
	 * called first.
	 */
	private boolean codeRequired = true;

	private InventoryHandle listener = null;

	private Lookup lookup = null;

	private Builder builder = null;
	
	private boolean isNew = false;

	private UnitNameSource unitNameSource = null;

	private VatRateSource vatRateSource = null;

	protected StockModel stockModel = null;

	private PriceCalculator reader = null;

	protected TaxService settings = null;

	protected AppLogger context = null;

	private Manager manager = null;

	/**
	 * Without a session nothing is checked or stored, saved becomes false, and models are still
	 * released. With a session, a ValidationException from either check, or a SaveException that
	 * is logged and rethrown with its message, leaves saved unchanged and skips releaseModels.
	 */
	@Override
	public void save() throws ValidationException{

		if (null != this.session) {

			try {

				// Only a zero-length name is rejected; a name made of spaces passes.
				if (this.data.getNameText().compareToIgnoreCase("") == 0) {
					throw new ValidationException(Messages.getBundle().getString(
							"TProductEditor.Blad_podczas_zapisu_produktu_Brak_nazwy"));
				}

				// When a code is required, a count of 0 from data.getBarcodeCount() rejects the
				// save.
				if (this.codeRequired && (this.data.getBarcodeCount() == 0)) {
					throw new ValidationException(Messages.getBundle().getString(
							"TProductEditor.Blad_podczas_zapisu_produktu_Brak_kodu"));
				}

				this.session.save(this.data);

			} catch (SaveException ex) {
				this.context.log(Level.INFO, "", ex);
				throw new ValidationException(ex.getMessage());
			}

			// Reached only when session.save returned without throwing.
			this.saved = true;

		} else {
			this.saved = false;
		}

		this.releaseModels();
	}

	/**
	 * Affects only the barcode check in save, so it must be called before save to matter.
	 */
	public void setCodeRequired(boolean value) {

		this.codeRequired = value;
	}

	private ChoiceSource typeChoices = null;

	@Override
	public ChoiceSource getTypeChoices() {

        // Labels are read from the bundle once, when the cached ProductTypeChoices is built.
        if (this.typeChoices == null) {
            this.typeChoices = new ProductTypeChoices(this);
	    }

		return this.typeChoices;
	}

	@Override
	public StockModelBase getStockModel() {

	    if (null == this.stockModel) {

	        // Created on demand; releaseModels releases it only when it was created here.
	        this.stockModel = new StockModel(this.data, this.context, this.settings);
	    }

	    return this.stockModel;
	}

	@Override
	public String getRemark() {
		return this.data.getRemark();
	}

	@Override
	public boolean isNew() {
		 return this.isNew;
	}

	@Override
	public void setRemark(String value) {
		this.data.setRemark(value);
	}

	@Override
	public void setIds(int[] value) {
		this.data.setIds(value);
	}

	@Override
	public int[] getIds() {
		return this.data.getIds();
	}


	@Override
	public Amount getDefaultValue(){
	    return this.data.getDefaultValue();
	}

	@Override
	public void setDefaultValue(Amount value) {
	    this.data.setDefaultValue(value);
	}

	@Override
	public String getUnitName(int index) {
		return this.data.getUnitName(index);
	}

	@Override
	public void setUnitName(int index, String value) {
	    this.data.setUnitName(index, value);
	}

	@Override
	public void setLabels(String[] value) {
	    this.data.setLabels(value);
	}

	@Override
	public String[] getLabels() {
		return this.data.getLabels();
	}

	@Override
	public void setFlag(boolean value){
	    this.data.setFlag(value);
	}

	@Override
	public Amount getId(){
		return this.data.getId();
	}

	@Override
	public void setId(Amount value){
	    this.data.setId(value);
	}

	@Override
    public InventoryDialogRequest getAttribute() {
        return this.data.getAttribute();
    }

	@Override
    public void setAttribute(InventoryDialogRequest attr) {
        this.data.setAttribute(attr);
    }

	@Override
	public boolean isMarked() {
		return this.data.isMarked();
	}

	@Override
	public void setMarked(boolean value){
	    this.data.setMarked(value);
	}

	@Override
	public boolean isConsistent() throws DataException, ProductException{

	    // When data.getId().isEmpty() holds, the check passes without reading the stored record.
	    if (this.data.getId().isEmpty()) {

	        return true;

	    } else {
	        //throws ProductException
	        DocumentRecord dv = this.reader.readProduct(this.data.getId());
	        ProductRecord current = new ProductRecord(dv, this.lookup, this.reader, this.context);

	        // Primary barcodes are compared ignoring case, while the loop below compares the
	        // remaining codes exactly.
	        if (!(current.getPrimaryBarcode().getCode().equalsIgnoreCase(this.data.getPrimaryBarcode().getCode()))) {

	            return false;

	        } else {

	            // More barcodes in the edit than in the stored record returns false before any
	            // codes are compared.
	            if (this.data.getBarcodeCount() > current.getBarcodeCount()) {

	                return false;
	            }

	            // Each edited barcode must appear among the stored ones, and extra stored codes
	            // are allowed. Example: stored {A, B, C} with edited {A, C} passes, while edited
	            // {A, D} returns false at D.
	            for (int i = 0; i < this.data.getBarcodeCount(); i++) {

	                String code = this.data.getBarcode(i).getCode();
	                boolean found = false;

	                for (int j = 0; j < current.getBarcodeCount(); j++) {
	                    if (code.equals(current.getBarcode(j).getCode())) {
	                        found = true;
	                        break;
	                    }
	                }

	                if (!found) {
	                    return false;
	                }
	            }
	        }
	    }

	    return true;
	}

	/**
	 * Collects references for the primary barcode, then for every barcode whose code differs from
	 * it. Lists are appended without checks, so a reference can appear more than once. A non-empty
	 * remark then removes references whose code equals it.
	 */
	@Override
	public List<ProductRef> getRelated() throws DataExchangeException, DataException{

        try {
	        String primaryCode = this.data.getPrimaryBarcode().getCode();
	        List<ProductRef> refList = this.reader.findRelated(primaryCode);

            for (int i = 0; i < this.data.getBarcodeCount(); i++) {

                String additionalCode = this.data.getBarcode(i).getCode();
                // Skips codes equal to the primary one, whose references were already fetched.
                if (!additionalCode.equals(primaryCode)) {
    	            refList.addAll(this.reader.findRelated(additionalCode));
                }
            }

            List<ProductRef> result = new ArrayList<ProductRef>();
            if (this.data.getRemark().length() > 0) {
                //filter list to remove the product-remark reference
                Iterator<ProductRef> refIterator = refList.iterator();
                while (refIterator.hasNext()) {
                    ProductRef ref = refIterator.next();
                
                    if (!ref.getCode().equals(this.data.getRemark())) {

                        result.add(ref);
                    }
                }
            
            } else {
                // With an empty remark every collected reference is kept.
                result.addAll(refList);
            }

            return result;

        } catch (ProductException ex) {
        	// Only the message of the ProductException is carried over.
        	throw new DataException(ex.getMessage());
        }
	}

	@Override
	public int getCount(){
		return this.data.getCount();
	}

	@Override
	public IdNamePair getItems(){
		return this.data.getItems();
	}

	@Override
	public boolean isLocked(){
		return this.data.isLocked();
	}

    private ChoiceSource unitNameChoices = null;

	@Override
	public ChoiceSource getUnitNameChoices(){

	    // Index 0 is the no-unit entry, and UnitNameChoices matches the rest against data's unit
	    // code. The array is rebuilt on each call but used only when the cached choices are first
	    // made.
	    String[] rawLabels = {
	            "<brak>",
	            "01",
	            "02", 
	            "03",
	            "04", 
	            "05",
	            "06",
	            "07",
	            "08",
	            "09", 
	            "10",
	            "11",
	            "12",
	            "13",
	    };

		if (this.unitNameChoices == null) {

		    this.unitNameChoices = new UnitNameChoices(this, rawLabels);
		}

		return this.unitNameChoices;
	}

}
