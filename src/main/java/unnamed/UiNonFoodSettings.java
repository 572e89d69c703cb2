/*
 * Exposes typed getters and setters for display and behaviour settings kept as strings in a
 * ConfigStore2, mostly under the "UiNonFood" section and partly under "Application". Getters read
 * a string with a default and convert it to an int, boolean, Amount, enum or Font. Setters format
 * the value back to a string and rethrow SettingsException as AppException, keeping only its
 * message. Fonts are stored as "name/style/size": parseFont scales the size by the font scale
 * factor, loadFont does not, and formatFont writes the unscaled form. Several customer and list
 * fonts fall back to a base font key when their own key is missing.
 */
package unnamed;

import java.awt.Font;
import java.awt.image.BufferedImage;
import java.util.logging.Level;
import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.ConfigListBuilder;
import java.awt.Dimension;
import java.util.ArrayList;
import pl.com.galnolix.pcpos7.application.main.ApplicationButtonsHolder;
import java.util.GregorianCalendar;
import java.io.File;
import java.awt.Color;
import java.util.List;
import pl.com.galnolix.pcpos7.application.main.PrintCompanySettings;
import pl.com.galnolix.pcpos7.application.main.StocktakingMessage;

public class UiNonFoodSettings {
    

    /**
     * Package-visible and static, so every instance shares the same application name.
     *
     * Section name for the short-info currency keys and the availability flag, so changing it
     * moves those keys to another section of the store.
     */
    static String appName = "PosAdmin";

    /**
     * Every accessor reads and writes through this store; it is assigned once in the constructor
     * and never replaced.
     *
     * Store behind every accessor. Keys sit under the sections Application, UiNonFood and UposEft,
     * and a getter and its setter must name the same section and key, or the setter writes where
     * the getter never reads.
     *
     * Every accessor dereferences this store, so it must be non-null before any instance method is
     * called.
     *
     * Backing store for every accessor, addressed by a section name and a key. Nearly every method
     * dereferences it, so it must be assigned before any getter or setter is called.
     *
     * Every getter and setter goes through this store and uses it without a null check, so it must
     * be assigned before any method is called.
     *
     * Every getter and setter below goes through this store. It starts as null, so it must be
     * assigned before any of them runs or they fail with a NullPointerException.
     *
     * Every accessor dereferences this store directly, so it has to hold a store before any getter
     * or setter is called.
     *
     * Every accessor in this class reads and writes through this one store, and each read passes
     * its fallback value as the last argument.
     */
    private ConfigStore2 settings = null;

    /**
     * Receives INFO reports of failed writes from most setters and SEVERE reports when a stored
     * amount cannot be parsed.
     *
     * Used only for INFO-level messages on failures that are swallowed rather than thrown, so it
     * must be non-null whenever those paths run.
     *
     * Receives INFO records from the setters that swallow a failed write, and from the migration
     * step in getAskForCashOnShiftOpen.
     *
     * Gets one WARNING entry, with the exception attached, for each button definition that a
     * button constructor rejects in the list getters.
     *
     * Used only in the catch blocks of setters that log a failed write instead of rethrowing it.
     */
    private AppLogger logger = null;

    /**
     * Returned directly by getShortcutDefFile. Nothing shown in this class assigns it after
     * initialisation.
     *
     * A null Boolean here means no cached value; clearCachedFlags resets the six Boolean flags but
     * leaves this string as it is.
     */
    private String cachedText = "";

    /**
     * Passed unchanged to each ShortcutKeyboard built in createShortcutPanel, so all shortcut
     * panels share one image cache.
     */
    private ImageCache<String, BufferedImage> imageCache = null;

    /**
     * These fields are filled lazily: null means not read yet. Once set, the getter never consults
     * the store again, so changes made to the store by other means are not seen by this instance.
     */
    private Boolean cachedNegativeRemainingStockAllowed = null;

    private Boolean cachedMinimarketNegativeStockAllowed = null;

    private Boolean cachedReceiptStornoItemsVisible = null;

    private Boolean cachedConvertWeighedCodeToShort = null;

    private Boolean cachedReceiptIsBillInCash = null;

    private Boolean cachedReceiptIsPrepaidInCash = null;

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor registers it with the database connection.
     *
     * Created during field initialisation and given this object. Fields declared after this line,
     * including cachedText and operationNames, are still null while UiHelper's constructor runs,
     * so moving this line changes what that constructor can see.
     *
     * Built with this instance; getCalendar and isCalendarValid only delegate to it.
     *
     * Built during field initialization with a reference to this instance, so it receives the
     * object before any constructor body runs.
     */
    private UiHelper changeListener = new UiHelper(this);

    
    
    public UiNonFoodSettings(
        ConfigStore2 settings1, 
        AppLogger logger, 
        String rootDirectory, 
        DatabaseConnection databaseConnection,
        ImageCache<String, BufferedImage> imageCache) {
        settings = settings1;
        this.logger = logger; 
        // new String(rootDirectory) dereferences its argument, so a null rootDirectory makes the
        // constructor throw NullPointerException.
        this.cachedText = new String(rootDirectory);
        this.imageCache = imageCache;
        
        //obsługa zmiany ustawień
        if(databaseConnection != null) {
            databaseConnection.addChangeListener(changeListener);
        }
    }

    

    /**
     * Percentage stored as text with default "100"; new Integer throws NumberFormatException on a
     * non-numeric value, as there is no fallback here, unlike getFontScaleFactor.
     */
    public int getButtonImageScaleFactor() {
        String s = settings.getValue("UiNonFood", "ButtonImageScaleFactor", "100");
        return  new Integer(s).intValue();
    }
    
    
    /**
     * Only an upper bound is applied: a stored 100 returns 75, 60 returns 60, and values below
     * zero pass through unchanged.
     */
    public int getButtonImageScaleFactorCapped() {
        int scale = getButtonImageScaleFactor();
        if (scale>75) scale=75;
        return scale;
    }
    
    
    /**
     * Only the message of the SettingsException is carried into the AppException; the original
     * cause object is not attached.
     */
    public void setButtonImageScaleFactor(int value) throws AppException {
        try {
            settings.setValue("UiNonFood", "ButtonImageScaleFactor", new Integer(value).toString());
        } catch (SettingsException os) {
            throw new AppException(os.getMessage());
        }
    }

    
    /**
     * Used by parseFont to scale every font size; an unparseable value such as "abc" falls back to
     * 100, which leaves sizes unchanged.
     */
    public int getFontScaleFactor() {
        int result = 100;
        String s = settings.getValue("UiNonFood", "FontScaleFactor", "100");
        try { result = new Integer(s).intValue();} catch (NumberFormatException e) { result = 100; }
        return result;
    }
    
    
    public void setFontScaleFactor(int value) throws AppException {
        try {
            settings.setValue("UiNonFood", "FontScaleFactor", new Integer(value).toString());
        } catch (SettingsException os) {
            throw new AppException(os.getMessage());
        }
    }
    
    
    /**
     * Reads the "Application" section with default "5"; any Throwable thrown while parsing yields
     * zero rather than propagating.
     */
    public Amount getRabatProcedure() {
        String s;
        Amount result = Amounts.ZERO; 
        s = settings.getValue("Application", "RabatProcKdr", "5");
        try { result = Amounts.parse(s); } catch (Throwable t) { result = Amounts.ZERO; }
        return result;
    }
    
    
    public boolean isUseVirtualKeyboard() {
        // The comparison is exact and case-sensitive, so only "Y" counts as true; "y" or "yes"
        // read as false.
        return settings.getValue("UiNonFood", "UseVirtualKeyboard", "N").compareTo("Y") == 0 ;
    }
    
    
    /**
     * Writes the same "Y"/"N" form that isUseVirtualKeyboard compares against.
     */
    public void setUseVirtualKeyboard(boolean value) throws AppException {
        try {
            settings.setValue("UiNonFood", "UseVirtualKeyboard", value ? "Y" : "N");
        } catch (SettingsException os) {
            throw new AppException(os.getMessage());
        }
    }
    
    
    public boolean isRcpButtonsOnLoginDialog() {
        return settings.getBoolean("UiNonFood", "RcpBtnsOnLoginDialog", false);
    }
    
    
    public void setRcpButtonsOnLoginDialog(boolean value) throws AppException {
        try {
            settings.setBoolean("UiNonFood", "RcpBtnsOnLoginDialog", value);
        } catch (SettingsException os) {
            throw new AppException(os.getMessage());
        }
    }
    
    public boolean isReceiptImportAllowed() {
        // Boolean.valueOf boxes the result and the return unboxes it again, so the value returned
        // is exactly what getBoolean gave.
        return Boolean.valueOf(settings.getBoolean("Application", "ReceiptImportAllowed", false));
    }
    
    
    public String getReceiptImportServerIpPort() {
        return settings.getValue("Application", "ReceiptImportServerIpPort", "");
    }
    
    
    /**
     * Static variant that reads from the configuration object passed in instead of this instance's
     * store; its mapping is the same as getAskForZipCodeSetting.
     */
    public static ZipCodeQuestionMode getAskForZipCode(pl.com.galnolix.pcpos7.application.main.MainConfig bd) {
        String s = "";
        s = bd.getValue("Application", "AskForZIPCode", "N");
        if (s.equalsIgnoreCase("Y")) {
            return ZipCodeQuestionMode.YES;
        }
        else if (s.equalsIgnoreCase("DefinedQuestions")) {
            return ZipCodeQuestionMode.DEFINED_QUESTIONS;
        }
        else {
            return ZipCodeQuestionMode.NO;
        }
    }
    
    
    /**
     * Case-insensitive mapping: "y" gives YES, "definedquestions" gives DEFINED_QUESTIONS, and
     * anything else, including "N" or "yes", gives NO.
     */
    public ZipCodeQuestionMode getAskForZipCodeSetting() {
        String s = "";
        s = settings.getValue("Application", "AskForZIPCode", "N");
        if (s.equalsIgnoreCase("Y")) {
            return ZipCodeQuestionMode.YES;
        }
        else if (s.equalsIgnoreCase("DefinedQuestions")) {
            return ZipCodeQuestionMode.DEFINED_QUESTIONS;
        }
        else {
            return ZipCodeQuestionMode.NO;
        }
    }

    
    /**
     * Writes the canonical strings the getters match; a null mode makes the switch throw
     * NullPointerException, which the SettingsException handler does not catch.
     */
    public void setAskForZipCode(ZipCodeQuestionMode zipCodeMode) throws AppException {
        String s = "";
        try {
            switch (zipCodeMode) {
            case YES: s="Y"; break;
            case NO: s="N"; break;
            case DEFINED_QUESTIONS: s="DefinedQuestions"; break;
            // The three constants are all listed above, so this branch only runs if the enum gains
            // a constant, which is then stored as "N".
            default: s="N"; break;
            }
            settings.setValue("Application", "AskForZIPCode", s);
        } catch (SettingsException os) {
            throw new AppException(os.getMessage());
        }
    }
    
    
    /**
     * Default "0"; a value that cannot be parsed is treated as zero.
     */
    public Amount getAskForZipCodeValueThreshold() {
        Amount result = Amounts.ZERO; 
        String s = settings.getValue("Application", "AskForZIPCodeValueThr", "0");
        try { result = Amounts.parse(s); } catch (Throwable t) { result = Amounts.ZERO; }
        return result;
    }
    
    
    /**
     * Throwable is caught, so a null amount or a formatting failure also reaches the caller as
     * AppException, not only store errors.
     */
    public void setAskForZipCodeValueThreshold(Amount amount) throws AppException {
        try {
            // Stored with two decimals, so an amount of 12.5 is written as "12.50".
            settings.setValue("Application", "AskForZIPCodeValueThr", amount.format("0.00"));
        } catch (Throwable t) {
            throw new AppException(t.getMessage());
        }
    }    
    
    
    /**
     * No fallback on bad input: a non-numeric stored value throws NumberFormatException to the
     * caller.
     */
    public int getNumKbdScaleFactor() {
        String s = settings.getValue("UiNonFood", "NumKbdScaleFactor", "100");
        return  new Integer(s).intValue();
    }
    
    
    public void setNumKbdScaleFactor(int value) throws AppException {
        try {
            settings.setValue("UiNonFood", "NumKbdScaleFactor", new Integer(value).toString());
        } catch (SettingsException os) {
            throw new AppException(os.getMessage());
        }
    }

    
    public boolean isErrorMsgBlinking() {
        return settings.getBoolean("UiNonFood", "ErrorMsgBlinking", false);
    }
    
    
    public void setErrorMsgBlinking(boolean value) throws AppException {
        try {
            settings.setBoolean("UiNonFood", "ErrorMsgBlinking", value);
        } catch (SettingsException os) {
            throw new AppException(os.getMessage());
        }
    }
    
    
    // font spec "name/style/size"; size is scaled by the font scale factor
    private Font parseFont(String fontSpec) {
        String fontName = "Default";
        int fontStyle = Font.PLAIN;
        int fontSize = 12;        
        // String.split drops trailing empty strings, so "Tahoma/bold/" yields two elements and
        // falls through to the default font.
        String[] elements = fontSpec.split("/");
        
        // Only a spec with exactly three parts is used; anything else returns Default/PLAIN/12
        // without scaling.
        if (elements.length==3) {
            fontName = elements[0];
            // An unrecognised style name leaves fontStyle at PLAIN instead of failing.
            if (elements[1].compareToIgnoreCase("plain")==0) {
                fontStyle = Font.PLAIN;
            }
            else if (elements[1].compareToIgnoreCase("bold")==0) {
                fontStyle = Font.BOLD;
            }
            else if (elements[1].compareToIgnoreCase("italic")==0) {
                fontStyle = Font.ITALIC;
            }
            else if (elements[1].compareToIgnoreCase("bolditalic")==0) {
                fontStyle = Font.BOLD | Font.ITALIC;
            }
            
            // A non-numeric size throws NumberFormatException to the caller; the other parts are
            // never validated.
            fontSize = new Integer(elements[2]).intValue();
            // A stored size of zero is replaced by 10 before scaling.
            if (fontSize==0)
                fontSize = 10;
            
            // Integer arithmetic truncates: size 13 at factor 90 gives 1170 / 100 = 11, and
            // "Tahoma/bold/100" at factor 150 gives 150.
            fontSize = (fontSize * getFontScaleFactor()) / 100;
           
            return new Font(fontName, fontStyle, fontSize);
        }
        else {
            // This fallback is not scaled, so a malformed spec shows at 12 points whatever the
            // scale factor is.
            return new Font("Default", Font.PLAIN, 12);
        }
    }
        
    
    // font spec "name/style/size" without scaling
    private Font loadFont(String fontSpec) {
        String fontName = "Default";
        int fontStyle = Font.PLAIN;
        int fontSize = 12;        
        String[] elements = fontSpec.split("/");
        
        // Same parsing rules as parseFont, including the three-part check and the zero-to-10 rule,
        // but without the scale factor; "Tahoma/plain/0" gives size 10.
        if (elements.length==3) {
            fontName = elements[0];
            if (elements[1].compareToIgnoreCase("plain")==0) {
                fontStyle = Font.PLAIN;
            }
            else if (elements[1].compareToIgnoreCase("bold")==0) {
                fontStyle = Font.BOLD;
            }
            else if (elements[1].compareToIgnoreCase("italic")==0) {
                fontStyle = Font.ITALIC;
            }
            else if (elements[1].compareToIgnoreCase("bolditalic")==0) {
                fontStyle = Font.BOLD | Font.ITALIC;
            }
            
            fontSize = new Integer(elements[2]).intValue();
            if (fontSize==0)
                fontSize = 10;
                       
            // The unscaled size returned here is the form that formatFont writes back, so values
            // read this way round-trip unchanged.
            return new Font(fontName, fontStyle, fontSize);
        }
        else {
            return new Font("Default", Font.PLAIN, 12);
        }
    }
    
   
    /**
     * Produces the "name/style/size" form that parseFont and loadFont read. Passing a scaled font
     * compounds scaling: size 150 read at factor 150 and stored back is read next time as 225.
     */
    private String formatFont(Font font) {
        String result = "";
        String fontName = font.getName();
        result = fontName + "/";
        switch (font.getStyle()) {
        case Font.PLAIN: result+="plain"; break;
        case Font.BOLD: result+="bold"; break;
        case Font.ITALIC: result+="italic"; break;
        case Font.BOLD | Font.ITALIC: result+="bolditalic"; break;
        // Other style values add no style name, giving "name//size", which splits into three parts
        // and reads back as PLAIN.
        default: break;
        }
        result += "/";
        int fontSize = font.getSize();
        result += fontSize;
        return result;
    }

    
    public Font getTotalFont() {
        // Same key and default as getTotalFontUnscaled; only the scaling differs.
        String fontSpec = settings.getValue("UiNonFood", "TotalFont", "Tahoma/bold/100");
        return parseFont(fontSpec);
    }
    
    
    public Font getTotalFontUnscaled() {
        String fontSpec = settings.getValue("UiNonFood", "TotalFont", "Tahoma/bold/100");
        return loadFont(fontSpec);
    }
    
    public void setTotalFont(Font font) {
        // Unlike the other font setters, a SettingsException here is discarded and the caller gets
        // no error.
        try {settings.setValue("UiNonFood", "TotalFont", formatFont(font));} catch (SettingsException e) {}
    }
    
    
    public Font getLabelFont() {
        String fontSpec = settings.getValue("UiNonFood", "LabelFont", "Tahoma/plain/12");
        return parseFont(fontSpec);
    }
    
    
    public Font getLabelFontUnscaled() {
        String fontSpec = settings.getValue("UiNonFood", "LabelFont", "Tahoma/plain/12");
        return loadFont(fontSpec);
    }

    
    public void setLabelFont(Font font) throws AppException {
        try {settings.setValue("UiNonFood", "LabelFont", formatFont(font));} catch (SettingsException os) {throw new AppException(os.getMessage());}
    }

    
    public Font getCustomerLabelFont() {
        // The LabelFont value, or its own default, becomes the fallback, so until
        // CustomerLabelFont is set, changing LabelFont also changes this font.
        String fontSpec0 = settings.getValue("UiNonFood", "LabelFont", "Tahoma/plain/12");
        String fontSpec = settings.getValue("UiNonFood", "CustomerLabelFont", fontSpec0);
        return parseFont(fontSpec);
    }
    
    
    public Font getCustomerLabelFontUnscaled() {
        // Same two-key lookup as getCustomerLabelFont, returned without scaling.
        String fontSpec0 = settings.getValue("UiNonFood", "LabelFont", "Tahoma/plain/12");
        String fontSpec = settings.getValue("UiNonFood", "CustomerLabelFont", fontSpec0);
        return loadFont(fontSpec);
    }
    
    
    public void setCustomerLabelFont(Font font) throws AppException {
        try {settings.setValue("UiNonFood", "CustomerLabelFont", formatFont(font));} catch (SettingsException os) {throw new AppException(os.getMessage());}
    }
    
    
    public Font getTextFieldFont() {
        String fontSpec = settings.getValue("UiNonFood", "TextFieldFont", "Tahoma/plain/14");
        return parseFont(fontSpec);
    }

    
    public Font getCustomerTextFieldFont() {
        // Falls back to TextFieldFont on every call; the fallback is never stored.
        String fontSpec0 = settings.getValue("UiNonFood", "TextFieldFont", "Tahoma/plain/14");
        String fontSpec = settings.getValue("UiNonFood", "CustomerTextFieldFont", fontSpec0);
        return parseFont(fontSpec);
    }
    
    
    public Font getCustomerTextFieldFontUnscaled() {
        String fontSpec0 = settings.getValue("UiNonFood", "TextFieldFont", "Tahoma/plain/14");
        String fontSpec = settings.getValue("UiNonFood", "CustomerTextFieldFont", fontSpec0);
        return loadFont(fontSpec);
    }
    
    
    public void setCustomerTextFieldFont(Font font) throws AppException {
        try {settings.setValue("UiNonFood", "CustomerTextFieldFont", formatFont(font));} catch (SettingsException os) {throw new AppException(os.getMessage());}
    }
    
    public Font getTextFieldFontUnscaled() {
        String fontSpec = settings.getValue("UiNonFood", "TextFieldFont", "Tahoma/plain/14");
        return loadFont(fontSpec);
    }
    
    
    public void setTextFieldFont(Font font) throws AppException {
        try {settings.setValue("UiNonFood", "TextFieldFont", formatFont(font));} catch (SettingsException os) {throw new AppException(os.getMessage());}
    }
    
    
    /**
     * Default "Tahoma/bold/13" scaled; at factor 90 it becomes 11 points because of integer
     * division.
     */
    public Font getPrimaryButtonFont() {
        String fontSpec = settings.getValue("UiNonFood", "PrimaryButtonFont", "Tahoma/bold/13");
        return parseFont(fontSpec);
    }
    
    
    public Font getPrimaryButtonFontUnscaled() {
        String fontSpec = settings.getValue("UiNonFood", "PrimaryButtonFont", "Tahoma/bold/13");
        return loadFont(fontSpec);
    }
    
    
    public void setPrimaryButtonFont(Font font) throws AppException {
        try {settings.setValue("UiNonFood", "PrimaryButtonFont", formatFont(font));} catch (SettingsException os) {throw new AppException(os.getMessage());}
    }
    
    
    public Font getSecondaryButtonFont() {
        String fontSpec = settings.getValue("UiNonFood", "SecondaryButtonFont", "Tahoma/plain/11");
        return parseFont(fontSpec);
    }

    
    public Font getSecondaryButtonFontUnscaled() {
        String fontSpec = settings.getValue("UiNonFood", "SecondaryButtonFont", "Tahoma/plain/11");
        return loadFont(fontSpec);
    }
    
    
    public void setSecondaryButtonFont(Font font) throws AppException {
        try {settings.setValue("UiNonFood", "SecondaryButtonFont", formatFont(font));} catch (SettingsException os) {throw new AppException(os.getMessage());}
    }
    
    
    public Font getTableFont() {
        // The table spec is shared with the document list, product and customer table fonts as
        // their fallback.
        String fontSpec = this.getTableFontSpec();
        return parseFont(fontSpec);
    }
    
    
    /**
     * Single place holding the TableFont key and its default, so every table fallback resolves to
     * the same value.
     */
    private String getTableFontSpec() {
        return settings.getValue("UiNonFood", "TableFont", "Tahoma/plain/12");
    }
    
   
    public Font getTableFontDocumentList() {
        // Re-reads TableFont as the default on every call, so a missing TableFontDocumentList
        // follows later TableFont changes.
        String fontSpec = settings.getValue("UiNonFood", "TableFontDocumentList", getTableFontSpec());
        return parseFont(fontSpec);
    }
    
    
    public Font getTableFontDocumentListUnscaled() {
        String fontSpec = settings.getValue("UiNonFood", "TableFontDocumentList", getTableFontSpec());
        return loadFont(fontSpec);
    }
    
    
    public Font getProductTableFont() {
        String fontSpec = this.getProductTableFontSpec();
        return parseFont(fontSpec);
    }
    
    
    public Font getProductTableFontUnscaled() {
        String fontSpec = this.getProductTableFontSpec();
        return loadFont(fontSpec);
    }
    
    
    // falls back to the table font and stores it when the setting is missing
    private String getProductTableFontSpec() {
        String result;
        String settingKey = "ProductTableFont";
        try {
            // Any SettingsException from getRequiredValue is treated as a missing key and takes
            // the fallback path.
            result = settings.getRequiredValue("UiNonFood", settingKey);
        }
        catch (SettingsException e) {
            result = getTableFontSpec();
            try {
                // The current TableFont value is copied into ProductTableFont, so later changes to
                // TableFont no longer reach the product table, unlike the customer and document
                // list fonts, which re-read their fallback each time.
                settings.setValue("UiNonFood", settingKey, result);
            } catch (SettingsException ex) {
                // A failed write is only printed; the fallback spec is still returned, and the
                // copy is attempted again on the next read.
                ex.printStackTrace();
            }
        }
        return result;
    }
    
    
    public void setTableFontDocumentList(Font font) throws AppException {
        try {settings.setValue("UiNonFood", "TableFontDocumentList", formatFont(font));} catch (SettingsException os) {throw new AppException(os.getMessage());}
    }    
    
   
    public Font getCustomerTableFont() {
        String fontSpec0 = getTableFontSpec();
        // Same fallback rule as the document list font: TableFont is consulted each call and
        // nothing is written.
        String fontSpec = settings.getValue("UiNonFood", "CustomerTableFont", fontSpec0);
        return parseFont(fontSpec);
    }
    
   
    public Font getCustomerTableFontUnscaled() {
        String fontSpec0 = getTableFontSpec();
        String fontSpec = settings.getValue("UiNonFood", "CustomerTableFont", fontSpec0);
        return loadFont(fontSpec);
    }
    
    
    public void setCustomerTableFont(Font font) throws AppException {
        try {settings.setValue("UiNonFood", "CustomerTableFont", formatFont(font));} catch (SettingsException os) {throw new AppException(os.getMessage());}
    }
    
    public Font getTableFontUnscaled() {
        String fontSpec = this.getTableFontSpec();
        return loadFont(fontSpec);
    }
    
    
    /**
     * Changing TableFont also changes every table font that is still unset, but not a
     * ProductTableFont already copied by getProductTableFontSpec.
     */
    public void setTableFont(Font font) throws AppException {
        try {settings.setValue("UiNonFood", "TableFont", formatFont(font));} catch (SettingsException os) {throw new AppException(os.getMessage());}
    }    
    
    
    /**
     * Setting this key stops getProductTableFontSpec from copying TableFont into it.
     */
    public void setProductTableFont(Font font) throws AppException {
        try {settings.setValue("UiNonFood", "ProductTableFont", formatFont(font));} catch (SettingsException os) {throw new AppException(os.getMessage());}
    }
    
    
    public Font getMenuFont() {
        // Default "Tahoma/plain/12", scaled by the font scale factor like the other non-unscaled
        // getters.
        String fontSpec = settings.getValue("UiNonFood", "MenuFont", "Tahoma/plain/12");
        return parseFont(fontSpec);
    }
    
    
    public Font getMenuFontUnscaled() {
        String fontSpec = settings.getValue("UiNonFood", "MenuFont", "Tahoma/plain/12");
        return loadFont(fontSpec);        
    }
    
    
    public void setMenuFont(Font font) throws AppException {
        try {settings.setValue("UiNonFood", "MenuFont", formatFont(font));} catch (SettingsException os) {throw new AppException(os.getMessage());}
    }
    
    
    public Font getNumericLabelFont() {
        // Default "Tahoma/plain/25"; at factor 80 this gives 20 points.
        String fontSpec = settings.getValue("UiNonFood", "NumericLabelFont", "Tahoma/plain/25");
        return parseFont(fontSpec);
    }
    
  
    public Font getNumericLabelFontUnscaled() {
        String fontSpec = settings.getValue("UiNonFood", "NumericLabelFont", "Tahoma/plain/25");
        return loadFont(fontSpec);
    }
    
    
    public void setNumericLabelFont(Font font) throws AppException {
        try {settings.setValue("UiNonFood", "NumericLabelFont", formatFont(font));} catch (SettingsException os) {throw new AppException(os.getMessage());}
    }
    
 
    public Font getNumericTextFieldFont() {
        // Default bold variant of the numeric label size, 25 points before scaling.
        String fontSpec = settings.getValue("UiNonFood", "NumericTextFieldFont", "Tahoma/bold/25");
        return parseFont(fontSpec);
    }
    
    
    public Font getNumericTextFieldFontUnscaled() {
        String fontSpec = settings.getValue("UiNonFood", "NumericTextFieldFont", "Tahoma/bold/25");
        return loadFont(fontSpec);
    }
    
    public void setNumericTextFieldFont(Font font) throws AppException {
        try {settings.setValue("UiNonFood", "NumericTextFieldFont", formatFont(font));} catch (SettingsException os) {throw new AppException(os.getMessage());}
    }
    
    
    public Font getReceiptItemsFont() {
        // Default "Courier/plain/16"; the gastro comments font below uses the same default under
        // its own key.
        String fontSpec = settings.getValue("UiNonFood", "ReceiptItemsFont", "Courier/plain/16");
        return parseFont(fontSpec);
    }
   
    
    public Font getReceiptItemsFontUnscaled() {
        String fontSpec = settings.getValue("UiNonFood", "ReceiptItemsFont", "Courier/plain/16");
        return loadFont(fontSpec);
    }
    
    
    public Font getGastroCommentsFont() {
        String fontSpec = settings.getValue("UiNonFood", "GastroCommentsFont", "Courier/plain/16");
        return parseFont(fontSpec);
    }
    
   
    public Font getGastroCommentsFontUnscaled() {
        String fontSpec = settings.getValue("UiNonFood", "GastroCommentsFont", "Courier/plain/16");
        return loadFont(fontSpec);
    }
    
    
    public Font getGastroSetProduktFont() {
        // GastroSetProduktFont and GastroSetSkladnikFont differ only in default style, italic
        // versus bold, both 14 points.
        String fontSpec = settings.getValue("UiNonFood", "GastroSetProduktFont", "Tahoma/italic/14");
        return parseFont(fontSpec);
    }

    
    public Font getGastroSetProduktFontUnscaled() {
        String fontSpec = settings.getValue("UiNonFood", "GastroSetProduktFont", "Tahoma/italic/14");
        return loadFont(fontSpec);
    }
    
    
    public Font getGastroSetSkladnikFont() {
        String fontSpec = settings.getValue("UiNonFood", "GastroSetSkladnikFont", "Tahoma/bold/14");
        return parseFont(fontSpec);
    }
    
    
    public Font getGastroSetSkladnikFontUnscaled() {
        String fontSpec = settings.getValue("UiNonFood", "GastroSetSkladnikFont", "Tahoma/bold/14");
        return loadFont(fontSpec);
    }
    
    
    /**
     * Like the other font setters, this expects an unscaled font, such as one from the matching
     * Unscaled getter, to avoid compounding the scale factor.
     */
    public void setReceiptItemsFont(Font font) throws AppException {
        try {settings.setValue("UiNonFood", "ReceiptItemsFont", formatFont(font));} catch (SettingsException os) {throw new AppException(os.getMessage());}
    }
    public void setGastroCommentsFont(Font font) throws AppException {
        try {settings.setValue("UiNonFood", "GastroCommentsFont", formatFont(font));} catch (SettingsException os) {throw new AppException(os.getMessage());}
    }
    public void setGastroSetProduktFont(Font font) throws AppException {
        try {settings.setValue("UiNonFood", "GastroSetProduktFont", formatFont(font));} catch (SettingsException os) {throw new AppException(os.getMessage());}
    }    
    public void setGastroSetSkladnikFont(Font font) throws AppException {
        try {settings.setValue("UiNonFood", "GastroSetSkladnikFont", formatFont(font));} catch (SettingsException os) {throw new AppException(os.getMessage());}
    }
    
    
    public int getScrollBarSize() {
        // getInt is given 15 as the value to use when the key is unset.
        return settings.getInt("UiNonFood", "ScrollBarSize", 15);
    }
    
    
    public void setScrollBarSize(int size) throws AppException {
        try {settings.setValue("UiNonFood", "ScrollBarSize", new Integer(size).toString());} catch (SettingsException os) {throw new AppException(os.getMessage());}
    }


    public int getCardPanelsScrollBarSize() {
        // Separate key from ScrollBarSize with its own default of 30.
        return settings.getInt("UiNonFood", "CardPanelsScrollBarSize", 30);
    }
    
    
    public void setCardPanelsScrollBarSize(int size) throws AppException {
        try {settings.setValue("UiNonFood", "CardPanelsScrollBarSize", new Integer(size).toString());} catch (SettingsException os) {throw new AppException(os.getMessage());}
    }
    
    
    public int getProductTableScrollBarSize() {
        // Default 0 when the key is unset; the stored value is returned as is.
        return settings.getInt("UiNonFood", "ProductTableScrollBarSize", 0);
    }
    
    
    public void setProductTableScrollBarSize(int size) throws AppException {
        try {settings.setValue("UiNonFood", "ProductTableScrollBarSize", new Integer(size).toString());} catch (SettingsException os) {throw new AppException(os.getMessage());}
    }
    
    
    public ReceiptFocus getReceiptDefaultFocus() {
        // Matching ignores case, and any unknown value, like the default, yields LastFocused.
        String s = settings.getValue("UiNonFood", "ReceiptDefaultFocus", "LastFocused");
        if (s.equalsIgnoreCase("lastfocused")) {
            return ReceiptFocus.LastFocused;
        }
        else if (s.equalsIgnoreCase("productstab")) {
            return ReceiptFocus.ProductsTab;
        }
        else if (s.equalsIgnoreCase("receiptitems")) {
            return ReceiptFocus.ReceiptItems;
        }
        return ReceiptFocus.LastFocused;
    }
    
    
    /**
     * Writes lowercase names, which the case-insensitive getter reads back; a null focus throws
     * NullPointerException from the switch, and it is not caught here.
     */
    public void setReceiptDefaultFocus(ReceiptFocus f) throws AppException {
        try {
            String s = "lastfocused";
            switch (f) {
            case LastFocused: s = "lastfocused"; break;
            case ProductsTab: s = "productstab"; break;
            case ReceiptItems: s = "receiptitems"; break;
            }
            settings.setValue("UiNonFood", "ReceiptDefaultFocus", s);
        } catch (SettingsException os) {throw new AppException(os.getMessage());}
    }

    /*
     * Exposes point-of-sale options kept in a ConfigStore2 as typed getters and setters. Each getter
     * reads one section and key with a built-in default and turns the stored text, boolean or int into
     * a Java value or enum; each setter writes the form its getter reads back. Some getters also check
     * other state before trusting the stored value: the gastro mode check, an active
     * ConfigListBuilder, or an MPlatform plugin. Write failures are handled in three ways: most
     * setters log at INFO and carry on, some rethrow as AppException, and one drops the error
     * silently. Every accessor dereferences settings, so calls work only once it refers to a store.
     */

    
    /**
     * Reads Application/CardPayment, default "None", and matches the whole string against each
     * provider name, ignoring case. So "uposemv" gives CP_UposEMV, and "UposEMV3" matches only its
     * own branch, because a name is never matched by its prefix. Stored texts do not always match
     * the enum names: "Paymentsense" gives CP_PmtSense and "PEKAO" gives CP_Pekao. "None", an
     * empty value or any unknown text falls to CP_None. Supporting a new provider means adding a
     * branch here, since no setter in this class writes this key.
     */
    public CardPaymentType getCardPaymentType() {
        String rValue = settings.getString("Application", "CardPayment", "None");
        if (rValue.compareToIgnoreCase("Upos") == 0) {
            return CardPaymentType.CP_Upos;
        } else if (rValue.compareToIgnoreCase("UposDemo") == 0) {
            return CardPaymentType.CP_UposDemo;
        } else if (rValue.compareToIgnoreCase("UposEMV") == 0) {
            return CardPaymentType.CP_UposEMV;
        } else if (rValue.compareToIgnoreCase("UposEMV3") == 0) {
            return CardPaymentType.CP_UposEMV3;
        } else if (rValue.compareToIgnoreCase("Celto") == 0) {
            return CardPaymentType.CP_Celto;
        } else if (rValue.compareToIgnoreCase("CeltoI3070") == 0) {
            return CardPaymentType.CP_CeltoI3070;
        } else if (rValue.compareToIgnoreCase("CSTicket") == 0) {
            return CardPaymentType.CP_CSTicket;
        } else if (rValue.compareToIgnoreCase("SkiWin") == 0) {
            return CardPaymentType.CP_SkiWin;
        } else if (rValue.compareToIgnoreCase("MPay") == 0) {
            return CardPaymentType.CP_MPay;
        } else if (rValue.compareToIgnoreCase("Elavon") == 0) {
            return CardPaymentType.CP_Elavon;
        } else if (rValue.compareToIgnoreCase("ElavonTCPIP") == 0) {
            return CardPaymentType.CP_ElavonTCPIP;
        } else if (rValue.compareToIgnoreCase("Polcard26") == 0) {
            return CardPaymentType.CP_Polcard26;
        } else if (rValue.compareToIgnoreCase("PayTel") == 0) {
            return CardPaymentType.CP_PayTel;
        } else if (rValue.compareToIgnoreCase("eService") == 0) {
            return CardPaymentType.CP_EService;
        } else if (rValue.compareToIgnoreCase("PolePlatn") == 0) {
            return CardPaymentType.CP_PolePlatn;
        } else if (rValue.compareToIgnoreCase("Smoopay") == 0) {
            return CardPaymentType.CP_Smoopay;
	} else if (rValue.compareToIgnoreCase("PeP") == 0) {
            return CardPaymentType.CP_PeP;
        } else if (rValue.compareToIgnoreCase("Elavon2") == 0) {
            return CardPaymentType.CP_Elavon2;
        } else if (rValue.compareToIgnoreCase("Vemat") == 0) {
        	return CardPaymentType.CP_Vemat;
        } else if (rValue.compareToIgnoreCase("FirstData") == 0) {
        	return CardPaymentType.CP_FirstData;
        } else if (rValue.compareToIgnoreCase("eService2") == 0) {
        	return CardPaymentType.CP_EService2;
        } else if (rValue.compareToIgnoreCase("ITCard") == 0) {
            return CardPaymentType.CP_ITCard;
        } else if (rValue.compareToIgnoreCase("PayTel2") == 0) {
            return CardPaymentType.CP_PayTel2;
        } else if (rValue.compareToIgnoreCase("ITCard2") == 0) {
            return CardPaymentType.CP_ITCard2;
        } else if (rValue.compareToIgnoreCase("Paymentsense") == 0) {
            return CardPaymentType.CP_PmtSense;
        } else if (rValue.compareToIgnoreCase("PEKAO") == 0) {
            return CardPaymentType.CP_Pekao;
        } else {
            return CardPaymentType.CP_None;
        }
    }
    
    /**
     * Compares ignoring case, so "y" and "Y" both give true. Any other text, including "yes",
     * gives false, as does a missing key.
     */
    public boolean isScanTestingEnabled() {
        String rValue = settings.getString("UposEft", "ScanTesting", "N");
        
        if (rValue.compareToIgnoreCase("Y") == 0) {
            return true;
        } else {
            return false;
        }
    }
    
     /**
      * Uses case-sensitive compareTo, unlike isScanTestingEnabled, so a stored "y" reads as false.
      * A missing key gives the default "Y", so the report is on unless it is turned off
      * explicitly.
      */
     public boolean isPrintCashierReport() {
        String rValue = settings.getString("Application", "PrintCashierReport", "Y");
        
        if (rValue.compareTo("Y") == 0) {
            return true;
        } else {
            return false;
        }
    }
     
     /**
      * Only an exact "Y" gives true; the default "N" keeps it off. No setter in this class writes
      * this key.
      */
     public boolean isManualFiscalPrintControl() {
        String rValue = settings.getString("Application", "ManualFiscalPrintControl", "N");
        
        if (rValue.compareTo("Y") == 0) {
            return true;
        } else {
            return false;
        }
    }
     
     /**
      * Writes exactly "Y" or "N", the only forms isPrintCashierReport tells apart. A failed save
      * is only logged, so the caller gets no sign that the old value is still stored.
      */
     public void setPrintCashierReport(boolean value) {
        try{
            settings.setString("Application", "PrintCashierReport", (value == true ? "Y" : "N"));
        }
        catch(SettingsException eSave) {
            logger.log(Level.INFO, "Błąd przy zapisie parametru", eSave);
        }
    }

    public boolean isNormalItemDiscountOverride() {
        return settings.getBoolean("Application", "NormalItemDiscountOverride", false);
    }
    
    public void setNormalItemDiscountOverride(boolean value) {
        try{
            settings.setBoolean("Application", "NormalItemDiscountOverride", value);
        }
        catch(SettingsException eSave) {
            logger.log(Level.INFO, "Błąd zapisu parametru", eSave);
        }
    }
    
    /**
     * An active ConfigListBuilder from AppContext forces false whatever is stored, so
     * setSumNewItemToExisting(true) can still read back as false. A null builder counts as
     * inactive, and the stored value, default false, is used.
     */
    public boolean isSumNewItemToExisting(){
        ConfigListBuilder listBuilder = AppContext.getConfigListBuilder();        
        
        if (listBuilder == null ? false : listBuilder.isActive()) {
            return false;
        } else {
            return settings.getBoolean("Application", "SumNewItemToExisting", false);
        }
    }
    
    public void setSumNewItemToExisting(boolean value) {
        try {
            settings.setBoolean("Application", "SumNewItemToExisting", value);
        } catch (SettingsException eSave) {
            logger.log(Level.INFO, "Błąd zapisu parametru", eSave);
        }
    }
    
    public boolean isReceiptCustomerRemovalAllowed() {
        return settings.getBoolean("Application", "ReceiptCustomerRemovalAllowed", false);
    }
    
    public void setReceiptCustomerRemovalAllowed(boolean value) {
        try {
            settings.setBoolean("Application", "ReceiptCustomerRemovalAllowed", value);
        } catch (SettingsException eSave) {
            logger.log(Level.INFO, "Błąd zapisu parametru", eSave);
        }
    }
    
    /**
     * The && short-circuits: when the stored flag is false, isGastroModeEnabled is not called.
     * When the flag is true but gastro mode is off, the result is still false. The setter writes
     * the raw flag and does not check gastro mode.
     */
    public boolean isAskGastroInfoBeforeReceipt() {
        return settings.getBoolean("UiNonFood", "AskGastroInfoBeforeReceipt", false) && isGastroModeEnabled();
    }
    
    public void setAskGastroInfoBeforeReceipt(boolean value) {
        try {
            settings.setBoolean("UiNonFood", "AskGastroInfoBeforeReceipt", value);
        } catch (SettingsException eSave) {
            logger.log(Level.INFO, "Błąd zapisu parametru", eSave);
        }
    }
    
    /**
     * Same gating as isAskGastroInfoBeforeReceipt, but this key lives in the Application section,
     * not UiNonFood.
     */
    public boolean isPrintTableNumberOnOrderPrintings() {
        return settings.getBoolean("Application", "PrintTableNumberOnOrderPrintings", false) && isGastroModeEnabled();
    }
    
    public void setPrintTableNumberOnOrderPrintings(boolean value) {
        try {
            settings.setBoolean("Application", "PrintTableNumberOnOrderPrintings", value);
        } catch (SettingsException eSave) {
            logger.log(Level.INFO, "Błąd zapisu parametru", eSave);
        }
    }
    
    /**
     * Parses the stored text with Amounts.parse and catches any Throwable. An unparsable value
     * such as "abc" is logged at SEVERE and gives Amounts.ZERO, so zero covers both an unset key
     * (default "0") and a broken one.
     */
    public Amount getMinValueForCardPayment() {
        try {
            String valueStr = settings.getString("Application", "MinValueForCardPayment", "0");
            return Amounts.parse(valueStr);
        }
        catch(Throwable e) {
            logger.log(Level.SEVERE, "Błąd podczas odczytu parametru MinValueForCardPayment", e);
            return Amounts.ZERO;
        }
    }
    
    /**
     * Stores the amount formatted with the "0.00" pattern, the text getMinValueForCardPayment
     * parses back. A null value throws NullPointerException, which passes through because only
     * SettingsException is caught.
     */
    public void setMinValueForCardPayment(Amount value) {
        try {
            settings.setString("Application", "MinValueForCardPayment", value.format("0.00"));
        }
        catch(SettingsException eSave) {
            logger.log(Level.INFO, "Błąd zapisu parametru", eSave);
        }
    }
    
    /**
     * Same read-and-fallback path as getMinValueForCardPayment. Unset and unparsable values both
     * come back as Amounts.ZERO.
     */
    public Amount getMaxReceiptValue(){
        try {
            String valueStr = settings.getString("Application", "MaxReceiptValue", "0");
            return Amounts.parse(valueStr);
        }
        catch(Throwable e) {
            logger.log(Level.SEVERE, "Błąd podczas odczytu parametru MaxReceiptValue", e);
            return Amounts.ZERO;
        }
    }
    
    /** The highest value of one receipt line (Application/MaxItemValue); zero for no limit. */
    public Amount getMaxItemValue() {
        try {
            return Amounts.parse(settings.getString("Application", "MaxItemValue", "0"));
        } catch (Throwable e) {
            logger.log(Level.SEVERE, "Błąd podczas odczytu parametru MaxItemValue", e);
            return Amounts.ZERO;
        }
    }

    /**
     * Writes with the same "0.00" pattern as the minimum card amount. A null value is not caught.
     */
    public void setMaxReceiptValue(Amount value) {
        try {
            settings.setString("Application", "MaxReceiptValue", value.format("0.00"));
        }
        catch(SettingsException eSave) {
            logger.log(Level.INFO, "Błąd zapisu parametru", eSave);
        }
    }
    
    /**
     * The stored key is spelled "IgnoreAFPForProduct", in capitals, and the setter uses the same
     * text.
     */
    public boolean isIgnoreAfpForProduct() {
        return settings.getBoolean("Application", "IgnoreAFPForProduct", false);
    }
    
    public void setIgnoreAfpForProduct(boolean value) {
        try {
            settings.setBoolean("Application", "IgnoreAFPForProduct", value);
        }
        catch(SettingsException eSave) {
            logger.log(Level.INFO, "Błąd zapisu parametru", eSave);
        }
    }
        
    public boolean isPrintAbbrevProductName() {
        return settings.getBoolean("Application", "PrintAbbrevProductName", false);
    }
    
    public void setPrintAbbrevProductName(boolean value) {
        try {
            settings.setBoolean("Application", "PrintAbbrevProductName", value);
        }
        catch(SettingsException eSave) {
            logger.log(Level.INFO, "Błąd zapisu parametru", eSave);
        }
    }
    
    public boolean isProductClosedPriceChangeAllowedWhenZero() {
        return settings.getBoolean("Application", "ProductClosedPriceChangeAllowedWhenZero", false);
    }
    
    public void setProductClosedPriceChangeAllowedWhenZero(boolean value) {
        try {
            settings.setBoolean("Application", "ProductClosedPriceChangeAllowedWhenZero", value);
        }
        catch(SettingsException eSave) {
            logger.log(Level.INFO, "Błąd zapisu parametru", eSave);
        }
    }
    
    /**
     * Defaults to true, unlike most flags here, so negative discounts show until this is saved as
     * false.
     */
    public boolean isShowNegativeDiscount() {
        return settings.getBoolean("UiNonFood", "ShowNegativeDiscount", true);
    }
    
    public void setShowNegativeDiscount(boolean value) {
        try {
            settings.setBoolean("UiNonFood", "ShowNegativeDiscount", value);
        }
        catch(SettingsException eSave) {
            logger.log(Level.INFO, "Błąd zapisu parametru", eSave);
        }
    }
    
    public boolean isDisableSaleItemWithoutQuantity() {
        return settings.getBoolean("Application", "DisableSaleItemWithoutQuantity", false);
    }
    
    public void setDisableSaleItemWithoutQuantity(boolean value) {
        try {
            settings.setBoolean("Application", "DisableSaleItemWithoutQuantity", value);
        }
        catch(SettingsException eSave) {
            logger.log(Level.INFO, "Błąd zapisu parametru", eSave);
        }
    }
    
    @Deprecated
    public boolean isSupportProductSerialNumbers() {
        return settings.getBoolean("Application", "SupportProductSerialNumbers", false);
    }
    
    /**
     * Maps the stored int 0, 1 and 2 to BRAK, CALKOWITY and TYLKO_TOWARY_Z_REMANENTU. Any other
     * number, such as 3 or -1, keeps the initial BRAK, so an out-of-range value means no block. No
     * setter in this class writes the key.
     */
    public SaleBlockLevel getSaleBlockLevel() {   
        SaleBlockLevel result = SaleBlockLevel.BRAK;
        int saleBlockLevel = settings.getInt("Application", "SaleBlockLevel", 0);
        if(saleBlockLevel == 0) {
            result = SaleBlockLevel.BRAK;
        } else if(saleBlockLevel == 1) {
            result = SaleBlockLevel.CALKOWITY;
        } else if (saleBlockLevel == 2) {
            result = SaleBlockLevel.TYLKO_TOWARY_Z_REMANENTU;
        }       
        return result;
    }
    
    public boolean isLotAutoAssignmentByDate() {
        return settings.getBoolean("Application", "LotAutoAssignmentByDate", false);
    }

    /**
     * If plugins are loaded and an "MPlatform" plugin is found, the stored choice is ignored and
     * split-item standard rounding is forced. hasPlugins is checked first, so getPlugins is only
     * called when plugins exist. Otherwise the stored setting applies.
     */
    public ValueDiscountRoundup getValueDiscountRoundup() {
        if(AppContext.hasPlugins() && AppContext.getPlugins().find("MPlatform") != null) 
            return ValueDiscountRoundup.VDPR_STANDARD_WITH_SPLIT_ITEMS;
        return getValueDiscountRoundupSetting();
    }

    /**
     * Returns the stored value without the MPlatform override. Matching ignores case: "up" gives
     * VDPR_ALWAYS_UP. Any unknown text keeps the initial VDPR_STANDARD, the same as the default
     * "STD".
     */
    public ValueDiscountRoundup getValueDiscountRoundupSetting() {
        ValueDiscountRoundup result = ValueDiscountRoundup.VDPR_STANDARD; 

        String valueDiscountRoundup = settings.getString("Application", "ValueDiscountPriceRoundup", "STD");
        
        if(valueDiscountRoundup.equalsIgnoreCase("STD")) {
            result = ValueDiscountRoundup.VDPR_STANDARD;
        }
        else if(valueDiscountRoundup.equalsIgnoreCase("UP")) {
            result = ValueDiscountRoundup.VDPR_ALWAYS_UP;
        }
        else if(valueDiscountRoundup.equalsIgnoreCase("DOWN")) {
            result = ValueDiscountRoundup.VDPR_ALWAYS_DOWN;
        }
	else if (valueDiscountRoundup.equalsIgnoreCase("STD_SPLIT_ITEMS")) {
	    result = ValueDiscountRoundup.VDPR_STANDARD_WITH_SPLIT_ITEMS;
	}
        
        return result;
    }
    
    /**
     * Each enum constant is written as the text getValueDiscountRoundupSetting maps back to it,
     * for example VDPR_ALWAYS_DOWN becomes "DOWN" and reads back as VDPR_ALWAYS_DOWN. A constant
     * not listed in the switch keeps "STD". A null value makes the switch throw
     * NullPointerException, which is not caught.
     */
    public void setValueDiscountRoundup(ValueDiscountRoundup value) {
        try {
            String valueDiscountRoundup = "STD";
            
            switch (value) {
                case VDPR_ALWAYS_DOWN: valueDiscountRoundup = "DOWN"; break;
                case VDPR_ALWAYS_UP: valueDiscountRoundup = "UP"; break;
                case VDPR_STANDARD: valueDiscountRoundup = "STD"; break;
				case VDPR_STANDARD_WITH_SPLIT_ITEMS: valueDiscountRoundup = "STD_SPLIT_ITEMS"; break;
            }
			
            settings.setString("Application", "ValueDiscountPriceRoundup", valueDiscountRoundup);
        }
        catch(SettingsException eSave) {
            logger.log(Level.INFO, "Błąd zapisu parametru", eSave);
        }
    }
    
    /**
     * The stored key carries an "Is" prefix that the method name drops, and the setter uses the
     * same key text.
     */
    public boolean isZeroValueReceiptItemAllowed() {
        return settings.getBoolean("Application", "IsZeroValueReceiptItemAllowed", false);
    }
    
     public void setZeroValueReceiptItemAllowed(boolean value) {
        try {
            settings.setBoolean("Application", "IsZeroValueReceiptItemAllowed", value);
        }
        catch(SettingsException eSave) {
            logger.log(Level.INFO, "Błąd zapisu parametru", eSave);
        }
    }

    /**
     * Returns NO whenever gastro mode is off, without reading the key. Otherwise the stored text,
     * despite the boolean-looking key name, holds one of six forms: "N" gives NO and "Y" gives
     * YES_WITH_RECEIPT, while the others are longer codes such as "Y_ON_RECEIPT" for
     * YES_ON_RECEIPT_TAB. Unknown text stays NO.
     */
    public GastroRoomVisibility getGraphicRoomPresentationMode() {
        GastroRoomVisibility result = GastroRoomVisibility.NO;
        
        if(isGastroModeEnabled() == true) {
            String value = settings.getString("Application", "IsGraphicRoomPresentationEnabled", "N");
            
            if(value.equalsIgnoreCase("N")) {
                result = GastroRoomVisibility.NO;
            }
            else if(value.equalsIgnoreCase("Y")) {
                result = GastroRoomVisibility.YES_WITH_RECEIPT;
            }
            else if(value.equalsIgnoreCase("YES_NO_RECEIPT")) {
                result = GastroRoomVisibility.YES_NO_RECEIPT;
            }
            else if(value.equalsIgnoreCase("Y_ON_RECEIPT")) {
                result = GastroRoomVisibility.YES_ON_RECEIPT_TAB;
            }
            else if(value.equalsIgnoreCase("YES_NO_RECEIPT_DEF")) {
                result = GastroRoomVisibility.YES_NO_RECEIPT_DEF;
            }
            else if(value.equalsIgnoreCase("Y_ON_RECEIPT_DEF")) {
                result = GastroRoomVisibility.YES_ON_RECEIPT_TAB_DEF;
            }
        }

        return result;
    }
    
    /**
     * Writes the code getGraphicRoomPresentationMode maps back to each constant. The default
     * branch writes "N" for any constant not listed. The value is saved even when gastro mode is
     * off, but it is read back only while gastro mode is on. A null value throws from the switch
     * and is not caught.
     */
    public void setGraphicRoomPresentationMode(GastroRoomVisibility value) {
        try {
            String valueToSave = "N";
            
            switch(value) {
                case NO: valueToSave = "N";  break;
                case YES_WITH_RECEIPT: valueToSave = "Y";  break;
                case YES_NO_RECEIPT: valueToSave = "YES_NO_RECEIPT";  break;
                case YES_ON_RECEIPT_TAB: valueToSave = "Y_ON_RECEIPT";  break;
                case YES_NO_RECEIPT_DEF: valueToSave = "YES_NO_RECEIPT_DEF";  break;
                case YES_ON_RECEIPT_TAB_DEF: valueToSave = "Y_ON_RECEIPT_DEF";  break;

                default: valueToSave = "N";  break;
            }
            
            settings.setString("Application", "IsGraphicRoomPresentationEnabled", valueToSave);
        }
        catch(SettingsException eSave) {
            logger.log(Level.INFO, "Błąd zapisu parametru", eSave);
        }
    }
    
    /**
     * With gastro mode off, this always returns SEPARATE_TABS_WITH_RECEIPT. With gastro mode on,
     * the stored text is compared, ignoring case, with five enum names, and unknown text also
     * gives SEPARATE_TABS_WITH_RECEIPT.
     */
    public SaleWindowLayout getSaleWindowLayoutProfile() {
        SaleWindowLayout result = SaleWindowLayout.SEPARATE_TABS_WITH_RECEIPT;
    
        if(isGastroModeEnabled() == true) {
            String value = settings.getString("Application", "SaleWindowLayoutProfile", "SEPARATE_TABS_WITH_RECEIPT");
            
            if(value.equalsIgnoreCase("USER")) {
                result = SaleWindowLayout.USER;
            }
            else if(value.equalsIgnoreCase("RECEIPT_TABS")) {
                result = SaleWindowLayout.RECEIPT_TABS;
            }
            else if(value.equalsIgnoreCase("SEPARATE_TABS")) {
                result = SaleWindowLayout.SEPARATE_TABS;
            }
            else if(value.equalsIgnoreCase("RECEIPT_TABS_WITH_RECEIPT")) {
                result = SaleWindowLayout.RECEIPT_TABS_WITH_RECEIPT;
            }
            else if(value.equalsIgnoreCase("SEPARATE_TABS_WITH_RECEIPT")) {
                result = SaleWindowLayout.SEPARATE_TABS_WITH_RECEIPT;
            }
        }
        
        return result;
    }
    
    /**
     * Stores value.toString(), so a read back relies on that text equalling one of the five names
     * the getter checks. Any other constant reads back as SEPARATE_TABS_WITH_RECEIPT. A null value
     * throws NullPointerException, which is not caught.
     */
    public void setSaleWindowLayoutProfile(SaleWindowLayout value) {
        try {
            settings.setString("Application", "SaleWindowLayoutProfile", value.toString());
        }
        catch(SettingsException eSave) {
            logger.log(Level.INFO, "Błąd zapisu parametru", eSave);
        }
    }
    
    /**
     * Defaults to true, so the plus tab shows until this is saved as false.
     */
    public boolean isPlusTabActive() {
        return settings.getBoolean("Application", "IsPlusTabActive", true);
    }
    
    public void setPlusTabActive(boolean value) {
        try {
            settings.setBoolean("Application", "IsPlusTabActive", value);
        }
        catch(SettingsException eSave) {
            logger.log(Level.INFO, "Błąd zapisu parametru", eSave);
        }
    }
    
    public boolean isAskForPrintRwWz() {
        return settings.getBoolean("Application", "AskForPrintRwWz", false);
    }
    
    public void setAskForPrintRwWz(boolean value) {
        try {
            settings.setBoolean("Application", "AskForPrintRwWz", value);
        }
        catch(SettingsException eSave) {
            logger.log(Level.INFO, "Błąd zapisu parametru", eSave);
        }
    }
    
    /**
     * Compares case-sensitively with default "Y", so only a stored value other than exactly "Y"
     * turns this off.
     */
    public boolean isKeyInfoOnButton() {
        String rValue = settings.getString("UiNonFood", "KeyInfoOnButton", "Y");
        
        if (rValue.compareTo("Y") == 0) {
            return true;
        } else {
            return false;
        }
    }
    
     public void setKeyInfoOnButton(boolean value) {
        try{
            settings.setString("UiNonFood", "KeyInfoOnButton", (value == true ? "Y" : "N"));
        }
        catch(SettingsException eSave) {
            logger.log(Level.INFO, "Błąd przy zapisie parametru", eSave);
        }
    }
     
    /**
     * Only an exact "Y" enables it; "y" or a missing key gives false.
     */
    public boolean isAutoOpenDrawerForShift() {
        String rValue = settings.getString("UiNonFood", "AutoOpenDrawerForShift", "N");
        
        if (rValue.compareTo("Y") == 0) {
            return true;
        } else {
            return false;
        }
    }
     
    public void setAutoOpenDrawerForShift(boolean value) {
        try{
            settings.setString("UiNonFood", "AutoOpenDrawerForShift", (value == true ? "Y" : "N"));
        }
        catch(SettingsException eSave) {
            logger.log(Level.INFO, "Błąd przy zapisie parametru", eSave);
        }
    }
    
    public boolean isAutoFiscalReportOnShiftClose() {
        return settings.getBoolean("Application", "AutoFiscalReportOnShiftClose", false);
    }
     
    /**
     * Unlike most setters, the log message here names the key that failed.
     */
    public void setAutoFiscalReportOnShiftClose(boolean value) {
        try{
            settings.setBoolean("Application", "AutoFiscalReportOnShiftClose", value);
        }
        catch(SettingsException eSave) {
            logger.log(Level.INFO, "Błąd przy zapisie parametru AutoFiscalReportOnShiftClose", eSave);
        }
    }
    
    /**
     * Defaults to 17 when unset. The value is neither checked nor clamped, so whatever int the
     * setter wrote, 25 or -1 included, comes back as is.
     */
    public int getAutoFiscalReportOnShiftCloseAfterHour() {
        return settings.getInt("Application", "AutoFiscalReportOnShiftCloseAfterHour", 17);
    }
     
    public void setAutoFiscalReportOnShiftCloseAfterHour(int value) {
        try{
            settings.setInt("Application", "AutoFiscalReportOnShiftCloseAfterHour", value);
        }
        catch(SettingsException eSave) {
            logger.log(Level.INFO, "Błąd przy zapisie parametru AutoFiscalReportOnShiftCloseAfterHour", eSave);
        }
    }
    
    /**
     * Exact "Y" comparison with default "Y", so the drawer is allowed to open unless this is saved
     * as "N".
     */
    public boolean isCashDrawerOpenInTransAllowed() {
        String rValue = settings.getString("UiNonFood", "CashDrawerOpenInTransAllowed", "Y");
        
        if (rValue.compareTo("Y") == 0) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * A failed save becomes an AppException. Only the message is carried over, not the original
     * exception as its cause.
     */
    public void setCashDrawerOpenInTransAllowed(boolean value) throws AppException {
        try{
            settings.setString("UiNonFood", "CashDrawerOpenInTransAllowed", (value == true ? "Y" : "N"));
        }
        catch(SettingsException eSave) {
            throw new AppException(eSave.getMessage());
        }
    }
    
    /**
     * The getter and setter share the key text "MultiplyPriceCheckAlowed" character for character,
     * so both must change together or stored values stop being found.
     */
    public boolean isMultiplyPriceCheckAllowed() {
        String rValue = settings.getString("UiNonFood", "MultiplyPriceCheckAlowed", "N");
        
        if (rValue.compareTo("Y") == 0) {
            return true;
        } else {
            return false;
        }
    }
     
     /**
      * A SettingsException is caught and dropped with no log or exception, so the caller cannot
      * tell whether the write happened.
      */
     public void setMultiplyPriceCheckAllowed(boolean value) {
        try{
            settings.setString("UiNonFood", "MultiplyPriceCheckAlowed", (value == true ? "Y" : "N"));
        }
        catch(SettingsException eSave) {}
    }

    /**
     * Read-only here; no setter in this class writes this key.
     */
    public boolean isEnterOnProductListPriority() {
        return settings.getBoolean("UiNonFood", "EnterOnProductListPriority", false);
    }
    
    public boolean isFocusableButtons() {
        return settings.getBoolean("UiNonFood", "FocusableButtons", false);
    }
    
    /**
     * Like the other throwing setters, turns a SettingsException into an AppException carrying
     * only its message.
     */
    public void setFocusableButtons(boolean value) throws AppException {
        try{
            settings.setBoolean("UiNonFood", "FocusableButtons", value);
        }
        catch(SettingsException eSave) {
            throw new AppException(eSave.getMessage());
        }
    }
    
    public boolean isAlphanumericBarcodeOnReceipt() {
        return settings.getBoolean("UiNonFood", "IsAlphanumericBarcodeOnReceipt", false);
    }
    
    public void setAlphanumericBarcodeOnReceipt(boolean value) throws AppException {
        try{
            settings.setBoolean("UiNonFood", "IsAlphanumericBarcodeOnReceipt", value);
        }
        catch(SettingsException eSave) {
            throw new AppException(eSave.getMessage());
        }
    }
    
    public boolean isReceiptShowExtOperatorName() {
        return settings.getBoolean("UiNonFood", "ReceiptShowExtOperatorName", false);
    }
    
    public void setReceiptShowExtOperatorName(boolean value) throws AppException {
        try{
            settings.setBoolean("UiNonFood", "ReceiptShowExtOperatorName", value);
        }
        catch(SettingsException eSave) {
            throw new AppException(eSave.getMessage());
        }
    }
    
    /**
     * The getter and setter share the stored key "ReceiptShowCustomerAdress", and any rename must
     * change both.
     */
    public boolean isReceiptShowCustomerAddress() {
        return settings.getBoolean("UiNonFood", "ReceiptShowCustomerAdress", false);
    }
    
    public void setReceiptShowCustomerAddress(boolean value) throws AppException {
        try{
            settings.setBoolean("UiNonFood", "ReceiptShowCustomerAdress", value);
        }
        catch(SettingsException eSave) {
            throw new AppException(eSave.getMessage());
        }
    }
    
    /**
     * Defaults to true, unlike the address flag, so customer names show until this is turned off.
     */
    public boolean isReceiptShowCustomerName() {
        return settings.getBoolean("UiNonFood", "ReceiptShowCustomerName", true);
    }
    
    public void setReceiptShowCustomerName(boolean value) throws AppException {
        try{
            settings.setBoolean("UiNonFood", "ReceiptShowCustomerName", value);
        }
        catch(SettingsException eSave) {
            throw new AppException(eSave.getMessage());
        }
    }
    
    /**
     * Delegates to the static reader so that instance callers and static callers use the same
     * section, key and default.
     */
    public boolean isMinimarketDocumentNotification() {
        return readMinimarketDocumentNotification(settings);
    }
    
    /**
     * Static so that code holding a ConfigStore2 but no instance of this class reads the same key.
     * Defaults to true when unset.
     */
    public static boolean readMinimarketDocumentNotification(ConfigStore2 settings) {
        return settings.getBoolean("Application", "MinimarketDocumentNotification", true);
    }
    
    /**
     * Static counterpart of the reader. It writes to the store passed in, not to the instance
     * field, and rethrows a failure as AppException with only its message.
     */
    public static void setMinimarketDocumentNotification(ConfigStore2 settings, boolean value) throws AppException {
        try {
            settings.setBoolean("Application", "MinimarketDocumentNotification", value);
        }
        catch(SettingsException eSave) {
            throw new AppException(eSave.getMessage());
        }
    }
    
    /**
     * Delegates to the static reader for the same reason as isMinimarketDocumentNotification. No
     * setter in this class writes this key, and it defaults to false.
     */
    public boolean isShowNipFromShopInfo(){
        return readShowNipFromShopInfo(settings);
    }
    
    public static boolean readShowNipFromShopInfo(ConfigStore2 settings) {
        return settings.getBoolean("Application", "ShowNipFromShopInfo", false);
    }

    /*
     * Wraps a ConfigStore2 to read and write point-of-sale UI options, mostly in the UiNonFood
     * section, and turns stored strings into booleans, ints, Dimensions and column lists. Boolean
     * flags are stored either through getBoolean/setBoolean or as "Y"/"N" strings. A few flags are
     * kept in Boolean fields that are filled on first read and overwritten by their setters. Composite
     * values such as button sizes are "w/h" strings edited one part at a time. List-column layouts are
     * looked up under a new key first, then an older key, then a legacy user-scoped entry that is
     * migrated forward. Most setters wrap SettingsException in AppException, while the layout ones log
     * the failure instead.
     */


    /**
     * Unlike the other setters, a SettingsException here reaches the caller unwrapped.
     */
    public static void setShowNipFromShopInfo(ConfigStore2 settings, boolean value) throws SettingsException {
        settings.setBoolean("Application", "ShowNipFromShopInfo", value);
    }


    /**
     * The static forms take the store as an argument so they can be used without an instance. The
     * instance methods below delegate to them with the held store.
     */
    public static boolean isShowProductImageOnReceipt(ConfigStore2 settings) {
        return settings.getBoolean("UiNonFood", "ShowProductImageOnReceipt", false);
    }

    public boolean isShowProductImageOnReceipt() {
        return isShowProductImageOnReceipt(settings);
    }

    /**
     * The failure is wrapped into an AppException that carries only the message text, so the
     * original exception type and stack are not passed on.
     */
    public static void setShowProductImageOnReceipt(ConfigStore2 settings, boolean value) throws AppException {
        try {
            settings.setBoolean("UiNonFood", "ShowProductImageOnReceipt", value);
        } catch (SettingsException e) {
            throw new AppException(e.getMessage());
        }
    }

    public void setShowProductImageOnReceipt(boolean value) throws AppException {
        setShowProductImageOnReceipt(settings, value);
    }

    /**
     * This flag lives in the MiniMarket section, not in UiNonFood.
     */
    public static boolean isShowProductImageOnMinimarketDoc(ConfigStore2 settings) {
        return settings.getBoolean("MiniMarket", "ShowProductImageOnMinimarketDoc", false);
    }


    public boolean isShowProductImageOnMinimarketDoc() {
        return isShowProductImageOnMinimarketDoc(settings);
    }

    public static void setShowProductImageOnMinimarketDoc(ConfigStore2 settings, boolean value) throws AppException {
        try {
            settings.setBoolean("MiniMarket", "ShowProductImageOnMinimarketDoc", value);
        } catch (SettingsException e) {
            throw new AppException(e.getMessage());
        }
    }

    public void setShowProductImageOnMinimarketDoc(boolean value) throws AppException {
        setShowProductImageOnMinimarketDoc(settings, value);
    }


    public boolean isDoNotCloseReceiptWhenExtOperator() {
        return settings.getBoolean("UiNonFood", "DoNotCloseReceiptWhenExtOperator", false);
    }

    public void setDoNotCloseReceiptWhenExtOperator(boolean value) throws AppException {
        try {
            settings.setBoolean("UiNonFood", "DoNotCloseReceiptWhenExtOperator", value);
        } catch (SettingsException e) {
            throw new AppException(e.getMessage());
        }
    }


    public boolean isCustomerRequired() {
        // The match is exact and case-sensitive: only "Y" gives true, so "y" or any other string,
        // including the default "N" for a missing entry, gives false.
        if (settings.getString("UiNonFood", "CustomerRequired", "N").compareTo("Y") == 0) {
            return true;
        }

        return false;
    }

    public void setCustomerRequired(boolean value) throws AppException {
        try {
            settings.setString("UiNonFood", "CustomerRequired", value ? "Y" : "N");
        } catch (SettingsException e) {
            throw new AppException(e.getMessage());
        }
    }

    public boolean isNegativeRemainingStockAllowed() {
        if (cachedNegativeRemainingStockAllowed == null) {
            // Unlike isCustomerRequired, this match ignores case, so "y" also counts. A missing
            // entry defaults to "Y", so negative stock is allowed unless it is explicitly switched
            // off.
            if (settings.getString("UiNonFood", "NegativeRemainingStockAllowed", "Y").compareToIgnoreCase("Y") == 0) {
                cachedNegativeRemainingStockAllowed = new Boolean(true);
            } else {
                cachedNegativeRemainingStockAllowed = new Boolean(false);
            }
        }

        return cachedNegativeRemainingStockAllowed;
    }

    public void setNegativeRemainingStockAllowed(boolean value) throws AppException {
        try {
            // The cache is updated before the write. If setString throws, this instance keeps
            // reporting the new value while the store still holds the old one.
            cachedNegativeRemainingStockAllowed = new Boolean(value);
            settings.setString("UiNonFood", "NegativeRemainingStockAllowed", value ? "Y" : "N");
        } catch (SettingsException e) {
            throw new AppException(e.getMessage());
        }
    }

    public boolean isNegativeRemainingStockWarning() {
        return settings.getBoolean("UiNonFood", "NegativeRemainingStockWarning", false);
    }

    public void setNegativeRemainingStockWarning(boolean value) throws AppException {
        try {
            settings.setBoolean("UiNonFood", "NegativeRemainingStockWarning", value);
        } catch (SettingsException e) {
            throw new AppException(e.getMessage());
        }
    }

    public boolean isMinimarketNegativeStockAllowed() {
        if (cachedMinimarketNegativeStockAllowed == null) {
            // Same lazy pattern and "Y" default as isNegativeRemainingStockAllowed, but with its
            // own cache field and key.
            if (settings.getString("UiNonFood", "MinimarketNegativeStockAllowed", "Y").compareToIgnoreCase("Y") == 0) {
                cachedMinimarketNegativeStockAllowed = new Boolean(true);
            } else {
                cachedMinimarketNegativeStockAllowed = new Boolean(false);
            }
        }

        return cachedMinimarketNegativeStockAllowed;
    }

    public void setMinimarketNegativeStockAllowed(boolean value) throws AppException {
        try {
            cachedMinimarketNegativeStockAllowed = new Boolean(value);

            settings.setString("UiNonFood", "MinimarketNegativeStockAllowed", value ? "Y" : "N");
        } catch (SettingsException e) {
            throw new AppException(e.getMessage());
        }
    }


    public boolean isConvertWeighedCodeToShort() {
        if (cachedConvertWeighedCodeToShort == null) {
            // Defaults to "N", so the conversion stays off until the key holds "Y" in either case.
            if (settings.getString("UiNonFood", "ConvertWeighedCodeToShort", "N").compareToIgnoreCase("Y") == 0) {
                cachedConvertWeighedCodeToShort = new Boolean(true);
            } else {
                cachedConvertWeighedCodeToShort = new Boolean(false);
            }
        }

        return cachedConvertWeighedCodeToShort;
    }

    public void setConvertWeighedCodeToShort(boolean value) throws AppException {
        try {
            cachedConvertWeighedCodeToShort = new Boolean(value);

            settings.setString("UiNonFood", "ConvertWeighedCodeToShort", value ? "Y" : "N");
        } catch (SettingsException e) {
            throw new AppException(e.getMessage());
        }
    }


    public boolean isReceiptStornoItemsVisible() {
        if (cachedReceiptStornoItemsVisible == null) {
            // Default "N"; the value is cached on first read and refreshed only by
            // setReceiptStornoItemsVisible.
            if (settings.getString("UiNonFood", "ReceiptStornoItemsVisible", "N").compareToIgnoreCase("Y") == 0) {
                cachedReceiptStornoItemsVisible = new Boolean(true);
            } else {
                cachedReceiptStornoItemsVisible = new Boolean(false);
            }
        }

        return cachedReceiptStornoItemsVisible;
    }

    public boolean isReceiptIsBillInCash() {
        if (cachedReceiptIsBillInCash == null) {
            // These two caches are filled from getBoolean rather than from a "Y"/"N" comparison,
            // so the store's own boolean parsing decides the value.
            cachedReceiptIsBillInCash = new Boolean(settings.getBoolean("UiNonFood", "ReceiptIsBillInCash", false));
        }

        return cachedReceiptIsBillInCash;
    }

    public void setReceiptIsBillInCash(boolean value) throws AppException {
        try {
            // Autoboxes the primitive into the cache. As with the other cached flags, the cache
            // changes even if the following write fails.
            cachedReceiptIsBillInCash = value;

            settings.setBoolean("UiNonFood", "ReceiptIsBillInCash", value);
        } catch (SettingsException e) {
            throw new AppException(e.getMessage());
        }
    }

    public boolean isReceiptIsPrepaidInCash() {
        if (cachedReceiptIsPrepaidInCash == null) {
            cachedReceiptIsPrepaidInCash = new Boolean(settings.getBoolean("UiNonFood", "ReceiptIsPrepaidInCash", false));
        }

        return cachedReceiptIsPrepaidInCash;
    }

    public void setReceiptIsPrepaidInCash(boolean value) throws AppException {
        try {
            cachedReceiptIsPrepaidInCash = value;

            settings.setBoolean("UiNonFood", "ReceiptIsPrepaidInCash", value);
        } catch (SettingsException e) {
            throw new AppException(e.getMessage());
        }
    }

    public void setReceiptStornoItemsVisible(boolean value) throws AppException {
        try {
            cachedReceiptStornoItemsVisible = new Boolean(value);

            settings.setString("UiNonFood", "ReceiptStornoItemsVisible", value ? "Y" : "N");
        } catch (SettingsException e) {
            throw new AppException(e.getMessage());
        }
    }

    public int getReceiptItemsRowExtraSize() {
        // Stored as a decimal string. A value that is not a whole number makes the Integer
        // constructor throw NumberFormatException to the caller.
        String size = settings.getString("UiNonFood", "ReceiptItemsRowExtraSize", "3");

        return (new Integer(size)).intValue();
    }

    public int getGastroCommentsRowExtraSize() {
        // The gastro defaults of 16 and 14 follow the same parse rule as the receipt row size.
        String size = settings.getString("UiNonFood", "GastroCommentsRowExtraSize", "16");

        return (new Integer(size)).intValue();
    }

    public int getGastroSetExtraSize() {
        String size = settings.getString("UiNonFood", "GastroSetExtraSize", "14");

        return (new Integer(size)).intValue();
    }


    public void setReceiptItemsRowExtraSize(int value) throws AppException {
        try {
            // Writes the decimal text form, so 5 becomes "5", which the matching getter parses
            // back.
            settings.setString("UiNonFood", "ReceiptItemsRowExtraSize", (new Integer(value)).toString());
        } catch (SettingsException e) {
            throw new AppException(e.getMessage());
        }
    }

    public void setGastroCommentsRowExtraSize(int value) throws AppException {
        try {
            settings.setString("UiNonFood", "GastroCommentsRowExtraSize", (new Integer(value)).toString());
        } catch (SettingsException e) {
            throw new AppException(e.getMessage());
        }
    }

    public void setGastroSetExtraSize(int value) throws AppException {
        try {
            settings.setString("UiNonFood", "GastroSetExtraSize", (new Integer(value)).toString());
        } catch (SettingsException e) {
            throw new AppException(e.getMessage());
        }
    }

    public int getDocumentListExtraSize() {
        String size = settings.getString("UiNonFood", "DocumentListExtraSize", "6");

        return (new Integer(size)).intValue();
    }

    public void setDocumentListExtraSize(int value) throws AppException {
        try {
            settings.setString("UiNonFood", "DocumentListExtraSize", (new Integer(value)).toString());
        } catch (SettingsException e) {
            throw new AppException(e.getMessage());
        }
    }

    public int getSplitLocation() {
        // Fallback used when neither the new int entry nor a parseable legacy user-scoped entry
        // exists.
        int value = 500;
        try {
            // Fast path: when the new entry is present, the method returns at once and the
            // migration below never runs.
            return settings.getInt("UiNonFood", "SplitLocation");
        } catch (SettingsException e) {
            // fall back to the old user-scoped setting, else keep the default
            try {
                // Legacy lookup: a user-scoped value "320" makes value 320, while a non-numeric or
                // missing one leaves 500.
                value = Integer.valueOf(settings.getScopedString("user", "UiNonFood", "SplitLocation"));
            } catch (NumberFormatException ne) {
            } catch (SettingsException ex) {
            }

            try {
                // Stores the chosen value under the new key so the next call takes the fast path.
                // A failed write is ignored and the value is still returned.
                settings.setInt("UiNonFood", "SplitLocation", value);
            } catch (SettingsException ex) {
            }
        }

        return value;
    }

    public void setSplitLocation(int value) {
        try {
            // Writes text that getInt later reads. Failures are logged at INFO instead of thrown,
            // so callers cannot tell whether the value was saved.
            settings.setString("UiNonFood", "SplitLocation", String.valueOf(value));
        } catch (SettingsException e) {
            logger.log(Level.INFO, "Błąd przy zapisie ustawień kolumn", e);
        }
    }

    public boolean isShowLastReceiptInfo() {
        return settings.getBoolean("UiNonFood", "ShowLastReceiptInfo", false);
    }

    public boolean isShowLastReceiptLoyaltyInfo() {
        return settings.getBoolean("UiNonFood", "ShowLastReceiptLoyaltyInfo", false);
    }

    public void setShowLastReceiptLoyaltyInfo(boolean value) throws AppException {
        try {
            settings.setString("UiNonFood", "ShowLastReceiptLoyaltyInfo", value ? "Y" : "N");
        } catch (SettingsException e) {
            throw new AppException(e.getMessage());
        }
    }

    public boolean isCustomerCardWithLetters() {
        return settings.getBoolean("UiNonFood", "CustomerCardWithLetters", false);
    }

    public void setCustomerCardWithLetters(boolean value) throws AppException {
        try {
            settings.setBoolean("UiNonFood", "CustomerCardWithLetters", value);
        } catch (SettingsException e) {
            throw new AppException(e.getMessage());
        }
    }


    public void setShowLastReceiptInfo(boolean value) throws AppException {
        try {
            settings.setString("UiNonFood", "ShowLastReceiptInfo", value ? "Y" : "N");
        } catch (SettingsException e) {
            throw new AppException(e.getMessage());
        }
    }

    /**
     * Returns one slash-separated part of a UiNonFood value, so "170/85" with idx 1 gives "85";
     * the default is used only when the key is missing. On any failure, such as idx beyond the
     * parts, it logs and returns "". That empty result makes the Integer.valueOf in the button
     * getters throw NumberFormatException.
     */
    private String readSubParam(String name, int idx, String defaultValue) {
        String sts = "";
        try {
            String val = settings.getString("UiNonFood", name, defaultValue);
            String[] vals = val.split("/");
            sts = new String(vals[idx]);
        } catch (Exception ex) {
            logger.log(Level.INFO, "Błąd analizy parametru UiNonFood/" + name + "/" + idx, ex);
        }
        return sts;
    }

    /**
     * Replaces one slash-separated part and rewrites the whole value, so a stored "120/90" with
     * idx 0 and value "150" becomes "150/90". When the key is missing, the default supplies the
     * other part, so setting only a width also persists the default height. An idx beyond the
     * parts is caught and logged, and nothing is written. The return value is always "".
     */
    private String writeSubParam(String name, int idx, String value, String defaultValue) {
        String sts = "";
        try {
            String val = settings.getString("UiNonFood", name, defaultValue);
            String[] vals = val.split("/");
            vals[idx] = value;

            String newValue = "";
            for (int cnt = 0; cnt < vals.length; cnt++) {
                if (cnt > 0) {
                    newValue += "/";
                }
                newValue += vals[cnt];
            }
            settings.setString("UiNonFood", name, newValue);
        } catch (Exception ex) {
            logger.log(Level.INFO, "Błąd analizy parametru UiNonFood/" + name + "/" + idx, ex);
        }
        return sts;
    }

    /**
     * Returns an empty array when the entry is missing (without logging) or blank. Otherwise it
     * returns the comma-separated parts, trimmed, in their stored order.
     */
    private String[] readCommaList(String section, String name) {
        String[] vals = new String[0];
        try {
            String val = settings.getRequiredString(section, name);
            if (val.trim().length() != 0) {
                ArrayList<String> valsList = new ArrayList<String>();
                vals = val.split(",");
                for (int cnt = 0; cnt < vals.length; cnt++) {
                    // Entries matching this fixed literal, ignoring case, are dropped. The
                    // comparison runs before trimming, so a copy with surrounding spaces is kept.
                    if(vals[cnt].compareToIgnoreCase("BillbirdPrepaid|Moje doładowania") == 0)
                        continue;
                    valsList.add(vals[cnt].trim());
                }
                vals = new String[valsList.size()];
                vals = valsList.toArray(vals);
            }
        } catch(SettingsException ex){
            //nie znaleziono wpisu - nie wypisujemy bledu
        } catch (Exception ex) {
            logger.log(Level.INFO, "Błąd analizy parametru " + section + "/" + name, ex);
        }
        return vals;
    }

    /**
     * Reports whether the entry exists by reading it with getRequiredString, and writes nothing. A
     * missing entry returns false without logging; other errors are logged and also give false.
     */
    private boolean trySetParam(String section, String name) {
        try {
            settings.getRequiredString(section, name);
            return true;
        } catch(SettingsException ex){
            //nie znaleziono wpisu - nie wypisujemy bledu
        } catch (Exception ex) {
            logger.log(Level.INFO, "Błąd analizy parametru " + section + "/" + name, ex);
        }
        return false;
    }

    /**
     * Joins the values with commas and no escaping, so a value that contains a comma reads back as
     * two entries through readCommaList. An empty array stores "", which readCommaList turns back
     * into an empty array.
     */
    private void writeCommaList(String section, String name, String[] vals) {
        String newValue = "";
        try {
            for (int cnt = 0; cnt < vals.length; cnt++) {
                if (cnt > 0) {
                    newValue += ",";
                }
                newValue += vals[cnt];
            }

            settings.setString(section, name, newValue);
        } catch (Exception ex) {
            logger.log(Level.INFO, "Błąd zapisu parametru " + section + "/" + name, ex);
        }
    }


    //ButtonSizeSpecialFunc     120/90
    //ButtonSizeFirstAidPanel   120/90
    //ButtonSizeRightPanel      170/85
    //ButtonSizeReceiptPanel    0/0
    //ButtonSizeShortcutItems   120/90
    //
    //ReceiptPaymentBtnGap      5/5

    public Dimension getButtonSizeSpecialFunc() {
        // Each part is read separately, so the store is queried twice per call.
        return new Dimension(Integer.valueOf(readSubParam("ButtonSizeSpecialFunc", 0, "120/90")), Integer.valueOf(readSubParam("ButtonSizeSpecialFunc", 1, "120/90")));
    }

    public void setButtonSizeSpecialFuncWidth(Integer width) {
        writeSubParam("ButtonSizeSpecialFunc", 0, width.toString(), "120/90");
    }

    public void setButtonSizeSpecialFuncHeight(Integer height) {
        writeSubParam("ButtonSizeSpecialFunc", 1, height.toString(), "120/90");
    }

    public Dimension getButtonSizeFirstAidPanel() {
        return new Dimension(Integer.valueOf(readSubParam("ButtonSizeFirstAidPanel", 0, "120/90")), Integer.valueOf(readSubParam("ButtonSizeFirstAidPanel", 1, "120/90")));
    }

    public void setButtonSizeFirstAidPanelWidth(Integer width) {
        writeSubParam("ButtonSizeFirstAidPanel", 0, width.toString(), "120/90");
    }

    public void setButtonSizeFirstAidPanelHeight(Integer height) {
        writeSubParam("ButtonSizeFirstAidPanel", 1, height.toString(), "120/90");
    }

    public Dimension getButtonSizeRightPanel() {
        return new Dimension(Integer.valueOf(readSubParam("ButtonSizeRightPanel", 0, "170/85")), Integer.valueOf(readSubParam("ButtonSizeRightPanel", 1, "170/85")));
    }

    public void setButtonSizeRightPanelWidth(Integer width) {
        writeSubParam("ButtonSizeRightPanel", 0, width.toString(), "170/85");
    }

    public void setButtonSizeRightPanelHeight(Integer height) {
        writeSubParam("ButtonSizeRightPanel", 1, height.toString(), "170/85");
    }

    public Dimension getButtonSizeReceiptPanel() {
        // With the "0/0" default, an unset receipt panel yields a zero-size Dimension.
        return new Dimension(Integer.valueOf(readSubParam("ButtonSizeReceiptPanel", 0, "0/0")), Integer.valueOf(readSubParam("ButtonSizeReceiptPanel", 1, "0/0")));
    }

    public void setButtonSizeReceiptPanelWidth(Integer width) {
        writeSubParam("ButtonSizeReceiptPanel", 0, width.toString(), "0/0");
    }

    public void setButtonSizeReceiptPanelHeight(Integer height) {
        writeSubParam("ButtonSizeReceiptPanel", 1, height.toString(), "0/0");
    }

    public Dimension getButtonSizeShortcutItems() {
        return new Dimension(Integer.valueOf(readSubParam("ButtonSizeShortcutItems", 0, "120/90")), Integer.valueOf(readSubParam("ButtonSizeShortcutItems", 1, "120/90")));
    }

    /** The width of the shortcut keys, as the window's keyboard settings read it. */
    public int getShortcutButtonWidth() {
        return getButtonSizeShortcutItems().width;
    }

    /** The height of the shortcut keys, as the window's keyboard settings read it. */
    public int getShortcutButtonHeight() {
        return getButtonSizeShortcutItems().height;
    }

    public void setButtonSizeShortcutItemsWidth(Integer width) {
        writeSubParam("ButtonSizeShortcutItems", 0, width.toString(), "120/90");
    }

    public void setButtonSizeShortcutItemsHeight(Integer height) {
        writeSubParam("ButtonSizeShortcutItems", 1, height.toString(), "120/90");
    }

    public int getReceiptPaymentBtnGapWidth() {
        // Gap values are returned as separate ints rather than as a Dimension.
        return Integer.valueOf(readSubParam("ReceiptPaymentBtnGap", 0, "5/5"));
    }

    public int getReceiptPaymentBtnGapHeight() {
        return Integer.valueOf(readSubParam("ReceiptPaymentBtnGap", 1, "5/5"));
    }

    public void setReceiptPaymentBtnGapWidth(Integer width) {
        writeSubParam("ReceiptPaymentBtnGap", 0, width.toString(), "5/5");
    }

    public void setReceiptPaymentBtnGapHeight(Integer height) {
        writeSubParam("ReceiptPaymentBtnGap", 1, height.toString(), "5/5");
    }

    /**
     * The def argument is not consulted here. A missing key surfaces as SettingsException so that
     * getColumns can try its fallbacks.
     */
    private String[] readColumns(String colKey, String[] def) throws SettingsException {
        String key = "Columns" + colKey;
        return settings.getStringArray("UiNonFood", key);
    }

    /**
     * Second lookup step: it tries the key built from the enum name without the New suffix, then
     * the legacy user-scoped entry, then def.
     */
    private String[] readColumnsOrLegacy(ListColumnType colKey, String[] def) {
	String key = "Columns" + colKey.toString();

	try {
	    return settings.getStringArray("UiNonFood", key);
	} catch (SettingsException ex) {
	    // migrate the columns from the old configuration
	    try {
		String[] cols = readLegacyColumns(colKey);
		// Migration writes to the ...New key through setColumns, so later calls find it at the
		// first lookup. A failed write is only logged, and the parsed columns are still returned.
		setColumns(colKey, cols);
		return cols;
	    } catch (SettingsException e) {
		// This also covers enum values that have no legacy key, because readLegacyColumns throws
		// SettingsException for them.
		return def;
	    }
	}
    }

    /**
     * Lookup order for each list is Columns<Name>New, then Columns<Name>, then the legacy entry
     * (migrated forward), then def. Any enum value without a case here returns def directly.
     */
    public String[] getColumns(ListColumnType colKey, String[] def) {

        switch (colKey) {
            case CustomerList:

                try {
                    return readColumns("CustomerListNew", def);

                } catch (SettingsException ex) {
                    return readColumnsOrLegacy(ListColumnType.CustomerList, def);
                }

            case ItemList:
                try {
                    return readColumns("ItemListNew", def);

                } catch (SettingsException ex) {
                    return readColumnsOrLegacy(ListColumnType.ItemList, def);
                }

            case ReceiptItemList:
                try {
                    return readColumns("ReceiptItemListNew", def);

                } catch (SettingsException ex) {
                    return readColumnsOrLegacy(ListColumnType.ReceiptItemList, def);
                }

            case ReceiptPositions:
                try {
                    return readColumns("ReceiptPositionsNew", def);

                } catch (SettingsException ex) {
                    return readColumnsOrLegacy(ListColumnType.ReceiptPositions, def);
                }
        }

        return def;

    }

    /**
     * Each list had its own legacy user-scoped key and label set. The parsers below rename old
     * column labels to the current ones.
     */
    private String[] readLegacyColumns(ListColumnType col) throws SettingsException {
	switch (col) {
            case CustomerList:
        	return parseCustomerColumns(settings.getScopedString("user", "UiNonFood", "KlientParam"));
	    case ItemList:
		return parseLegacyItemColumns(settings.getScopedString("user", "UiNonFood", "TestParam"));
            case ReceiptItemList:
		return parseItemListColumns(settings.getScopedString("user", "UiNonFood", "ProductListColumnSizes"));

            case ReceiptPositions:
                return parsePositionColumns(settings.getScopedString("user", "UiNonFood", "ColumnSizes"));

	    default:
		throw new SettingsException("Kolumna \"" + col.toString() + "\" nie była zapisywana w starej koniguracji");
	}
    }

    private String[] parsePositionColumns(String value){
        String[] keys = new String[]{"Ilosc", "Wartosc"};
        String[] names = new String[]{"Ilość", "Wartość"};
        return mapColumnNames(value, keys, names, "[|]", "/");
    }

    private String[] parseItemListColumns(String value) {
	// The legacy receipt item list named its columns by position, so the index strings "0" to "8"
	// are mapped to names.
	String[] keys = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8"};
	String[] colNames = new String[]{"Nazwa", "Cena detaliczna", "Stawka Vat", "Jednostka", "Asortyment",  "Kod", "Cena hurtowa", "Cena nocna", "Cena dodatkowa"};
	
	return mapColumnNames(value, keys, colNames, "[|]", "/");
    }

    private String[] parseLegacyItemColumns(String value) {
	String[] keys = new String[]{ "Cena det.", "St. vat", "Jm", "Asort", "Cena hrt.", "Cena noc.", "Cena dod."};
	String[] names = new String[]{"Cena detaliczna", "Stawka Vat", "Jednostka", "Asortyment", "Cena hurtowa", "Cena nocna", "Cena dodatkowa"};

	return mapColumnNames(value, keys, names, "[|]", "/");
    }

    private String[] parseCustomerColumns(String value) {
        String[] keys = new String[]{"Telefonu"};
        String[] names = new String[]{"Nr telefonu"};
        return mapColumnNames(value, keys, names, "[|]", "/");
    }

    /**
     * Splits value into entries on mainSeparator and each entry into a name and a width on
     * nameListSeparator, keeping only entries with exactly two parts. A name equal to keys[i],
     * ignoring case, is replaced by names[i], and unmatched names pass through. For example, an
     * entry that splits into "St. vat" and "60" becomes "Stawka Vat/60".
     */
    private String[] mapColumnNames(String value, String[] keys, String[] names, String mainSeparator, String nameListSeparator) {

	// keys and names are parallel arrays; this check only fires when assertions are enabled.
	assert keys.length == names.length;

	String[] cols = CharsetCode.split(value, mainSeparator);

	ArrayList<String> colsList = new ArrayList<String>();
	for (String col : cols) {
	    String[] cc = CharsetCode.split(col, nameListSeparator);
	    if (cc.length == 2) {
		String name = cc[0].trim();
		String width = cc[1].trim();

		for (int i = 0; i < keys.length; i ++) {
		    if (name.equalsIgnoreCase(keys[i])) {
			name = names[i];
			break;
		    }
		}

		// The output always uses "/" as its separator, whatever nameListSeparator was.
		colsList.add(name + "/" + width);
	    }
	}

	String[] newKeys = new String[colsList.size()];
	for (int i = 0; i < newKeys.length; i ++) { newKeys[i] = colsList.get(i);
	}

	return newKeys;
    }

    /**
     * The key is "Columns" + colKey; failures are logged, not thrown.
     */
    private void writeColumns(String colKey,  String[] colsValues) {
        String key = "Columns" + colKey;
        try {
            settings.setStringArray("UiNonFood", key, colsValues);
        } catch (SettingsException e) {
            logger.log(Level.INFO, "Błąd przy zapisie ustawień kolumn wykazu", e);

        }
    }

    /**
     * Writes only to the ...New keys, which getColumns checks first. Enum values without a case
     * here are ignored.
     */
    public void setColumns(ListColumnType colKey,  String[] colsValues) {

        switch (colKey) {
            case CustomerList:
                writeColumns("CustomerListNew", colsValues);
                break;

            case ItemList:
                writeColumns("ItemListNew", colsValues);
                break;

            case ReceiptItemList:
                writeColumns("ReceiptItemListNew", colsValues);
                break;

            case ReceiptPositions:
                writeColumns("ReceiptPositionsNew", colsValues);
                break;
        }
    }
    /** The columns of the sale window's receipt table, kept as the receipt positions' list. */
    public ColumnModel createReceiptColumnModel() {
        return new ColumnModel(this, ListColumnType.ReceiptPositions);
    }

    public void setDefaultSearchColumn(ListColumnType key, String col){
        String colKey = getSearchByColumnKey(key);

        try {
            settings.setString("UiNonFood", colKey, col);
        } catch (SettingsException e) {
            logger.log(Level.INFO, "Błąd przy zapisie domyślnej kolumny na liście kontrahentów", e);
        }
    }

    /**
     * Returns "" for enum values not listed here, so the setter and getter then use an empty key
     * name.
     */
    private String getSearchByColumnKey(ListColumnType key){
        String colKey = "";
        switch (key){
            case CustomerList:
                colKey = "ColumnsCustomerListNewSearchBy";
              break;

            case ItemList:
                colKey = "ColumnsItemListNewSearchBy";
                break;

            case ReceiptItemList:
                colKey = "ColumnsReceiptItemListNewSearchBy";

                break;

            case ReceiptPositions:
                colKey = "ColumnsReceiptPositionsNewSearchBy";
                break;
        }
        return colKey;
    }


    public String getDefaultSearchColumn(ListColumnType key){
        String colKey = getSearchByColumnKey(key);
        // Returns an empty string when no search column has been saved.
        return settings.getString("UiNonFood", colKey, "");
    }

    public String getPrice1Name(){
        // The default is the display name used when the Product section has no entry; the other
        // price names work the same way.
        return settings.getString("Product", "Price1Name", "Cena detaliczna");
    }
    public void setPrice1Name(String name) throws AppException {
        try {
            settings.setString("Product", "Price1Name", name);
        } catch (SettingsException e) {
            throw new AppException(e.getMessage());
        }
    }


    public String getProductImageUrl(){
        // Returns an empty string when unset; this key is read from the Application section.
        return settings.getString("Application", "ProductImageUrl", "");
    }
    public void setProductImageUrl(String url) throws AppException {
        try {
            settings.setString("Application", "ProductImageUrl", url);
        } catch (SettingsException e) {
            throw new AppException(e.getMessage());
        }
    }


    public String getPrice2Name(){
        return settings.getString("Product", "Price2Name", "Cena hurtowa");
    }
    public void setPrice2Name(String name) throws AppException {
        try {
            settings.setString("Product", "Price2Name", name);
        } catch (SettingsException e) {
            throw new AppException(e.getMessage());
        }
    }

    public String getPrice3Name(){
        return settings.getString("Product", "Price3Name", "Cena nocna");
    }

    /*
     * Typed getters and setters over one sectioned key-value settings store, covering cashier screen
     * layout, payments, fonts, input limits, shift handling and loyalty options. Almost every accessor
     * goes straight to the settings field on each call, so a value written by a setter is what the
     * next getter sees. Options with several modes are stored as short text codes and mapped back
     * case-insensitively; an unrecognised code leaves the mode the getter started with. Write failures
     * are handled in three ways depending on the setter: wrapped in AppException, logged at INFO
     * through logger, or dropped. A few readers take their default from another key, and one migrates
     * a legacy key on first read.
     */



    /**
     * Stored under the "Product" section rather than "UiNonFood". A SettingsException is rethrown
     * as an AppException that carries only the original message.
     */
    public void setPrice3Name(String price3Name) throws AppException {
        try {
            settings.setString("Product", "Price3Name", price3Name);
        } catch (SettingsException ex) {
            throw new AppException(ex.getMessage());
        }
    }

    /**
     * Returns the stored label, or the literal default when the key has no value.
     */
    public String getPrice4Name() {
        return settings.getString("Product", "Price4Name", "Cena dodatkowa");
    }

    public void setPrice4Name(String price4Name) throws AppException {
        try {
            settings.setString("Product", "Price4Name", price4Name);
        } catch (SettingsException ex) {
            throw new AppException(ex.getMessage());
        }
    }

    /**
     * Compares the stored code case-insensitively: "n" gives NO, "Y" gives YES, and "y_cash" gives
     * YES_ONLY_CASH. Any other text, such as "X", keeps the initial NO.
     */
    public PaymentWriteInMode getPaymentWriteInRequired() {
        PaymentWriteInMode paymentWriteInRequired = PaymentWriteInMode.NO;
        String writeInRequired;

        writeInRequired = settings.getString("UiNonFood", "PaymentWriteInRequired", "N");

        if (writeInRequired.equalsIgnoreCase("n")) {
            paymentWriteInRequired = PaymentWriteInMode.NO;
        } else if (writeInRequired.equalsIgnoreCase("y")) {
            paymentWriteInRequired = PaymentWriteInMode.YES;
        } else if (writeInRequired.equalsIgnoreCase("y_cash")) {
            paymentWriteInRequired = PaymentWriteInMode.YES_ONLY_CASH;
        }

        return paymentWriteInRequired;
    }

    /**
     * Writes the upper-case codes that getPaymentWriteInRequired accepts, so a round trip returns
     * the same mode. A null argument throws NullPointerException at the switch, and the
     * SettingsException handler does not catch it.
     */
    public void setPaymentWriteInRequired(PaymentWriteInMode paymentWriteInRequired) throws AppException {
        try {
            // The initial value only satisfies definite assignment, because every enum constant
            // has its own case below.
            String writeInRequired = "N";

            switch (paymentWriteInRequired) {
                case NO:
                    writeInRequired = "N";
                    break;
                case YES:
                    writeInRequired = "Y";
                    break;
                case YES_ONLY_CASH:
                    writeInRequired = "Y_CASH";
                    break;
            }


            settings.setString("UiNonFood", "PaymentWriteInRequired", writeInRequired);
        } catch (SettingsException ex) {
            throw new AppException(ex.getMessage());
        }
    }

    public boolean isPaymentCashVisible() {
        boolean paymentCashVisible;

        paymentCashVisible = settings.getBoolean("UiNonFood", "PaymentCashVisible", true);

        return paymentCashVisible;
    }

    /**
     * Takes a boxed Boolean, so a null argument throws NullPointerException at booleanValue before
     * anything is written.
     */
    public void setPaymentCashVisible(Boolean paymentCashVisible) throws AppException {
        try {
            settings.setBoolean("UiNonFood", "PaymentCashVisible", paymentCashVisible.booleanValue());
        } catch (SettingsException ex) {
            throw new AppException(ex.getMessage());
        }
    }

    public boolean isForceSinglePaymentOnReceipt() {
        boolean forceSinglePaymentOnReceipt;

        forceSinglePaymentOnReceipt = settings.getBoolean("UiNonFood", "ForceSinglePaymentOnReceipt", false);

        return forceSinglePaymentOnReceipt;
    }

    /**
     * Same unboxing rule as setPaymentCashVisible: null throws before the write.
     */
    public void setForceSinglePaymentOnReceipt(Boolean forceSinglePaymentOnReceipt) throws AppException {
        try {
            settings.setBoolean("UiNonFood", "ForceSinglePaymentOnReceipt", forceSinglePaymentOnReceipt.booleanValue());
        } catch (SettingsException ex) {
            throw new AppException(ex.getMessage());
        }
    }

    /** The height of a list's rows: one and a half of its font. */
    public int getTableRowHeight() {
        return getProductListFont().getSize() * 3 / 2;
    }

    /** No column of a list gets narrower. */
    public int getMinColumnWidth() {
        return 20;
    }

    /**
     * Turns the stored spec string into a Font with parseFont. getProductListFontAlt hands the
     * same string to loadFont instead, so both readers depend on one stored value.
     */
    public Font getProductListFont() {
        Font font;

        font = parseFont(getProductListFontSpec());

        return font;
    }

    public Font getProductListFontAlt() {
        return loadFont(getProductListFontSpec());
    }

    /**
     * Shared by the product list font readers and, as the fallback default, by the
     * invoice-to-receipt and refund-to-receipt list font readers. A change to ProductListFont
     * therefore reaches all three wherever their own key is not in use.
     */
    private String getProductListFontSpec() {
        String font;

        font = settings.getString("UiNonFood", "ProductListFont", "Tahoma/bold/13");

        return font;
    }

    /**
     * formatFont produces the spec string that the getters later pass to parseFont or loadFont, so
     * both sides must agree on the format.
     */
    public void setProductListFont(Font productListFont) throws AppException {
        try {
            settings.setString("UiNonFood", "ProductListFont", formatFont(productListFont));
        } catch (SettingsException ex) {
            throw new AppException(ex.getMessage());
        }
    }

    public Font getInvoiceToReceiptItemListFont() {
        return parseFont(getInvoiceToReceiptItemListFontSpec());
    }

    public Font getInvoiceToReceiptItemListFontAlt() {
        return loadFont(getInvoiceToReceiptItemListFontSpec());
    }

    /**
     * Tries getRequiredString first. If that call throws anything, the value is read again with
     * getString, using the current product list spec as the default. For example, if the required
     * read throws and ProductListFont holds "Tahoma/plain/11", the result is "Tahoma/plain/11". If
     * neither key is set, the result falls through to "Tahoma/bold/13".
     */
    private String getInvoiceToReceiptItemListFontSpec() {
        String font = "";

        try {
            font = settings.getRequiredString("UiNonFood", "InvoiceToReceiptItemListFont");
        } catch (Exception ex) {
            String defaultValue = getProductListFontSpec();

            font = settings.getString("UiNonFood", "InvoiceToReceiptItemListFont", defaultValue);
        }

        return font;
    }

    public void setInvoiceToReceiptItemListFont(Font invoiceToReceiptItemListFont) throws AppException {
        try {
            settings.setString("UiNonFood", "InvoiceToReceiptItemListFont", formatFont(invoiceToReceiptItemListFont));
        } catch (SettingsException ex) {
            throw new AppException(ex.getMessage());
        }
    }

    public Font getRefundToReceiptItemListFont() {
        return parseFont(getRefundToReceiptItemListFontSpec());
    }

    public Font getRefundToReceiptItemListFontAlt() {
        return loadFont(getRefundToReceiptItemListFontSpec());
    }

    /**
     * Uses the same two-step read as the invoice list font and falls back to the product list spec
     * in the same way. So this font follows ProductListFont until RefundToReceiptItemListFont can
     * be read directly.
     */
    private String getRefundToReceiptItemListFontSpec() {
        String refundToReceiptItemListFont = "";

        try {
            refundToReceiptItemListFont = settings.getRequiredString("UiNonFood", "RefundToReceiptItemListFont");
        } catch (Exception ex) {
            String defaultValue = getProductListFontSpec();

            refundToReceiptItemListFont = settings.getString("UiNonFood", "RefundToReceiptItemListFont", defaultValue);
        }

        return refundToReceiptItemListFont;
    }

    /**
     * After a successful write the required read in getRefundToReceiptItemListFontSpec can find
     * this key, and the font stops following ProductListFont.
     */
    public void setRefundToReceiptItemListFont(Font refundToReceiptItemListFont) throws AppException {
        try {
            settings.setString("UiNonFood", "RefundToReceiptItemListFont", formatFont(refundToReceiptItemListFont));
        } catch (SettingsException ex) {
            throw new AppException(ex.getMessage());
        }
    }

    /**
     * The default spec literal is repeated in getBarCodeFontAlt. Change both together, or the two
     * readers will disagree when the key is unset.
     */
    public Font getBarCodeFont() {
        return parseFont(settings.getString("UiNonFood", "BarCodeFont", "Courier/bold/20"));
    }

    public Font getBarCodeFontAlt() {
        return loadFont(settings.getString("UiNonFood", "BarCodeFont", "Courier/bold/20"));
    }

    /**
     * Declares no checked exception. A SettingsException is dropped without logging, so the caller
     * is not told whether the font was stored.
     */
    public void setBarCodeFont(Font barCodeFont) {
        try {
            settings.setString("UiNonFood", "BarCodeFont", formatFont(barCodeFont));
        } catch (SettingsException ex) {
        }
    }

    /**
     * The value is stored as text and converted with new Integer, so stored text such as "14.5" or
     * "abc" throws NumberFormatException to the caller. The default when the key is unset is "14".
     */
    public int getProductListRowExtraSize() {
        String productListExtraRowSize;

        productListExtraRowSize = settings.getString("UiNonFood", "ProductListRowExtraSize", "14");

        return new Integer(productListExtraRowSize);
    }

    /**
     * A failed write is logged at INFO and not rethrown. A null argument throws
     * NullPointerException at toString, outside the handler.
     */
    public void setProductListRowExtraSize(Integer productListExtraRowSize) {
        try {
            settings.setString("UiNonFood", "ProductListRowExtraSize", productListExtraRowSize.toString());
        } catch (SettingsException ex) {
            logger.log(Level.INFO, "Błąd zapisu parametru", ex);
        }
    }

    /**
     * Same text-to-int conversion and NumberFormatException rule as getProductListRowExtraSize,
     * with the default "6".
     */
    public int getProductTableRowExtraSize() {
        String productTableextraRowSize;

        productTableextraRowSize = settings.getString("UiNonFood", "ProductTableRowExtraSize", "6");

        return new Integer(productTableextraRowSize);
    }

    public void setProductTableRowExtraSize(Integer productTableRowExtraSize) {
        try {
            settings.setString("UiNonFood", "ProductTableRowExtraSize", productTableRowExtraSize.toString());
        } catch (SettingsException ex) {
            logger.log(Level.INFO, "Błąd zapisu parametru", ex);
        }
    }

    /**
     * Defaults to 999999 and is parsed with new Integer like the other integer limits.
     */
    public int getCashInOutMaxInputValue() {
        String cashInOutMaxInputValue;

        cashInOutMaxInputValue = settings.getString("UiNonFood", "CashInOutMaxInputValue", "999999");

        return new Integer(cashInOutMaxInputValue);
    }

    public void setCashInOutMaxInputValue(Integer cashInOutMaxInputValue) {
        try {
            settings.setString("UiNonFood", "CashInOutMaxInputValue", cashInOutMaxInputValue.toString());
        } catch (SettingsException ex) {
            logger.log(Level.INFO, "Błąd zapisu parametru", ex);
        }
    }

    /**
     * Writes the amount with toString, while setReceiptMaxValueInputValue uses format("0.00").
     * getMaxStornoValue and getReceiptMaxValueInputValue both read their text back through
     * Amounts.parse.
     */
    public void setMaxStornoValue(Amount maxStornoValue) {
        try {
            settings.setString("UiNonFood", "MaxStornoValue", maxStornoValue.toString());
        } catch (SettingsException ex) {
            logger.log(Level.INFO, "Błąd zapisu parametru", ex);
        }
    }

    /**
     * The default "0" goes through the same Amounts.parse call as a stored value.
     */
    public Amount getMaxStornoValue() {
        return Amounts.parse(settings.getString("UiNonFood", "MaxStornoValue", "0"));
    }

    /**
     * An integer limit with the default 99999. The value limit below uses the same default text
     * but parses it as an Amount.
     */
    public int getReceiptMaxPriceInputValue() {
        String maxPrice;

        maxPrice = settings.getString("UiNonFood", "ReceiptMaxPriceInputValue", "99999");

        return new Integer(maxPrice);
    }

    public void setReceiptMaxPriceInputValue(Integer receiptMaxPriceInputValue) {
        try {
            settings.setString("UiNonFood", "ReceiptMaxPriceInputValue", receiptMaxPriceInputValue.toString());
        } catch (SettingsException ex) {
            logger.log(Level.INFO, "Błąd zapisu parametru", ex);
        }
    }

    /**
     * Parsed with Amounts.parse rather than new Integer, so it reads back the decimal text that
     * its setter writes with the "0.00" pattern.
     */
    public Amount getReceiptMaxValueInputValue() {
        String maxValue;

        maxValue = settings.getString("UiNonFood", "ReceiptMaxValueInputValue", "99999");

        return Amounts.parse(maxValue);
    }

    public void setReceiptMaxValueInputValue(Amount receiptMaxValueInputValue) {
        try {
            settings.setString("UiNonFood", "ReceiptMaxValueInputValue", receiptMaxValueInputValue.format("0.00"));
        } catch (SettingsException ex) {
            logger.log(Level.INFO, "Błąd zapisu parametru", ex);
        }
    }

    /**
     * Defaults to 9999, with the same new Integer parsing as the other integer limits.
     */
    public int getReceiptMaxQuantityInputValue() {
        String maxQuantity;

        maxQuantity = settings.getString("UiNonFood", "ReceiptMaxQuantityInputValue", "9999");

        return new Integer(maxQuantity);
    }

    public void setReceiptMaxQuantityInputValue(Integer receiptMaxQuantityInputValue) {
        try {
            settings.setString("UiNonFood", "ReceiptMaxQuantityInputValue", receiptMaxQuantityInputValue.toString());
        } catch (SettingsException ex) {
            logger.log(Level.INFO, "Błąd zapisu parametru", ex);
        }
    }

    /**
     * Has its own key, separate from ReceiptMaxQuantityInputValue, but the same default 9999, so
     * the two limits match until one of them is set.
     */
    public int getMinimarketMaxQuantityInputValue() {
        String maxQuantity;

        maxQuantity = settings.getString("UiNonFood", "MinimarketMaxQuantityInputValue", "9999");

        return new Integer(maxQuantity);
    }

    public void setMinimarketMaxQuantityInputValue(Integer minimarketMaxQuantityInputValue) {
        try {
            settings.setString("UiNonFood", "MinimarketMaxQuantityInputValue", minimarketMaxQuantityInputValue.toString());
        } catch (SettingsException ex) {
            logger.log(Level.INFO, "Błąd zapisu parametru", ex);
        }
    }

    /**
     * Defaults to 2 and is parsed with new Integer, so non-integer text throws
     * NumberFormatException.
     */
    public int getCategoryColumnNumber() {
        String ret;

        ret = settings.getString("UiNonFood", "CategoryColumnNumber", "2");

        return new Integer(ret);
    }

    /**
     * Logs a message specific to the column count rather than the generic text the other integer
     * setters use.
     */
    public void setCategoryColumnNumber(Integer columnNumber) {
        try {
            settings.setString("UiNonFood", "CategoryColumnNumber", columnNumber.toString());
        } catch (SettingsException ex) {
            logger.log(Level.INFO, "Błąd zapisu ilości kolumn z kategoriami", ex);
        }
    }

    /**
     * Stored as text in minutes, defaults to "0", and is parsed with new Integer.
     */
    public int getAutoLogoutTimeoutInMinutes() {
        String autoLogoutTimeout;

        autoLogoutTimeout = settings.getString("UiNonFood", "AutoLogoutTimeoutInMinutes", "0");

        return new Integer(autoLogoutTimeout);
    }

    public void setAutoLogoutTimeoutInMinutes(Integer autoLogoutTimeout) {
        try {
            settings.setString("UiNonFood", "AutoLogoutTimeoutInMinutes", autoLogoutTimeout.toString());
        } catch (SettingsException ex) {
            logger.log(Level.INFO, "[setAutoLogoutTimeout]", ex);
        }
    }

    /**
     * Read with getInt from a loyalty-service section rather than UiNonFood, with the default 5.
     * No setter in this class writes this key.
     */
    public int getShowPointsDelaySec() {
        int showPointsDelaySec = settings.getInt("ComarchLoyaltyService", "ShowPointsDelaySec", 5);
        return showPointsDelaySec;
    }

    /**
     * This flag and the next loyalty flags live in the "DefaultLoyaltyService" section, and each
     * defaults to false when unset.
     */
    public boolean getDokWydaniePrezentu() {
        boolean dokWydaniePrezentu;

        dokWydaniePrezentu = settings.getBoolean("DefaultLoyaltyService", "DokWydaniePrezentu", false);

        return dokWydaniePrezentu;
    }

    public void setDokWydaniePrezentu(boolean dokWydaniePrezentu) {
        try {
            settings.setBoolean("DefaultLoyaltyService", "DokWydaniePrezentu", dokWydaniePrezentu);
        } catch (SettingsException ex) {
            logger.log(Level.INFO, "Błąd zapisu parametru", ex);
        }
    }

    public boolean getSaveLoyaltyPointsLocally() {
        boolean saveLoyaltyPointsLocally;

        saveLoyaltyPointsLocally = settings.getBoolean("DefaultLoyaltyService", "SaveLoyaltyPointsLocally", false);

        return saveLoyaltyPointsLocally;
    }

    public void setSaveLoyaltyPointsLocally(boolean saveLoyaltyPointsLocally) {
        try {
            settings.setBoolean("DefaultLoyaltyService", "SaveLoyaltyPointsLocally", saveLoyaltyPointsLocally);
        } catch (SettingsException ex) {
            logger.log(Level.INFO, "Błąd zapisu parametru", ex);
        }
    }

    /**
     * Has its own key, separate from SaveLoyaltyPointsLocally, so the refund case can be switched
     * on or off independently.
     */
    public boolean getSaveLoyaltyPointsLocallyReceiptRefund() {
        boolean saveLoyaltyPointsLocally;
        saveLoyaltyPointsLocally = settings.getBoolean("DefaultLoyaltyService", "SaveLoyaltyPointsLocallyReceiptRefund", false);

        return saveLoyaltyPointsLocally;
    }

    public void setSaveLoyaltyPointsLocallyReceiptRefund(boolean saveLoyaltyPointsLocally) {
        try {
            settings.setBoolean("DefaultLoyaltyService", "SaveLoyaltyPointsLocallyReceiptRefund", saveLoyaltyPointsLocally);
        } catch (SettingsException ex) {
            logger.log(Level.INFO, "Błąd zapisu parametru", ex);
        }
    }

    /**
     * Read-only here: this class has no setter for TransactionHistory or DokPrzyjecieOpakowan.
     */
    public boolean getTransactionHistory() {
        boolean transactionHistory;

        transactionHistory = settings.getBoolean("DefaultLoyaltyService", "TransactionHistory", false);

        return transactionHistory;
    }

    public boolean getDokPrzyjecieOpakowan() {
        boolean dokPrzyjecieOpakowan;

        dokPrzyjecieOpakowan = settings.getBoolean("DefaultLoyaltyService", "DokPrzyjecieOpakowan", false);

        return dokPrzyjecieOpakowan;
    }

    /**
     * Read from the same loyalty section as getShowPointsDelaySec, with the default false.
     */
    public boolean getDisableDiscountRules() {
        boolean disableDiscountRules;

        disableDiscountRules = settings.getBoolean("ComarchLoyaltyService", "DisableDiscountRules", false);

        return disableDiscountRules;
    }

    /**
     * Returns the stored EditCouponsList flag unchanged, and true when it is unset.
     */
    public boolean getEditCouponsList() {
        boolean disableCouponEditList;

        disableCouponEditList = settings.getBoolean("UiNonFood", "EditCouponsList", true);

        return disableCouponEditList;
    }

    private String getProductShortcutDefFile() {
        String ret;

        ret = settings.getString("UiNonFood", "ProductShortcutDefFile", "");

        return ret;
    }

    /**
     * Returns the cachedText field directly, without reading the settings store.
     */
    public String getShortcutDefFile() {
        return cachedText;
    }

    /**
     * Uses compareTo, which is case-sensitive, so only the exact text "Y" gives true and "y" gives
     * false. This differs from the equalsIgnoreCase parsing of the mode options. An unset key
     * yields "Y" and therefore true.
     */
    public boolean isSwitchPanels() {
        String switchPanelsValue = settings.getString("UiNonFood", "SwitchPanels", "Y");

        if (switchPanelsValue.compareTo("Y") == 0) {
            return true;
        }

        return false;
    }

    /**
     * Read with getInt; an unset key gives 0.
     */
    public int getTabIconScale() {
        return settings.getInt("UiNonFood", "TabIconScale", 0);
    }

    /**
     * Writes "Y" or "N", the exact text isSwitchPanels compares against.
     */
    public void setSwitchPanels(boolean switchPanels) throws AppException {
        try {
            settings.setString("UiNonFood", "SwitchPanels", (switchPanels ? "Y" : "N"));
        } catch (SettingsException ex) {
            throw new AppException(ex.getMessage());
        }
    }

    /**
     * An unset key defaults to "Y", which maps to Tak. Stored text matching none of the three
     * codes keeps the initial Nie, so "X" gives Nie while a missing key gives Tak.
     */
    public LoyaltyKeyboardMode getLoyaltyCardKeyboardEnter() {
        LoyaltyKeyboardMode loyaltyCardKeyboardEnter = LoyaltyKeyboardMode.Nie;
        String keyboardEnterRequired;

        keyboardEnterRequired = settings.getString("UiNonFood", "LoyaltyCardKeyboardEnter", "Y");

        if (keyboardEnterRequired.equalsIgnoreCase("N")) {
            loyaltyCardKeyboardEnter = LoyaltyKeyboardMode.Nie;
        } else if (keyboardEnterRequired.equalsIgnoreCase("Y")) {
            loyaltyCardKeyboardEnter = LoyaltyKeyboardMode.Tak;
        } else if (keyboardEnterRequired.equalsIgnoreCase("Y_NO_VIRT_KBD")) {
            loyaltyCardKeyboardEnter = LoyaltyKeyboardMode.TakBezEkranowej;
        }

        return loyaltyCardKeyboardEnter;
    }

    /**
     * Inverse of the getter's mapping. A null argument throws NullPointerException at the switch,
     * outside the SettingsException handler.
     */
    public void setLoyaltyCardKeyboardEnter(LoyaltyKeyboardMode loyaltyCardKeyboardEnter) throws AppException {
        try {
            String keyboardEnterRequired = "Y";

            switch (loyaltyCardKeyboardEnter) {
                case Nie:
                    keyboardEnterRequired = "N";
                    break;
                case Tak:
                    keyboardEnterRequired = "Y";
                    break;
                case TakBezEkranowej:
                    keyboardEnterRequired = "Y_NO_VIRT_KBD";
                    break;
            }

            settings.setString("UiNonFood", "LoyaltyCardKeyboardEnter", keyboardEnterRequired);
        } catch (SettingsException ex) {
            throw new AppException(ex.getMessage());
        }
    }

    /**
     * Defaults to false. Its setter wraps write failures in AppException, unlike the silent
     * setters further down.
     */
    public boolean getReceiptChooseCustomerFromList() {
        boolean parameter;

        parameter = settings.getBoolean("UiNonFood", "ReceiptChooseCustomerFromList", false);

        return parameter;
    }

    public void setReceiptChooseCustomerFromList(boolean receiptChooseCustomerFromList) throws AppException {
        try {
            settings.setBoolean("UiNonFood", "ReceiptChooseCustomerFromList", receiptChooseCustomerFromList);
        } catch (SettingsException ex) {
            throw new AppException(ex.getMessage());
        }
    }

    /**
     * Read-only here, defaulting to false, like getShowTestMenu below.
     */
    public boolean getShowPanelNames() {
        boolean showPanelNames;

        showPanelNames = settings.getBoolean("UiNonFood", "ShowPanelNames", false);

        return showPanelNames;
    }

    public boolean getShowTestMenu() {
        boolean showTestMenu;

        showTestMenu = settings.getBoolean("UiNonFood", "ShowTestMenu", false);

        return showTestMenu;
    }

    public boolean getAskForNewInvoice() {
        boolean askForNewInvoice;

        askForNewInvoice = settings.getBoolean("UiNonFood", "AskForNewInvoice", false);

        return askForNewInvoice;
    }

    /**
     * A SettingsException is dropped, so the caller has no signal of a failed write. The other
     * setters below with empty handlers behave the same way.
     */
    public void setAskForNewInvoice(boolean askForNewInvoice) {
        try {
            settings.setBoolean("UiNonFood", "AskForNewInvoice", askForNewInvoice);
        } catch (SettingsException ex) {
        }
    }

    public boolean getAskForPrintPayInAfterInvoiceVat() {
        boolean askForPrintPayInAfterInvoiceVat;

        askForPrintPayInAfterInvoiceVat = settings.getBoolean("UiNonFood", "AskForPrintPayInAfterInvoiceVat", false);

        return askForPrintPayInAfterInvoiceVat;
    }

    public void setAskForPrintPayInAfterInvoiceVat(boolean askForPrintPayInAfterInvoiceVat) {
        try {
            settings.setBoolean("UiNonFood", "AskForPrintPayInAfterInvoiceVat", askForPrintPayInAfterInvoiceVat);
        } catch (SettingsException ex) {
        }
    }

    /**
     * Kept in the "Application" section, not "UiNonFood", although this class reads and writes it.
     */
    public boolean getOnlyCashOnRefund() {
        boolean onlyCashOnRefund;

        onlyCashOnRefund = settings.getBoolean("Application", "OnlyCashOnRefund", false);

        return onlyCashOnRefund;
    }

    public void setOnlyCashOnRefund(boolean onlyCashOnRefund) {
        try {
            settings.setBoolean("Application", "OnlyCashOnRefund", onlyCashOnRefund);
        } catch (SettingsException ex) {
        }
    }

    public boolean getShowProductDescOnPriceCheck() {
        boolean showProductDescOnPriceCheck;

        showProductDescOnPriceCheck = settings.getBoolean("UiNonFood", "ShowProductDescOnPriceCheck", false);

        return showProductDescOnPriceCheck;
    }

    public void setShowProductDescOnPriceCheck(boolean showProductDescOnPriceCheck) {
        try {
            settings.setBoolean("UiNonFood", "ShowProductDescOnPriceCheck", showProductDescOnPriceCheck);
        } catch (SettingsException ex) {
        }
    }

    /**
     * This value is also the default of getSaveCashOutOnShiftClose, so changing it changes that
     * setting while SaveCashOutOnShiftClose is unset.
     */
    public boolean getAskForCashOnShiftClose() {
        boolean askForCashOnShiftClose;

        askForCashOnShiftClose = settings.getBoolean("UiNonFood", "AskForCashOnShiftClose", false);

        return askForCashOnShiftClose;
    }

    /**
     * Returns the stored flag when the required read succeeds. Otherwise it runs the one-time
     * migration below, and the result is then written back so later calls take the direct read.
     */
    public boolean getAskForCashOnShiftOpen() {
        boolean askForCashOnShiftOpen = false;

        try {
            askForCashOnShiftOpen = settings.getRequiredBoolean("UiNonFood", "AskForCashOnShiftOpen");
        } catch (SettingsException ex) {
            // Not set yet: derive it from the inverted legacy AutoShiftOpen setting, drop that one and store the result
            try {
                // If this required read throws, the inversion and removal are skipped and the
                // result stays false.
                askForCashOnShiftOpen = settings.getRequiredBoolean("Application", "AutoShiftOpen");
                // XOR with true inverts the legacy value: AutoShiftOpen true gives false, and
                // AutoShiftOpen false gives true.
                askForCashOnShiftOpen ^= true;
                // The legacy key is removed only after it was read. If removeKey throws, the
                // inverted value is already computed and is still stored below.
                settings.removeKey("Application", "AutoShiftOpen");
            } catch (SettingsException ignored) {
            }
            try {
                // Runs whether or not the legacy key existed. With neither key present, false is
                // stored, so later calls read AskForCashOnShiftOpen directly instead of migrating
                // again.
                settings.setBoolean("UiNonFood", "AskForCashOnShiftOpen", askForCashOnShiftOpen);
            } catch (SettingsException ex2) {
                logger.log(Level.INFO, "Błąd zapisu wartości parametru: AskForCashOnShiftOpen", ex2);
            }
        }
        return askForCashOnShiftOpen;
    }

    public void setAskForCashOnShiftOpen(boolean askForCashOnShiftOpen) {
        try {
            settings.setBoolean("UiNonFood", "AskForCashOnShiftOpen", askForCashOnShiftOpen);
        } catch (SettingsException ex) {
        }
    }

    /**
     * The default is DoNotRead's toString text. The stored text is compared case-insensitively
     * with each constant's toString, and anything else keeps DoNotRead.
     */
    public CashReadMode getReadCashFromLastShift() {
        CashReadMode mode = CashReadMode.DoNotRead;
        String readCashFromLastShift = settings.getString("UiNonFood", "ReadCashFromLastShift", CashReadMode.DoNotRead.toString());

        if (readCashFromLastShift.equalsIgnoreCase(CashReadMode.DoNotRead.toString())) {
            mode = CashReadMode.DoNotRead;
        } else if (readCashFromLastShift.equalsIgnoreCase(CashReadMode.ReadFromPcm.toString())) {
            mode = CashReadMode.ReadFromPcm;
        } else if (readCashFromLastShift.equalsIgnoreCase(CashReadMode.ReadFromPosOrPosAdmin.toString())) {
            mode = CashReadMode.ReadFromPosOrPosAdmin;
        }

        return mode;
    }

    /**
     * Takes raw text rather than a CashReadMode. Text matching none of the three toString forms is
     * ignored without writing, and matching text is stored in its original case, which the
     * case-insensitive getter still accepts. A null mode throws NullPointerException, which is not
     * caught here.
     */
    public void setReadCashFromLastShift(String mode) {
        try {
            if (mode.equalsIgnoreCase(CashReadMode.DoNotRead.toString())
                    || mode.equalsIgnoreCase(CashReadMode.ReadFromPcm.toString())
                    || mode.equalsIgnoreCase(CashReadMode.ReadFromPosOrPosAdmin.toString())) {
                settings.setString("UiNonFood", "ReadCashFromLastShift", mode);
            }
        } catch (SettingsException ex) {
        }
    }

    /**
     * Same mapping as getReadCashFromLastShift, applied to its own key.
     */
    public CashReadMode getReadCashFromAnyLastShift() {
        CashReadMode mode = CashReadMode.DoNotRead;
        String readCashFromAnyLastShift = settings.getString("UiNonFood", "ReadCashFromAnyLastShift", CashReadMode.DoNotRead.toString());

        if (readCashFromAnyLastShift.equalsIgnoreCase(CashReadMode.DoNotRead.toString())) {
            mode = CashReadMode.DoNotRead;
        } else if (readCashFromAnyLastShift.equalsIgnoreCase(CashReadMode.ReadFromPcm.toString())) {
            mode = CashReadMode.ReadFromPcm;
        } else if (readCashFromAnyLastShift.equalsIgnoreCase(CashReadMode.ReadFromPosOrPosAdmin.toString())) {
            mode = CashReadMode.ReadFromPosOrPosAdmin;
        }

        return mode;
    }

    /**
     * Same validation as setReadCashFromLastShift: unrecognised text is not written.
     */
    public void setReadCashFromAnyLastShift(String mode) {
        try {
            if (mode.equalsIgnoreCase(CashReadMode.DoNotRead.toString())
                    || mode.equalsIgnoreCase(CashReadMode.ReadFromPcm.toString())
                    || mode.equalsIgnoreCase(CashReadMode.ReadFromPosOrPosAdmin.toString())) {
                settings.setString("UiNonFood", "ReadCashFromAnyLastShift", mode);
            }
        } catch (SettingsException ex) {
        }
    }

    /**
     * Parsed into CashReadMode with the same three-way mapping and DoNotRead default as the two
     * readers above, on its own key.
     */
    public CashReadMode getAskToOpenShiftWhenShiftIsClosedInTheSameDay() {
        CashReadMode mode = CashReadMode.DoNotRead;
        String mode2 = settings.getString("UiNonFood", "AskToOpenShiftWhenShiftIsClosedInTheSameDay", CashReadMode.DoNotRead.toString());

        if (mode2.equalsIgnoreCase(CashReadMode.DoNotRead.toString())) {
            mode = CashReadMode.DoNotRead;
        } else if (mode2.equalsIgnoreCase(CashReadMode.ReadFromPcm.toString())) {
            mode = CashReadMode.ReadFromPcm;
        } else if (mode2.equalsIgnoreCase(CashReadMode.ReadFromPosOrPosAdmin.toString())) {
            mode = CashReadMode.ReadFromPosOrPosAdmin;
        }

        return mode;
    }

    /**
     * Same validation rule as the other CashReadMode setters.
     */
    public void setAskToOpenShiftWhenShiftIsClosedInTheSameDay(String mode) {
        try {
            if (mode.equalsIgnoreCase(CashReadMode.DoNotRead.toString())
                    || mode.equalsIgnoreCase(CashReadMode.ReadFromPcm.toString())
                    || mode.equalsIgnoreCase(CashReadMode.ReadFromPosOrPosAdmin.toString())) {
                settings.setString("UiNonFood", "AskToOpenShiftWhenShiftIsClosedInTheSameDay", mode);
            }
        } catch (SettingsException ex) {
        }
    }

    public void setAskForCashOnShiftClose(boolean askForCashOnShiftClose) {
        try {
            settings.setBoolean("UiNonFood", "AskForCashOnShiftClose", askForCashOnShiftClose);
        } catch (SettingsException ex) {
        }
    }

    /**
     * Once this key is written, getSaveCashOutOnShiftClose stops following AskForCashOnShiftClose.
     */
    public void setSaveCashOutOnShiftClose(boolean saveCashOutOnShiftClose) {
        try {
            settings.setBoolean("UiNonFood", "SaveCashOutOnShiftClose", saveCashOutOnShiftClose);
        } catch (SettingsException ex) {
        }
    }

    /**
     * When SaveCashOutOnShiftClose is unset, its default is the current AskForCashOnShiftClose
     * value, so with only AskForCashOnShiftClose true stored this returns true.
     * getAskForCashOnShiftClose is evaluated on every call, even when the key is set.
     */
    public boolean getSaveCashOutOnShiftClose() {
        boolean saveCashOutOnShiftClose;

        saveCashOutOnShiftClose = settings.getBoolean("UiNonFood", "SaveCashOutOnShiftClose", getAskForCashOnShiftClose());

        return saveCashOutOnShiftClose;
    }

    public boolean getAskToOpenShift() {
        boolean askToOpenShift = false;

        askToOpenShift = settings.getBoolean("UiNonFood", "AskToOpenShift", false);

        return askToOpenShift;
    }

    /**
     * Returns NO without touching the store when gastro mode is off. Otherwise the default code
     * depends on AppContext.isNoReceiptShiftDefault: "Y_NO_RECEIPT" when it is true, "N" when it
     * is false. Each of the six codes maps case-insensitively to one mode, and unrecognised text
     * keeps NO. For example, an unset key with the no-receipt default gives YES_NO_RECEIPT.
     */
    public GastroShiftMode getCashierGastroShift() {
        GastroShiftMode mode = GastroShiftMode.NO;

        if (isGastroModeEnabled()) {
            String defVal = "N";
            if (AppContext.isNoReceiptShiftDefault()) {
                defVal = "Y_NO_RECEIPT";
            }

            String value = settings.getString("UiNonFood", "CashierGastroShift", defVal);

            if (value.equalsIgnoreCase("N")) {
                mode = GastroShiftMode.NO;
            } else if (value.equalsIgnoreCase("Y")) {
                mode = GastroShiftMode.YES_WITH_RECEIPT;
            } else if (value.equalsIgnoreCase("Y_NO_RECEIPT")) {
                mode = GastroShiftMode.YES_NO_RECEIPT;
            } else if (value.equalsIgnoreCase("Y_ON_RECEIPT_TAB")) {
                mode = GastroShiftMode.YES_ON_RECEIPT_TAB;
            } else if (value.equalsIgnoreCase("Y_NO_RECEIPT_DEF")) {
                mode = GastroShiftMode.YES_NO_RECEIPT_DEF;
            } else if (value.equalsIgnoreCase("Y_ON_RECEIPT_TAB_DEF")) {
                mode = GastroShiftMode.YES_ON_RECEIPT_TAB_DEF;
            }
        }

        return mode;
    }

    /**
     * A NullPointerException from AppContext.isGastroModeEnabled is treated as enabled, so
     * getCashierGastroShift still reads the stored mode in that case.
     */
    private boolean isGastroModeEnabled() {
        boolean ret = true;

        try {
            ret = AppContext.isGastroModeEnabled();
        } catch (NullPointerException ex) {
            ret = true;
        }

        return ret;
    }

    /**
     * Applies the same NullPointerException-means-enabled rule to
     * AppContext.isCashierShiftEnabled.
     */
    private boolean isCashierShiftEnabled() {
        boolean ret = true;

        try {
            ret = AppContext.isCashierShiftEnabled();
        } catch (NullPointerException ex) {
            ret = true;
        }

        return ret;
    }

    /**
     * Writes the codes that getCashierGastroShift reads back. A failed write goes to standard
     * error through printStackTrace and is neither logged nor rethrown. A null argument throws
     * NullPointerException at the switch.
     */
    public void setCashierGastroShift(GastroShiftMode cashierGastroShift) {
        try {
            String value = "N";
            switch (cashierGastroShift) {
                case NO:
                    value = "N";
                    break;
                case YES_WITH_RECEIPT:
                    value = "Y";
                    break;
                case YES_NO_RECEIPT:
                    value = "Y_NO_RECEIPT";
                    break;
                case YES_ON_RECEIPT_TAB:
                    value = "Y_ON_RECEIPT_TAB";
                    break;
                case YES_NO_RECEIPT_DEF:
                    value = "Y_NO_RECEIPT_DEF";
                    break;
                case YES_ON_RECEIPT_TAB_DEF:
                    value = "Y_ON_RECEIPT_TAB_DEF";
                    break;
            }

            settings.setString("UiNonFood", "CashierGastroShift", value);
        } catch (SettingsException ex) {
            ex.printStackTrace();
        }
    }

    /*
     * Reads and writes the point-of-sale screen settings through a sectioned key-value store, mostly
     * under UiNonFood, plus Inventory, HotelSystem, WorkModeSelfService and Application. Plain flags
     * and strings map to one key each, and a default applies on read. Button layouts are kept as comma
     * lists of pipe-separated entries whose first field is a type code. The getters parse each entry
     * into a button object, log and skip any entry that fails to parse, and, unless every button is
     * requested, drop buttons that the work mode or access control hides. The setters write buttons
     * back in the same code|name form, and the receipt panel getter can merge older keys or store
     * defaults on its first read.
     */


    /**
     * Reads false when the key is absent, as do the other boolean getters in this class.
     */
    public boolean getAutoLockSessionAfterReceiptSave() {
        return settings.getBoolean("UiNonFood", "AutoLockSessionAfterReceiptSave", false);
    }

    /**
     * A failed write only prints a stack trace, so the caller is not told that the value was not
     * stored; the other two auto-lock setters behave the same way.
     */
    public void setAutoLockSessionAfterReceiptSave(boolean b) {
        try {
            settings.setBoolean("UiNonFood", "AutoLockSessionAfterReceiptSave", b);
        } catch (SettingsException ex) {
            ex.printStackTrace();

        }
    }

    public boolean getAutoLockSessionAfterReceiptFreeze() {
        // True only when the stored flag is set and gastro mode is enabled; with gastro mode off,
        // a stored true still reads as false.
        return settings.getBoolean("UiNonFood", "AutoLockSessionAfterReceiptFreeze", false) && isGastroModeEnabled();
    }

    public void setAutoLockSessionAfterReceiptFreeze(boolean b) {
        try {
            settings.setBoolean("UiNonFood", "AutoLockSessionAfterReceiptFreeze", b);
        } catch (SettingsException ex) {
            ex.printStackTrace();
        }
    }

    public boolean getAutoLockSessionAfterReceiptCancel() {
        return settings.getBoolean("UiNonFood", "AutoLockSessionAfterReceiptCancel", false);
    }

    public void setAutoLockSessionAfterReceiptCancel(boolean b) {
        try {
            settings.setBoolean("UiNonFood", "AutoLockSessionAfterReceiptCancel", b);
        } catch (SettingsException ex) {
            ex.printStackTrace();

        }
    }

    /**
     * A SettingsException here is dropped without any output, unlike the auto-lock setters, which
     * print it.
     */
    public void setAskToOpenShift(boolean b) {
        try {
            settings.setBoolean("UiNonFood", "AskToOpenShift", b);
        } catch (SettingsException ex) {
        }
    }

    public boolean getGroupByBarcode() {
        return settings.getBoolean("Inventory", "GroupByBarcode", false);
    }

    public String getExportFile() {
        // Falls back to inwent.imp when no export file is configured.
        return settings.getString("Inventory", "ExportFile", "inwent.imp");
    }

    /**
     * Store failures are wrapped in AppException, so callers of the Inventory setters must handle
     * that checked exception, unlike callers of the UiNonFood setters above.
     */
    public void setGroupByBarcode(boolean b) throws AppException {
        try {
            settings.setBoolean("Inventory", "GroupByBarcode", b);
        } catch (SettingsException ex) {
            throw new AppException(ex);
        }
    }

    public void setExportFile(String s) throws AppException {
        try {
            settings.setString("Inventory", "ExportFile", s);
        } catch (SettingsException ex) {
            throw new AppException(ex);
        }
    }

    /**
     * Reads with no default value, and a SettingsException from the store comes back as
     * AppException; the KajWareImport getter below works the same way.
     */
    public String getKajWareExport() throws AppException {
        try {
            return settings.getValue("HotelSystem", "KajWareExport");
        } catch (SettingsException ex) {
            throw new AppException(ex);
        }
    }

    public String getKajWareImport() throws AppException {
        try {
            return settings.getValue("HotelSystem", "KajWareImport");
        } catch (SettingsException ex) {
            throw new AppException(ex);
        }
    }

    public boolean isKajWareEnabled() {
        String defaultValue = "N";
        String value = settings.getString("HotelSystem", "KajWare", defaultValue);
        // Only a value equal to Y, ignoring case, enables it; the default N, an empty string or
        // any other text such as yes gives false.
        if (value.compareToIgnoreCase("Y") == 0) {
            return true;
        } else {
            return false;
        }
    }

    public CustDisplayMode getCustDisplayShowItem() {
        CustDisplayMode defVal = CustDisplayMode.NamePriceTotal;
        String s = settings.getString("UiNonFood", "CustDisplayShowItem", defVal.toString());
        // Compares the stored text with each constant's toString, ignoring case; a value that
        // matches neither, such as a mistyped one, falls back to NamePriceTotal.
        if (s.equalsIgnoreCase(CustDisplayMode.NameQuantityPrice.toString())) {
            return CustDisplayMode.NameQuantityPrice;
        }

        if (s.equalsIgnoreCase(CustDisplayMode.NamePriceTotal.toString())) {
            return CustDisplayMode.NamePriceTotal;
        }

        return defVal;
    }

    /**
     * Expects text of the form width/height, so 1024/768 gives a Dimension of 1024 by 768; it
     * returns null when the text does not split into exactly two parts, so callers must handle
     * null.
     */
    public Dimension getScreenSize() {
        String str = settings.getString("UiNonFood", "ScreenSize", "");
        String[] s = CharsetCode.split(str, "/");
        if (s.length != 2) {
            return null;
        }

        int x, y;
        try {
            // A part that Integer.valueOf rejects, such as 1024.0, makes the whole result null
            // rather than a partial size.
            x = Integer.valueOf(s[0]);
            y = Integer.valueOf(s[1]);
        } catch (NumberFormatException ex) {
            return null;
        }
        return new Dimension(x, y);
    }

    public boolean isScreenDecorated() {
        return settings.getBoolean("UiNonFood", "ScreenDecorated", false);
    }

    /**
     * Stores the constant's toString, which is the same text getCustDisplayShowItem compares
     * against; a store failure reaches the caller as SettingsException.
     */
    public void setCustDisplayShowItem(CustDisplayMode val) throws SettingsException {
        settings.setString("UiNonFood", "CustDisplayShowItem", val.toString());
    }

    public void setSalePanelButtons(ButtonSpec[] buttons) {
        String[] s = new String[buttons.length];
        for (int i = 0; i < buttons.length; i++) {
            // Writes one code|name entry per button in array order, the same shape as the
            // Info|Info entry in the default layout below.
            s[i] = buttons[i].getType().getCode() + "|" + buttons[i].getName();// po pipie jest name
        }

        writeCommaList("UiNonFood", "SalePanelButtons", s);
    }

    public ButtonSpec[] getSalePanelButtons() {
        // Default layout used when the key is absent: three code|name entries separated by commas.
        String s = "SellPosition|Sprzedaż,ReturnPackage|Zwrot op.,Info|Info";
        String str = settings.getString("UiNonFood", "SalePanelButtons", s);
        String[] buttonsDef = CharsetCode.split(str, ",");

        ArrayList<SalePanelButtonImpl> buttons = new ArrayList<SalePanelButtonImpl>();

        // An entry that the SalePanelButtonImpl constructor rejects is logged and skipped, so the
        // result can be shorter than the stored list; the remaining entries keep their order.
        for (String buttonDef : buttonsDef) {
            try {
                buttons.add(new SalePanelButtonImpl(this, buttonDef));
            } catch (ButtonParseException ex) {
                logger.log(Level.WARNING, ex.getMessage(), ex);
            }
        }

        SalePanelButtonImpl[] as = new SalePanelButtonImpl[buttons.size()];
        for (int i = 0; i < as.length; i++) {
            as[i] = buttons.get(i);
        }
        return as;
    }

    /**
     * With isAll true every parsed entry is returned; otherwise each entry is kept or dropped by
     * its type as shown below.
     */
    public ButtonSpec2[] getSpecialButtons(boolean isAll) {
        String[] buttonsDef = readCommaList("UiNonFood", "SpecialButtonsOrder");

        ArrayList<SpecialButtonImpl> buttons = new ArrayList<SpecialButtonImpl>();

        for (String buttonDef : buttonsDef) {
            try {
                {
                    SpecialButtonImpl sb = new SpecialButtonImpl(this, buttonDef);
                    if (isAll) {
                        buttons.add(new SpecialButtonImpl(this, buttonDef));
                    } else {
                        // Database reports buttons skip the availability check and are always
                        // kept.
                        if (sb.getType() == SpecBtn.SpecBtn_DatabaseReports) {
                            buttons.add(new SpecialButtonImpl(this, buttonDef));
                        } else {
                            // Other types are kept unless hide-unavailable mode is on and access
                            // control marks the matching application button as unavailable.
                            if (isSpecialButtonAvailable(sb.getType(), ApplicationButtonsHolder.getButtons())) {
                                buttons.add(new SpecialButtonImpl(this, buttonDef));
                            }
                        }
                    }
                }
            } catch (ButtonParseException ex) {
                logger.log(Level.WARNING, ex.getMessage(), ex);
            }
        }

        SpecialButtonImpl[] as = new SpecialButtonImpl[buttons.size()];
        for (int i = 0; i < as.length; i++) {
            as[i] = buttons.get(i);
        }
        return as;
    }

    /**
     * Filters like getSpecialButtons with isAll false, except that no type is exempt from the
     * availability check.
     */
    public SafeButtonEntry[] getSafeButtons(boolean isAll) {

        String[] buttonsDef = readCommaList("UiNonFood", "SafeButtonsOrder");

        ArrayList<SafeButtonImpl> buttons = new ArrayList<SafeButtonImpl>();

        for (String buttonDef : buttonsDef) {
            try {
                {
                    SafeButtonImpl sb = new SafeButtonImpl(this, buttonDef);
                    if (isAll) {
                        buttons.add(new SafeButtonImpl(this, buttonDef));
                    } else {
                        if (isSafeButtonAvailable(sb.getType(), ApplicationButtonsHolder.getButtons())) {
                            buttons.add(new SafeButtonImpl(this, buttonDef));
                        }
                    }
                }
            } catch (ButtonParseException ex) {
                logger.log(Level.WARNING, ex.getMessage(), ex);
            }
        }

        SafeButtonImpl[] as = new SafeButtonImpl[buttons.size()];
        for (int i = 0; i < as.length; i++) {
            as[i] = buttons.get(i);
        }
        return as;
    }

    /**
     * Always filtered by availability, with no isAll switch, so in hide-unavailable mode a button
     * marked unavailable is missing even from a layout editor's view.
     */
    public ButtonSpec2[] getGastroFirstAidButtons() {
        String[] buttonsDef = readCommaList("UiNonFood", "GastroFirstAidButtons");

        ArrayList<SpecialButtonImpl> buttons = new ArrayList<SpecialButtonImpl>();

        for (String buttonDef : buttonsDef) {
            try {
                if (isSpecialButtonAvailable(new SpecialButtonImpl(this, buttonDef).getType(),
                        ApplicationButtonsHolder.getButtons())) {
                    buttons.add(new SpecialButtonImpl(this, buttonDef));
                }
            } catch (ButtonParseException ex) {
                logger.log(Level.WARNING, ex.getMessage(), ex);
            }
        }

        SpecialButtonImpl[] as = new SpecialButtonImpl[buttons.size()];
        for (int i = 0; i < as.length; i++) {
            as[i] = buttons.get(i);
        }
        return as;
    }

    public void setGastroFirstAidButtons(ButtonSpec2[] buttons) {
        String[] s = new String[buttons.length];
        for (int i = 0; i < buttons.length; i++) {
            // The stored code comes from SPEC_BTN_CODES at the type's ordinal, so that table must
            // line up one-to-one with the SpecBtn constants; the two setters below rely on the
            // same rule.
            s[i] = ButtonCatalog.SPEC_BTN_CODES[buttons[i].getType().ordinal()] + "|" + buttons[i].getName();
        }

        writeCommaList("UiNonFood", "GastroFirstAidButtons", s);
    }

    public void setSpecialButtonsOrder(ButtonSpec2[] buttons) {
        String[] s = new String[buttons.length];
        for (int i = 0; i < buttons.length; i++) {
            s[i] = ButtonCatalog.SPEC_BTN_CODES[buttons[i].getType().ordinal()] + "|" + buttons[i].getName();
        }

        writeCommaList("UiNonFood", "SpecialButtonsOrder", s);
    }

    public void setSafeButtonsOrder(SafeButtonEntry[] buttons) {
        String[] s = new String[buttons.length];
        for (int i = 0; i < buttons.length; i++) {
            // Uses operationNames, so a button whose type has ordinal 0 is stored as OpenSafe
            // followed by a pipe and its name.
            s[i] = operationNames[buttons[i].getType().ordinal()] + "|" + buttons[i].getName();
        }

        writeCommaList("UiNonFood", "SafeButtonsOrder", s);
    }

    /**
     * Returns every parsed entry with no availability filtering, unlike the other special button
     * lists.
     */
    public ButtonSpec2[] getCashierServiceButtons() {
        String[] buttonsDef = readCommaList("UiNonFood", "CashierServiceButtons");

        ArrayList<SpecialButtonImpl> buttons = new ArrayList<SpecialButtonImpl>();

        for (String buttonDef : buttonsDef) {
            try {
                buttons.add(new SpecialButtonImpl(this, buttonDef));
            } catch (ButtonParseException ex) {
                logger.log(Level.WARNING, ex.getMessage(), ex);
            }
        }

        SpecialButtonImpl[] as = new SpecialButtonImpl[buttons.size()];
        for (int i = 0; i < as.length; i++) {
            as[i] = buttons.get(i);
        }
        return as;
    }

    public void setCashierServiceButtons(ButtonSpec2[] buttons) {
        String[] s = new String[buttons.length];
        for (int i = 0; i < buttons.length; i++) {
            s[i] = ButtonCatalog.SPEC_BTN_CODES[buttons[i].getType().ordinal()] + "|" + buttons[i].getName();
        }

        writeCommaList("UiNonFood", "CashierServiceButtons", s);
    }

    // przyciski wyświetlane tylko w danych trybach pracy
    private boolean isButtonAllowed(String buttonType) {
        // Type names are compared ignoring case. The listed gastro types are allowed only in
        // gastro mode, ReceiptFreeze is also allowed when cashier shifts are enabled, and any
        // other type, known or not, is allowed.
        if (buttonType.equalsIgnoreCase("KitchenPrinter")) {
            return isGastroModeEnabled();
        } else {
            if (buttonType.equalsIgnoreCase("ReceiptFreeze")) {
                return isGastroModeEnabled() || isCashierShiftEnabled();
            }
        }

        if (buttonType.equalsIgnoreCase("PreliminaryBill")) {
            return isGastroModeEnabled();
        }

        if (buttonType.equalsIgnoreCase("KitchenComment")) {
            return isGastroModeEnabled();
        }

        if (buttonType.equalsIgnoreCase("ReceiptSplit")) {
            return isGastroModeEnabled();
        }

        if (buttonType.equalsIgnoreCase("AssignReceiptsToOtherCashier")) {
            return isGastroModeEnabled();
        }

        if (buttonType.equalsIgnoreCase("GastroComments")) {
            return isGastroModeEnabled();
        }

        if (buttonType.equalsIgnoreCase("GastroSet")) {
            return isGastroModeEnabled();
        }
        return true;
    }

    /**
     * Splits an entry on pipes: the first field is the type code, the second is the name, and all
     * later fields are joined again with pipes into the parameter. For example, X|Label|a|b gives
     * type X, name Label and parameter a|b, and a bare X leaves the name and parameter empty.
     * String.split drops trailing empty fields, so X|| is read as X.
     */
    private OperSpec parseButton(String s) throws AppException {
        String buttonType;
        String name = "";
        String param = "";
        String fileName = "";
        String[] ss = s.split("[|]");
        if (ss.length == 1) {
            buttonType = ss[0];
        } else {
            if (ss.length == 2) {
                buttonType = ss[0];
                name = ss[1];

            } else {
                if (ss.length < 3) {
                    throw new AppException("Nieprawidłowa postać definicji przycisku: " + s);
                }

                buttonType = ss[0];
                name = ss[1];
                for (int i = 2; i < ss.length; i++) {
                    if (i > 2) {
                        param += "|";
                    }
                    param += ss[i];
                }
            }
        }

        // The type code is compared case-sensitively, unlike in isButtonAllowed. The search stops
        // at the first match, and null is returned both for an unknown code and for a known type
        // that the current mode does not allow.
        for (int i = 0; i < ButtonCatalog.OPER_CODES.length; i++) {
            if (buttonType.compareTo(ButtonCatalog.OPER_CODES[i]) == 0) {
                if (isButtonAllowed(buttonType)) {
                    return new ActionButtonImpl(this, ButtonCatalog.OPER_TYPES[i], name, param);
                }
                break;
            }
        }

        return null;
    }

    /**
     * Picks the raw entry list for the panel, then parses and filters it; a panel value with no
     * case leaves the list empty and yields an empty array.
     */
    public OperSpec[] getRcptPanelButtons(RcptPanel rcptPanel, boolean isAll) throws AppException {
        String[] buttonsDef = new String[0];
        switch (rcptPanel) {
            case RcptPanel_BottomLeft:
                buttonsDef = readCommaList("UiNonFood", "BottomPanelLeftButtons");
                break;

            case RcptPanel_BottomRight:
                buttonsDef = readCommaList("UiNonFood", "BottomPanelRightButtons");
                break;

            case RcptPanel_Tab:
                // When trySetParam returns false for TabButtons, the entries of TabLeftButtons
                // followed by TabRightButtons are joined, written under TabButtons and used for
                // this call; otherwise TabButtons is read directly.
                if (!trySetParam("UiNonFood", "TabButtons")) {
                    String[] s1 = readCommaList("UiNonFood", "TabLeftButtons");
                    String[] s2 = readCommaList("UiNonFood", "TabRightButtons");
                    buttonsDef = new String[s1.length + s2.length];
                    System.arraycopy(s1, 0, buttonsDef, 0, s1.length);
                    System.arraycopy(s2, 0, buttonsDef, s1.length, s2.length);
                    writeCommaList("UiNonFood", "TabButtons", buttonsDef);
                } else {
                    buttonsDef = readCommaList("UiNonFood", "TabButtons");
                }
                break;

            case RcptPanel_Side:
                // The same merge for the side panel, but bottom entries come before top entries,
                // and the two old keys are removed afterwards; a failure while removing them is
                // ignored, and the merged list has already been written.
                if (!trySetParam("UiNonFood", "SidePanel")) {
                    String[] s1 = readCommaList("UiNonFood", "RightPanelBottomButtons");
                    String[] s2 = readCommaList("UiNonFood", "RightPanelTopButtons");
                    buttonsDef = new String[s1.length + s2.length];
                    System.arraycopy(s1, 0, buttonsDef, 0, s1.length);
                    System.arraycopy(s2, 0, buttonsDef, s1.length, s2.length);
                    writeCommaList("UiNonFood", "SidePanel", buttonsDef);
                    try {
                        settings.removeKey("UiNonFood", "RightPanelBottomButtons");
                        settings.removeKey("UiNonFood", "RightPanelTopButtons");
                    } catch (SettingsException ex) {
                    }
                } else {
                    buttonsDef = readCommaList("UiNonFood", "SidePanel");
                }
                break;

            case RcptPanel_SaleButtons:
                buttonsDef = readCommaList("UiNonFood", "SalePanelButtons");
                break;

            case RcptPanel_NumericButtons:
                buttonsDef = readCommaList("UiNonFood", "NumericPanelButtons");
                break;

            case RcptPanel_CustomerButtons:
                // On this path the built-in defaults are stored and returned at once, so they skip
                // the InvoiceVAT and permission filters below, whatever isAll is.
                if (!trySetParam("UiNonFood", "CustomerPanelButtons")) {
                    OperSpec[] oprts = createCustomerPanelDefaultButtons();
                    setPanelButtons(RcptPanel.RcptPanel_CustomerButtons, oprts);
                    return oprts;
                } else {
                    buttonsDef = readCommaList("UiNonFood", "CustomerPanelButtons");
                }
                break;

            case RcptPanel_SelfService_Bottom:
                // Defaults are written first and then read back under the same key, so they go
                // through parsing and filtering like any stored list.
                if (!trySetParam("WorkModeSelfService", "BottomButtons")) {
                    ArrayList<OperSpec> ar = SelfServiceButtons.getDefaultBottomButtons();
                    setPanelButtons(RcptPanel.RcptPanel_SelfService_Bottom, ar.toArray(new OperSpec[ar.size()]));
                }
                buttonsDef = readCommaList("WorkModeSelfService", "BottomButtons");
                break;

            case RcptPanel_SelfService_Service:
                if (!trySetParam("WorkModeSelfService", "ServiceButtons")) {
                    ArrayList<OperSpec> ar = SelfServiceButtons.getDefaultServiceButtons();
                    setPanelButtons(RcptPanel.RcptPanel_SelfService_Service, ar.toArray(new OperSpec[ar.size()]));
                }
                buttonsDef = readCommaList("WorkModeSelfService", "ServiceButtons");
                break;
        }

        ArrayList<OperSpec> buttons = new ArrayList<OperSpec>();
        for (String buttonDef : buttonsDef) {
            OperSpec opr = parseButton(buttonDef);
            if (opr != null) {
                // InvoiceVAT buttons are dropped whenever VAT invoicing is off, even when isAll is
                // true.
                if (!AppContext.isInvoiceVatEnabled()) {
                    if (opr.getType() == RcptOperType.RcptOperType_InvoiceVAT) {
                        continue;
                    }
                }

                if (isAll) {
                    buttons.add(opr);
                } else {
                    // Without isAll, an operation is kept only if isOperationPermitted accepts its
                    // type and parameter against the application's button list.
                    if (isOperationPermitted(opr.getType(), opr.getParam(), ApplicationButtonsHolder.getButtons())) {
                        buttons.add(opr);
                    }
                }
            }
        }

        OperSpec[] oprts = new OperSpec[buttons.size()];
        for (int i = 0; i < buttons.size(); i++) {
            oprts[i] = buttons.get(i);
        }
        return oprts;
    }

    /**
     * Builds the customer panel layout that getRcptPanelButtons stores when trySetParam returns
     * false: add customer, loyalty check and clear customer, each with a localized label and an
     * empty parameter.
     */
    private OperSpec[] createCustomerPanelDefaultButtons() {
        ArrayList<OperSpec> ar = new ArrayList<OperSpec>();

        ar.add(new ActionButtonImpl(this, RcptOperType.RcptOperType_AddCustomer,
                NonFoodMessages.getInstance().getString("TVEReceiptActionBtnPanel.Wprowadz"), ""));

        ar.add(new ActionButtonImpl(this, RcptOperType.RcptOperType_LoyaltyCheck,
                NonFoodMessages.getInstance().getString("TVEReceiptActionBtnPanel.Sprawdz_punkty"), ""));

        ar.add(new ActionButtonImpl(this, RcptOperType.RcptOperType_ClearCustomer,
                NonFoodMessages.getInstance().getString("TVEReceiptActionBtnPanel.Usun"), ""));

        OperSpec[] ret = ar.toArray(new OperSpec[ar.size()]);
        return ret;
    }

    /**
     * Master switch for both availability checks below; when it is false, which is the default,
     * they return true without asking access control.
     */
    private boolean isHideUnavailableButtons() {
        return settings.getBoolean("Application", "HideUnavailableButtons", false);
    }

    private boolean isSafeButtonAvailable(SafeBtn sb, ApplicationButton[] appButtons) {
        if (isHideUnavailableButtons()) { // tryb ukrywania przycisków niedostępnych

            // Maps each safe type to the code that access control uses, which differs from the
            // storage code in operationNames; for example, Acceptation is stored but
            // SafeAcceptation is checked.
            String buttonCode = null;
            switch (sb) {
                case SafeBtn_Acceptation:
                    buttonCode = "SafeAcceptation";
                    break;

                case SafeBtn_Close:
                    buttonCode = "CloseSafe";
                    break;

                case SafeBtn_Open:
                    buttonCode = "OpenSafe";
                    break;

                case SafeBtn_Inventory:
                    buttonCode = "SafeInventory";
                    break;

                case SafeBtn_PayIn:
                    buttonCode = "SafePayIn";
                    break;

                case SafeBtn_PayOut:
                    buttonCode = "SafePayOut";
                    break;

                case SafeBtn_Release:
                    buttonCode = "SafeRelease";
                    break;

                case SafeBtn_CheckOut:
                    buttonCode = "SafeCheckOut";
                    break;

                case SafeBtn_OperationHistory:
                    buttonCode = "SafeOperationHistory";
                    break;
            }

            // Only the first application button whose code matches, ignoring case, decides the
            // result, which is false only when access control reports that button unavailable. A
            // type with no case leaves the code null, which matches no button, so that button
            // stays visible.
            for (int i = 0; i < appButtons.length; i++) {
                if (appButtons[i].getCode().equalsIgnoreCase(buttonCode)) {

                    if (AppContext.getAccessControl() == null || AppContext.getAccessControl().getState(appButtons[i]) != AuthorizationState.UNAAVAILABLEE) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }

        }

        return true;
    }

    private boolean isSpecialButtonAvailable(SpecBtn sb, ApplicationButton[] appButtons) {
        if (isHideUnavailableButtons()) { // tryb ukrywania przycisków niedostępnych

            String buttonCode = "";

            switch (sb) {
                case SpecBtn_CashIn:
                    buttonCode = buttonCode + "CashIn";
                    break;

                case SpecBtn_CashOut:
                    buttonCode = buttonCode + "CashOut";
                    break;

                case SpecBtn_ShiftClose:
                    buttonCode = buttonCode + "CashierShiftClose";
                    break;

                case SpecBtn_FiscalDaily:
                    buttonCode = buttonCode + "FiscalDailyReport";
                    break;

                case SpecBtn_FiscalPeriod:
                    buttonCode = buttonCode + "FiscalPeriodReport";
                    break;

                case SpecBtn_ExitProgram:
                    buttonCode = buttonCode + "ProgramExit";
                    break;

                case SpecBtn_LockSession:
                    buttonCode = buttonCode + "Break";
                    break;

                case SpecBtn_ExtOperator:
                    buttonCode = buttonCode + "operator";
                    break;

                case SpecBtn_DrawerStatus:
                    buttonCode = buttonCode + "CashChecking";
                    break;

                case SpecBtn_CashDrawer:
                    buttonCode = buttonCode + "OpenDrawer";
                    break;

                case SpecBtn_PrintInvoice:
                    buttonCode = buttonCode + "ReceiptInvoice";
                    break;

                case SpecBtn_ChangePaymentMethodForAnyReceipt:
                    buttonCode = buttonCode + "ChangePaymentMethodForAnyReceipt";
                    break;

                // List types take their codes from the ApplicationButtonsHolder constants rather
                // than from literals.
                case SpecBtn_ReceiptList:
                    buttonCode = buttonCode + ApplicationButtonsHolder.RECEIPT_LIST.getCode();
                    break;

                case SpecBtn_FormulaList:
                    buttonCode = buttonCode + ApplicationButtonsHolder.RECEIPT_LIST.getCode();
                    break;

                case SpecBtn_RECEIPTREFUNDList:
                    buttonCode = buttonCode + ApplicationButtonsHolder.RECEIPT_REFUND_LIST.getCode();
                    break;

                case SpecBtn_ReceiptExternalReleaseList:
                    buttonCode = buttonCode + ApplicationButtonsHolder.RECEIPT_EXTERNAL_RELEASE_LIST.getCode();
                    break;

                case SpecBtn_ExternalReleaseList:
                    buttonCode = buttonCode + ApplicationButtonsHolder.EXTERNAL_RELEASE_LIST.getCode();
                    break;

                case SpecBtn_InvoiceForReceiptList:
                    buttonCode = buttonCode + ApplicationButtonsHolder.INVOICE_FOR_RECEIPT_LIST.getCode();
                    break;

                case SpecBtn_ReceiptRefundInvoiceList:
                    buttonCode = buttonCode + ApplicationButtonsHolder.RECEIPT_REFUND_INVOICE_LIST.getCode();
                    break;

                case SpecBtn_Domestic_ReleaseList:
                    buttonCode = buttonCode + ApplicationButtonsHolder.DOMESTIC_RELEASE_LIST.getCode();
                    break;

                case SpecBtn_PayInPayOutList:
                    buttonCode = buttonCode + ApplicationButtonsHolder.PAY_IN_PAY_OUT_LIST.getCode();
                    break;

                case SpecBtn_InvoiceVATList:
                    buttonCode = buttonCode + ApplicationButtonsHolder.INVOICE_VAT_LIST.getCode();
                    break;

                case SpecBtn_AllDocumentList:
                    buttonCode = buttonCode + ApplicationButtonsHolder.ALL_DOCUMENT_LIST.getCode();
                    break;

                case SpecBtn_FiscalReportList:
                    buttonCode = buttonCode + ApplicationButtonsHolder.FISCAL_REPORT_LIST.getCode();
                    break;

                case SpecBtn_PrintReceiptRefund:
                    buttonCode = buttonCode + ApplicationButtonsHolder.PRINT_RECEIPT_REFUND.getCode();
                    break;

                // Any type not listed uses the second underscore-separated part of its text, so
                // SpecBtn_X maps to X; a new constant needs its own case only when its application
                // code differs from that part.
                default:
                    String[] s = sb.toString().split("[_]");
                    buttonCode = s[1];
                    break;
            }

            // When no access control is installed, every special button counts as available, even
            // in hide-unavailable mode.
            if (AppContext.getAccessControl() != null) {
                for (int i = 0; i < appButtons.length; i++) {
                    if (appButtons[i].getCode().equalsIgnoreCase(buttonCode)) {
                        if (AppContext.getAccessControl().getState(appButtons[i]) != AuthorizationState.UNAAVAILABLEE) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
            }

        }

        return true;
    }

    /*
     * Reads and writes the non-food POS screen settings through a ConfigStore2 store, mostly in the
     * "UiNonFood" section. Tab state is kept in slash-separated flags such as "ShowTabReceipt". The
     * code reads position 0 as whether the tab is shown and position 1 as whether it is the active
     * tab, with "N/N" as the default; setTabVisible and selectTab write those positions, and
     * isTabVisible and getActiveTab read them back. saveShortcutSections writes shortcut sections
     * under numbered keys, and createShortcutPanel reads them in the same order, while fonts, look and
     * feel and panel buttons use plain string keys.
     */


    /**
     * Weryfikuje czy operacja jest dozwolona
     *
     * @param operType Rodzaj operacji
     * @param articleType Filtr na typ pozycji [ przy operacji na artykule
     * @param dostepnosc Przyciski z uprawnieniami do sprawdzenia
     * @return Czy dostepna
     */
    private boolean isOperationPermitted(RcptOperType operType, String articleType, ApplicationButton[] dostepnosc) 
    {
        // When unavailable buttons are not hidden, every operation is reported as permitted, and
        // neither the name mapping nor the authorization check below runs.
        if (isHideUnavailableButtons())
        {                
            // The loyalty points list depends only on the global loyalty switch, so the passed
            // buttons are not consulted for it.
            if (operType == RcptOperType.RcptOperType_LoyaltyTransactionsList) 
            {
                // Transakcje punktow
                if (Settings.getInstance().isLoyaltyPointsEnabled() == false) return false; 
                else return true;
            }

            // Dla wszystkich pozostalych
            String s = "";
            // Maps the operation type to the name of the button that carries its permission. Most
            // cases use a fixed name; some use the id of a PermissionCode converted to text.
            switch (operType) 
            {
                case RcptOperType_ReceiptSave: 
                {
                    // Paragon
                    s = "Sales";
                    break;
                }
                case RcptOperType_ItemDeleteLast: 
                {
                    // Storno ostatniej pozycji
                    s = "StornoLastItem";
                    break;
                }
                case RcptOperType_ItemDeleteSelected: 
                {
                    // Storno dowolnej pozycji
                    s = "StornoAnyItem";
                    break;
                }
                case RcptOperType_ReceiptCancel: 
                {
                    // Anulowanie paragonu
                    s = "ReceiptCancel";
                    break;
                }
                case RcptOperType_ItemPrice: 
                {
                    // Zmiana ceny
                    s = "ItemPriceChange";
                    break;
                }
                case RcptOperType_OpenDrawer: 
                {
                    // Otwarcie szuflady
                    s = "OpenDrawer";
                    break;
                }
                case RcptOperType_Invoice: 
                {
                    // Zwykła faktura VAT
                    s = "ReceiptInvoice";
                    break;
                }
                case RcptOperType_ReceiptRefund: 
                {
                    // Zwrot za paragon
                    s = "ReceiptRefund";
                    break;
                }
                case RcptOperType_ItemValue: 
                {
                    // Zmiana ilosci
                    s = "ItemValueChange";
                    break;
                }
                case RcptOperType_ReceiptExternalReleaseSave:
                {
                    // WZ paragonowa
                    s = "WystawianieWzParagonowej";
                    break;
                }
                case RcptOperType_ReceiptRoomSave:
                {
                    // Zapis paragonu na pokój
                    s = "ReceiptRoomSave";
                    break;
                }
                case RcptOperType_PetrolExternalReleaseSave:
                {
                    // WZ paliwowa
                    s = "WystawianieWzPaliwowej";
                    break;
                }
                case RcptOperType_StandardExternalReleaseSave:
                {
                    // WZ
                    s = "WystawianieWz";
                    break;
                }
                case RcptOperType_DrawerStatus: 
                {
                    // Zamkniecie szuflady
                    s = "CashChecking";
                    break;
                }
                case RcptOperType_ItemDiscountPerc: 
                {
                    // Rabat na pozycje
                    s = "DiscountItemAnyValue";
                    break;
                }
                case RcptOperType_ReceiptDiscountPerc: 
                {
                    // Rabat procentowy na paragon
                    s = "DiscountReceiptDefinedValue";
                    break;
                }
                case RcptOperType_ChangePaymentMethodForAnyReceipt: 
                {
                    // Zmiana formy pptlaty
                    s = "ChangePaymentMethodForAnyReceipt";
                    break;
                }
                case RcptOperType_ReceiptDiscountValue: 
                {
                    // Rabat kwotowy na paragon
                    s = "DiscountReceiptAnyValue";
                    break;
                }
                // The VAT invoice and its save operation are both checked against the same
                // permission id.
                case RcptOperType_InvoiceVAT:
                case RcptOperType_InvoiceVATSave: 
                {
                    // Faktura VAT
                    s = pl.com.galnolix.pcpos7.application.main.PermissionCode.INVOICE_VAT.getId().toString();
                    break;
                }
                case RcptOperType_MultiReceiptInvoice: 
                {
                    // Faktura zbiorcza
                    s = pl.com.galnolix.pcpos7.application.main.PermissionCode.MULTI_RECEIPT_INVOICE.getId().toString();
                    break;
                }
                // Markup operations use the filtered permission when an article type filter is
                // given. articleType must not be null here, and the empty string means no filter.
                case RcptOperType_ReceiptMarkupPerc:
                case RcptOperType_ReceiptMarkupValue: 
                {
                    // proc. Narzut na paragon
                    if (articleType.length() == 0) 
                        s = pl.com.galnolix.pcpos7.application.main.PermissionCode.RECEIPT_MARKUP.getId().toString();
                    else 
                        s = pl.com.galnolix.pcpos7.application.main.PermissionCode.RECEIPT_MARKUP_FILTERED.getId().toString();
                    break;
                }
                case RcptOperType_ItemMarkupPerc: 
                {
                    // Narzut na pozycje
                    if (articleType.length() == 0) 
                        s = pl.com.galnolix.pcpos7.application.main.PermissionCode.ITEM_MARKUP.getId().toString();
                    else 
                        s = pl.com.galnolix.pcpos7.application.main.PermissionCode.ITEM_MARKUP_FILTERED.getId().toString();
                    break;
                }
                case RcptOperType_ReceiptRozchodWewnetrznySave:
                {
                    // Obsluga Rozchodow Wewnetrznych
                    s = pl.com.galnolix.pcpos7.application.main.PermissionCode.INTERNAL_RELEASE_SAVE.getId().toString();
                    break;
                }
                case RcptOperType_PreliminaryBill:
                {
                    // Rachunek wstępny
                    s = pl.com.galnolix.pcpos7.application.main.PermissionCode.PRELIMINARY_BILL.getId().toString();
                    break;
                }
                case RcptOperType_ItemDeleteByBarcode: 
                {
                    // Storno po kodzie kreskowym
                    s = pl.com.galnolix.pcpos7.application.main.PermissionCode.ITEM_DELETE_BY_BARCODE.getId().toString();
                    break;
                }
                // s is still empty at this point, so the result is exactly "Break".
                case RcptOperType_LockSession:
                {
                    // Przerwa
                    s = s + "Break";
                    break;
                }
                default: 
                {
                    // Unlisted types use the part of the enum constant name after the first
                    // underscore, so a constant named "RcptOperType_Foo" maps to "Foo". This
                    // relies on every such constant carrying that prefix, because a name without
                    // an underscore makes index 1 throw.
                    s = operType.toString().split("[_]")[1];
                }
            }

            // Ustalenie dostepnosci
            for (int i = 0; i < dostepnosc.length; i++) // For i
            { 
                // Names are compared ignoring case, and the first matching button decides the
                // result, so later buttons with the same name are never checked.
                if (dostepnosc[i].getName().equalsIgnoreCase(s))
                {
                    // Only the UNAAVAILABLEE state blocks the operation; any other authorization
                    // state permits it.
                    if (AppContext.getAuthorization().getState(dostepnosc[i]) != AuthorizationState.UNAAVAILABLEE) return true; // Zwrotka dostepna
                    else return false;      // Zwrotka niedostepna
                }              
            }    // For i
            // If no passed button carries the mapped name, the operation is treated as permitted,
            // so an empty dostepnosc array permits everything.
            return true;                // Zwrotka dostepna
        }
        else return true;
    }

    /**
     * Turns each given button into a text entry and stores all of them as one comma list under the
     * key chosen by the panel.
     */
    public void setPanelButtons(RcptPanel parPanel,OperSpec parButtons[])
    {
        String part;
        // Holds one entry per input button, in input order, so the stored list keeps the panel's
        // button order.
        String[] buttons = new String[parButtons.length];
       
        // Przygotuj listę
        //
        for (int i = 0;i < parButtons.length;i++)
        {
            // Linear search of the parallel ButtonTypeNames arrays: the index where types matches
            // selects the name at the same index. A button whose type is not found leaves its
            // entry null, and if a type appeared twice, the last match would win.
            for (int d = 0;d < ButtonTypeNames.types.length;d++)
                if (parButtons[i].getType() == ButtonTypeNames.types[d])
                {
                    part = ButtonTypeNames.names[d];
                    // Parameters are appended with "|" only when non-empty. For a name X with
                    // param "A" and an empty subparam the entry is "X|A"; with "A" and "B" it is
                    // "X|A|B".
                    if (parButtons[i].getParam().length() > 0) part += "|" + parButtons[i].getParam();
                    if (parButtons[i].getSubParam().length() > 0) part += "|" + parButtons[i].getSubParam();
                    buttons[i] = String.valueOf(part);
                }
        }    // For i

        // Zapisz do ustawień
        switch (parPanel)
        {
            // The self-service panels are saved in the "WorkModeSelfService" section and all
            // others in "UiNonFood". A panel value without a case here is not saved at all.
            case RcptPanel_BottomLeft:
                writeCommaList("UiNonFood","BottomPanelLeftButtons",buttons);
                break;

            case RcptPanel_BottomRight:
                writeCommaList("UiNonFood","BottomPanelRightButtons",buttons);
                break;

            case RcptPanel_Tab:
                writeCommaList("UiNonFood","TabButtons",buttons);
                break;

            case RcptPanel_Side:
                writeCommaList("UiNonFood","SidePanel",buttons);
                break;

            case RcptPanel_SaleButtons:
                writeCommaList("UiNonFood","SalePanelButtons", buttons); 
                break;

            case RcptPanel_NumericButtons:
                writeCommaList("UiNonFood","NumericPanelButtons", buttons);
                break;

            case RcptPanel_CustomerButtons:
                writeCommaList("UiNonFood","CustomerPanelButtons", buttons);
                break;
            case RcptPanel_SelfService_Bottom:
                writeCommaList("WorkModeSelfService","BottomButtons", buttons);
                break;

            case RcptPanel_SelfService_Service:
                writeCommaList("WorkModeSelfService","ServiceButtons", buttons);
                break;

        }
    }

    /**
     * Answers from the stored flags, except for the frozen-receipts and gastro graphic room tabs,
     * which also depend on gastro mode and shift settings.
     */
    public boolean isTabVisible(MainTab parTab)
    {
        // Starts as false, so a tab without a case below is reported hidden. The same holds for
        // the graphic room tab under any shift mode other than the two checked.
        boolean wstep = false;

        switch (parTab)
        {
            case Tab_Receipt:
                // Position 0 of the flag holds visibility. Only an exact "Y" counts, so a missing
                // key falls back to the "N" of "N/N".
                wstep = readSubParam("ShowTabReceipt",0,"N/N").compareTo("Y") == 0;
                break;

            case Tab_BarcodeSearch:
                wstep = readSubParam("ShowTabBarcodeSearch",0,"N/N").compareTo("Y") == 0;
                break;

            case Tab_Category:
                    wstep = readSubParam("ShowTabCategory",0,"N/N").compareTo("Y") == 0;
                break;

            case Tab_Customer:
                    wstep = readSubParam("ShowTabCustomer",0,"N/N").compareTo("Y") == 0;
                break;

            case Tab_Bill:
                    wstep = readSubParam("ShowTabBill",0,"N/N").compareTo("Y") == 0;
                break;

            case Tab_ItemList:
                    wstep = readSubParam("ShowTabItemsList",0,"N/N").compareTo("Y") == 0;
                break;

            case Tab_ReceiptButtons:
                    wstep = readSubParam("ShowTabReceiptButtons",0,"N/N").compareTo("Y") == 0;
                break;

            case Tab_ShortcutItems:
                    // This key must stay spelled exactly as in setTabVisible, getActiveTab and
                    // selectTab; otherwise the tab's read and written states would diverge.
                    wstep = readSubParam("ShowTababShortcutItems",0,"N/N").compareTo("Y") == 0;
                break;

            case Tab_ShortcutPanels:
                    wstep = readSubParam("ShowTabShortcutPanels",0,"N/N").compareTo("Y") == 0;
                break;

            case Tab_SpecialFunctions:
                    wstep = readSubParam("ShowTabSpecialFunc",0,"N/N").compareTo("Y") == 0;
                break;

            case Tab_Crm:
                    wstep = readSubParam("ShowTabCrmFunc",0,"N/N").compareTo("Y") == 0;
                break;

            case Tab_Safe:
                    wstep = readSubParam("ShowTabSafeFunc",0,"N/N").compareTo("Y") == 0;
                break;

            case Tab_FrozenReceipts:
                {
                    // W trybie gastro widoczność zakładki zależy od trybu zmiany gastro,
                    // w przeciwnym razie od zapisanego ustawienia.
                    boolean showTabFrozenReceipts = readSubParam("ShowTabFrozenReceipts",0,"N/N").compareTo("Y") == 0;
                    GastroShiftMode gs = getCashierGastroShift();

                    if(AppContext.isGastroMode())
                    {
                        wstep = gs==GastroShiftMode.YES_ON_RECEIPT_TAB;
                    }
                    else
                    {
                        wstep = showTabFrozenReceipts;
                    }
                    break;
                }
            case Tab_GastroGraphicRoom:
            {
                GastroShiftMode gs = getCashierGastroShift();
                // The room tab is visible only when the shift mode and the room presentation mode
                // are at the same level. YES_ON_RECEIPT_TAB needs room mode YES_ON_RECEIPT_TAB,
                // and YES_ON_RECEIPT_TAB_DEF needs YES_ON_RECEIPT_TAB_DEF.
                if(gs == GastroShiftMode.YES_ON_RECEIPT_TAB) {
                    wstep = getGraphicRoomPresentationMode() == GastroRoomVisibility.YES_ON_RECEIPT_TAB;
                }
                else if (gs == GastroShiftMode.YES_ON_RECEIPT_TAB_DEF)
                {
                    wstep = getGraphicRoomPresentationMode() == GastroRoomVisibility.YES_ON_RECEIPT_TAB_DEF;
                }
            }
        }
        return wstep;
    }

    public void setTabVisible(MainTab parTab,boolean parValue)
    {
        // A tab without a case here leaves the stored settings unchanged.
        switch (parTab)
        {
            case Tab_Receipt:
            	// Writes only position 0, the visibility that isTabVisible reads; position 1, the
            	// active marker, is written by selectTab.
            	writeSubParam("ShowTabReceipt",0,(parValue ? "Y" : "N"),"N/N");
            	break;

            case Tab_BarcodeSearch:
            	writeSubParam("ShowTabBarcodeSearch",0,(parValue ? "Y" : "N"),"N/N");
            	break;

            case Tab_Category:
            	writeSubParam("ShowTabCategory",0,(parValue ? "Y" : "N"),"N/N");
            	break;

            case Tab_Customer:
            	writeSubParam("ShowTabCustomer",0,(parValue ? "Y" : "N"),"N/N");
            	break;

            case Tab_Bill:
            	writeSubParam("ShowTabBill",0,(parValue ? "Y" : "N"),"N/N");
            	break;

            case Tab_ItemList:
            	writeSubParam("ShowTabItemsList",0,(parValue ? "Y" : "N"),"N/N");
            	break;

            case Tab_ReceiptButtons:
            	writeSubParam("ShowTabReceiptButtons",0,(parValue ? "Y" : "N"),"N/N");
            	break;

            case Tab_ShortcutItems:
            	writeSubParam("ShowTababShortcutItems",0,(parValue ? "Y" : "N"),"N/N");
            	break;

            case Tab_ShortcutPanels:
            	writeSubParam("ShowTabShortcutPanels",0,(parValue ? "Y" : "N"),"N/N");
            	break;

            case Tab_SpecialFunctions:
            	writeSubParam("ShowTabSpecialFunc",0,(parValue ? "Y" : "N"),"N/N");
            	break;

            case Tab_Safe:
                    writeSubParam("ShowTabSafeFunc",0,(parValue ? "Y" : "N"),"N/N");
                    break;

            case Tab_FrozenReceipts:
            	writeSubParam("ShowTabFrozenReceipts",0,(parValue ? "Y" : "N"),"N/N");
                    break;
        }
    }

    public MainTab getActiveTab()
    {
        // Checks the active markers at position 1 in a fixed order and returns the first tab set
        // to "Y". selectTab clears every marker first, so normally at most one is set, and the
        // order matters only for settings changed elsewhere.
        if (readSubParam("ShowTabReceipt",1,"N/N").compareTo("Y") == 0)
            return MainTab.Tab_Receipt;

        if (readSubParam("ShowTabBarcodeSearch",1,"N/N").compareTo("Y") == 0)
            return MainTab.Tab_BarcodeSearch;

        if (readSubParam("ShowTabCategory",1,"N/N").compareTo("Y") == 0)
            return MainTab.Tab_Category;

        if (readSubParam("ShowTabCustomer",1,"N/N").compareTo("Y") == 0)
            return MainTab.Tab_Customer;

        if (readSubParam("ShowTabBill",1,"N/N").compareTo("Y") == 0)
            return MainTab.Tab_Bill;

        if (readSubParam("ShowTabItemsList",1,"N/N").compareTo("Y") == 0)
            return MainTab.Tab_ItemList;

        if (readSubParam("ShowTabReceiptButtons",1,"N/N").compareTo("Y") == 0)
            return MainTab.Tab_ReceiptButtons;

        if (readSubParam("ShowTababShortcutItems",1,"N/N").compareTo("Y") == 0)
            return MainTab.Tab_ShortcutItems;

        if (readSubParam("ShowTabShortcutPanels",1,"N/N").compareTo("Y") == 0)
            return MainTab.Tab_ShortcutPanels;

        if (readSubParam("ShowTabSpecialFunc",1,"N/N").compareTo("Y") == 0)
            return MainTab.Tab_SpecialFunctions;

        if (readSubParam("ShowTabMinimarket",1,"N/N").compareTo("Y") == 0)
            return MainTab.Tab_MiniMarket;

        if (readSubParam("ShowTabSafeFunc",1,"N/N").compareTo("Y") == 0)
            return MainTab.Tab_Safe;

        // Returned when no marker is set. This includes the state after selectTab was given a tab
        // it has no case for.
        return MainTab.Tab_Null;
    }

    public void selectTab(MainTab parTab)
    {
        // Wycisz wszystkie
        writeSubParam("ShowTabBarcodeSearch",1,"N","N/N");
        writeSubParam("ShowTabCategory",1,"N","N/N");
        writeSubParam("ShowTabCustomer",1,"N","N/N");
        writeSubParam("ShowTabBill",1,"N","N/N");
        writeSubParam("ShowTabItemsList",1,"N","N/N");
        writeSubParam("ShowTabReceiptButtons",1,"N","N/N");
        writeSubParam("ShowTababShortcutItems",1,"N","N/N");
        writeSubParam("ShowTabShortcutPanels",1,"N","N/N");
        writeSubParam("ShowTabSpecialFunc",1,"N","N/N");
        writeSubParam("ShowTabReceipt",1,"N","N/N");
        writeSubParam("ShowTabMinimarket",1,"N","N/N");
        writeSubParam("ShowTabSafeFunc",1,"N","N/N");

        // Aktywaj wybrana
        switch (parTab)
        {
            // Runs only after every marker was cleared above, and that order is what keeps a
            // single active tab. A tab without a case here leaves no tab active.
            case Tab_Receipt:
                writeSubParam("ShowTabReceipt",1,"Y","N/N");
                break;

            case Tab_BarcodeSearch:
                writeSubParam("ShowTabBarcodeSearch",1,"Y","N/N");
                break;

            case Tab_Category:
                writeSubParam("ShowTabCategory",1,"Y","N/N");
                break;

            case Tab_Customer:
                writeSubParam("ShowTabCustomer",1,"Y","N/N");
                break;

            case Tab_Bill:
                writeSubParam("ShowTabBill",1,"Y","N/N");
                break;

            case Tab_ItemList:
                writeSubParam("ShowTabItemsList",1,"Y","N/N");
                break;

            case Tab_ReceiptButtons:
                writeSubParam("ShowTabReceiptButtons",1,"Y","N/N");
                break;

            case Tab_ShortcutItems:
                writeSubParam("ShowTababShortcutItems",1,"Y","N/N");
                break;

            case Tab_ShortcutPanels:
                writeSubParam("ShowTabShortcutPanels",1,"Y","N/N");
                break;

            case Tab_SpecialFunctions:
                writeSubParam("ShowTabSpecialFunc",1,"Y","N/N");
                break;

            case Tab_Safe:
                writeSubParam("ShowTabSafeFunc",1,"Y","N/N");
                break;

            case Tab_MiniMarket:
                writeSubParam("ShowTabMinimarket",1,"Y","N/N");
                break;
        }
    }

    public LookAndFeelType getLookAndFeel()
    {
        String lnf;

        try
        {
            // A missing key or read error is swallowed and gives LnF_Default, as does any
            // unrecognised text, including "default".
            lnf = settings.getString("UiNonFood","LookAndFeel");

            // Names are matched ignoring case, so "Metal" and "METAL" both select LnF_Metal.
            if (lnf.compareToIgnoreCase("metal") == 0)
                return LookAndFeelType.LnF_Metal;
            else if (lnf.compareToIgnoreCase("gtk") == 0)
                return LookAndFeelType.LnF_Gtk;
            else if (lnf.compareToIgnoreCase("motif") == 0)
                return LookAndFeelType.LnF_Motif;
            else if (lnf.compareToIgnoreCase("windows") == 0)
                return LookAndFeelType.LnF_Windows;
            else if (lnf.compareToIgnoreCase("substance") == 0)
                return LookAndFeelType.LnF_Substance;
            else if (lnf.compareToIgnoreCase("system") == 0)
                return LookAndFeelType.LnF_System;
            else if (lnf.compareToIgnoreCase("web") == 0)
                return LookAndFeelType.LnF_Web;
        }
        catch (SettingsException e)
        {
        }

        return LookAndFeelType.LnF_Default;
    }

    public void setLookAndFeel(LookAndFeelType parLookAndFeel)
    {
        try
        {
            // Writes the lowercase names that getLookAndFeel matches, so each value reads back as
            // itself. LnF_Default is stored as "default", which the reader maps back through its
            // fallback.
            switch (parLookAndFeel)
            {
                case LnF_Default:
                    settings.setString("UiNonFood","LookAndFeel","default");
                    break;

                case LnF_Gtk:
                    settings.setString("UiNonFood","LookAndFeel","gtk");
                    break;

                case LnF_Metal:
                    settings.setString("UiNonFood","LookAndFeel","metal");
                    break;

                case LnF_Motif:
                    settings.setString("UiNonFood","LookAndFeel","motif");
                    break;

                case LnF_System:
                    settings.setString("UiNonFood","LookAndFeel","system");
                    break;

                case LnF_Substance:
                    settings.setString("UiNonFood","LookAndFeel","substance");
                    break;
                case LnF_Windows:
                    settings.setString("UiNonFood", "LookAndFeel", "windows");
                    break;
                case LnF_Web:
                    settings.setString("UiNonFood", "LookAndFeel", "web");
                    break;
            }
        }
        catch (SettingsException e)
        {
            // A write failure is only printed to standard error, and the caller is not told.
            e.printStackTrace();
        }
    }

    ShortcutKeyboard createShortcutPanel(boolean allSectionMode)
    {
        ShortcutKeyboard kbd;
        // A non-empty product shortcut definition file selects the file-based constructor. In that
        // case the numbered settings sections below are not read at all.
        String productShortcutDef = getProductShortcutDefFile();
        if(!productShortcutDef.isEmpty()) {
             kbd = new ShortcutKeyboard(Settings.getContext(), productShortcutDef, getShortcutDefFile(), imageCache, getButtonImageScaleFactorCapped(), allSectionMode, isProductShortcutBarcodeImages());
        }
        else {
            kbd = new ShortcutKeyboard(Settings.getContext(), getShortcutDefFile(),imageCache, getButtonImageScaleFactorCapped(), allSectionMode, isProductShortcutBarcodeImages());

            // Sekcje i ich przyciski czytane kolejno az do pierwszego brakujacego klucza
            int sec = 0;
            boolean busy = true;

            // Reads Section_0, Section_1 and so on until the first missing section key. A gap,
            // such as a missing Section_1, hides every later section even if it is stored.
            while (busy)
            {
                boolean run = true;
                int no = 0;
                String str = "";
                String key = "Section_" + (new Integer(sec)).toString();

                try
                {
                    str = settings.getString("UiNonFoodProdShcut",key);
                    kbd.addGroup(str,sec);
                }
                catch (SettingsException e)
                {
                    // Clearing run skips the button loop for the missing section, and clearing
                    // busy ends the outer loop after this pass.
                    run = false;
                    busy = false;
                }

                // Buttons are read as Section_N_Btn_0, Section_N_Btn_1 and so on, stopping at the
                // first missing index. For example, with Section_0_Btn_0 and Section_0_Btn_1
                // stored but not Section_0_Btn_2, two keys are added for section 0.
                while (run)
                {
                    str = "";
                    key = "Section_" + (new Integer(sec)).toString() + "_Btn_" + (new Integer(no)).toString();

                    try
                    {
                        str = settings.getString("UiNonFoodProdShcut",key);
                        kbd.addKey(str);
                    }
                    catch (SettingsException e)
                    {
                        run = false;
                    }
                    // Still increments after the failed read, but run is already false, so the
                    // value is not used again.
                    no += 1;
                }
                sec += 1;
            }
        }
        return kbd;
    }

    public KeyGroup[] getShortcutSections(boolean allSectionsMode)
    {
        // Builds a whole keyboard just to return its groups, so every call reads the same files or
        // settings as createShortcutPanel.
        return createShortcutPanel(allSectionsMode).getGroups();
    }

    public void saveShortcutSections(KeyGroup[] parSections )
    {
        // Zapisz wartości do ustawień.
        //
        String str;
        String key;

        try
        {
            // Usuń poprzednie wartości
            this.settings.removeByPrefix("UiNonFoodProdShcut","Section_");

            // Old keys were removed first because createShortcutPanel stops only at the first
            // missing key. Saving three sections over five would otherwise leave Section_3 and
            // Section_4 to be read back, and a shorter section would keep its old trailing
            // buttons.
            for (int sec = 0;sec < parSections.length;sec++)
            {
                KeyItem[] keys = parSections[sec].getKeys();

                // The section number in the key is the array index, so sections are reloaded in
                // the order given here.
                key = "Section_" + (new Integer(sec)).toString();
                str = ShortcutKeyboard.describeGroup(parSections[sec]);
                settings.setString("UiNonFoodProdShcut",key,str);

                for (int no = 0;no < keys.length;no++)
                {
                    // Uses the same Section_N_Btn_M pattern as the reader, with M counting from 0
                    // without gaps, as the reader requires.
                    key = "Section_" + (new Integer(sec)).toString() + "_Btn_" + (new Integer(no)).toString();
                    str = ShortcutKeyboard.describeKey(keys[no]);
                    settings.setString("UiNonFoodProdShcut",key,str);
                }
            }
        }
        catch (SettingsException e)
        {
            // The failure is logged, not rethrown. The old keys were removed before writing, so a
            // failure midway leaves only the sections and buttons written before it.
            logger.log(Level.SEVERE, "B\u0142\u0105d przy zapisie ustawie\u0144 klawiszy szybkiej sprzeda\u017cy", e);
        }
    }

    /**
     * Delegates to the UiHelper created for this instance.
     */
    GregorianCalendar getCalendar() { return changeListener.getCalendar(); }

    public boolean isCalendarValid(GregorianCalendar testedCalendar)
    {
        // Validity is decided entirely by the UiHelper; this class adds no check of its own.
        return changeListener.isValid(testedCalendar);
    }

    public Font getReportFont()
    {
        // Uses "Tahoma/plain/18" when the key is missing. getReportFontRaw reads the same key and
        // default but passes the text to loadFont instead of parseFont.
        return parseFont(settings.getStringOrDefault("UiNonFood", "FontReportParams", "Tahoma/plain/18"));
    }

    public Font getReportFontRaw()
    {
        return loadFont(settings.getStringOrDefault("UiNonFood","FontReportParams","Tahoma/plain/18"));
    }

    public void setReportFont(Font font) throws AppException
    {
        try
        {
            // Stores the font as text under the key that both report font getters read.
            settings.setString("UiNonFood","FontReportParams",formatFont(font));
        }
        catch (SettingsException ex)
        {
            // Only the message of the settings error is carried into the AppException.
            throw new AppException(ex.getMessage());
        }
    }

    public Font getMiniMarketFont(FontType type, String defvalue)
    {
        // Fonts are keyed by the text form of the FontType, and the caller's default is used when
        // that key is not stored.
        return parseFont(settings.getStringOrDefault("MiniMarketFonts",type.toString(),defvalue));
    }

    public void setMiniMarketFont(FontType type,Font font) throws AppException
    {
        try
        {
            // Writes under the same FontType key that getMiniMarketFont reads.
            settings.setString("MiniMarketFonts",type.toString(),formatFont(font));
        }
        catch (SettingsException ex)
        {
            throw new AppException(ex.getMessage());
        }
    }

    public boolean isNumPadOnProductInfo()
    {
        // Defaults to true when the key is not stored.
        return settings.getBooleanOrDefault("UiNonFood","NumPadOnProductInfo",true);
    }

    public void setNumPadOnProductInfo(boolean flag) throws AppException
    {
        try
        {
            settings.setBoolean("UiNonFood","NumPadOnProductInfo",flag);
        }
        catch (SettingsException ex)
        {
            // Failures are wrapped the same way as in setReportFont: only the message reaches the
            // caller.
            throw new AppException(ex.getMessage());
        }
    }

    /*
     * Maps point-of-sale interface and device options onto named sections and keys of a shared
     * SettingsStore. Stored strings, flags and numbers become enums, booleans, integers and
     * dimensions, and setters turn them back. Every accessor goes to the store on each call, so a
     * setter's value is what the next getter reads, and each getter passes its own fallback. Setters
     * handle a SettingsException in one of two ways: some log it at INFO and return normally, others
     * rethrow it wrapped in AppException, so only the latter let callers see a failed write.
     */
    /**
     * Holds no option values of its own between calls; each accessor builds its result from the store,
     * the section name and the key it passes.
     */

	
	/**
	 * Reports whether a price-check field is listed in the pipe-separated PriceCheckDisplayedInfo
	 * value. It resolves the enum to its token first, then scans the stored list for that token.
	 */
	public boolean isNonFoodFieldDisplayed(NonFoodField field) {
		String s = "";
		// The regex "[|]" is used because a bare "|" is alternation and would split between every
		// character. The fallback lists six PCR_ tokens, so the price, index, article and OPIS
		// fields read as hidden until the key is written.
		String fields[] = settings.getString("UiNonFood", "PriceCheckDisplayedInfo", 
				"PCR_PKWIU|PCR_JEDNOSTKAMIARY|PCR_STAWKAVAT|PCR_STANTOWARU|PCR_TYPTOWARU|PCR_KATEGORIEIPARAMETRY"
		).split("[|]");
		String fieldName = "";
		// Each case yields a token spelled exactly like the enum constant, which is the same
		// spelling the setter below writes, so both methods must change together.
		switch(field) {
		case PCR_PKWIU:
			fieldName = "PCR_PKWIU";
			break;	   	      			     
		case PCR_JEDNOSTKAMIARY:
			fieldName = "PCR_JEDNOSTKAMIARY";
			break;		       
		case PCR_STAWKAVAT:
			fieldName = "PCR_STAWKAVAT";
			break;						       
		case PCR_STANTOWARU:			       
			fieldName = "PCR_STANTOWARU";
			break;
		case PCR_TYPTOWARU:			      
			fieldName = "PCR_TYPTOWARU";
			break;		       
		case PCR_KATEGORIEIPARAMETRY:		      
			fieldName = "PCR_KATEGORIEIPARAMETRY";
			break;		       
		case PCR_CENAMIN:		      
			fieldName = "PCR_CENAMIN";
			break;		       
		case PCR_CENA1:	      
			fieldName = "PCR_CENA1";
			break;					      
		case PCR_CENA2:		      
			fieldName = "PCR_CENA2";
			break;		          
		case PCR_CENA3:		      
			fieldName = "PCR_CENA3";
			break;					      
		case PCR_CENA4:		      
			fieldName = "PCR_CENA4";
			break;				
		case PCR_CENA_EWIDENCYJNA:		      
			fieldName = "PCR_CENA_EWIDENCYJNA";
			break;		       
		case PCR_INDEKS:		      
			fieldName = "PCR_INDEKS";
			break;		       
		case PCR_ARTYKUL:		      
			fieldName = "PCR_ARTYKUL";
			break;		       
		case OPIS_1:		      
			fieldName = "OPIS_1";
			break;		       
		case OPIS_2:		      
			fieldName = "OPIS_2";
			break;		       
		case OPIS_3:		      
			fieldName = "OPIS_3";
			break;		       
		case OPIS_4:		  		      
			fieldName = "OPIS_4";
			break;		       
		case OPIS_5:		      
			fieldName = "OPIS_5";
			break;			    		
		default:
			break;
		}
		// Case-insensitive linear scan. With a stored value of "PCR_PKWIU|pcr_cena1" and field
		// PCR_CENA1, the second entry compares equal and the method returns true. An unlisted
		// field scans to the end and returns false.
		for(int i=0;i<fields.length;i++) {
			if(fields[i].compareToIgnoreCase(fieldName)==0)
				return true;
		}
		return false;
	}
	/**
	 * Replaces the whole PriceCheckDisplayedInfo list with the tokens of the given fields, in
	 * array order. Fields left out of the array are hidden afterwards.
	 */
	public void setNonFoodFieldsDisplayed(NonFoodField[] fields) throws AppException {
		String s = "";
		String key = "PriceCheckDisplayedInfo";
		
		// Duplicates in the array are written twice, and a null element makes the switch throw
		// NullPointerException before anything is stored. An empty array stores an empty string.
		for(int i=0;i<fields.length;i++) {
			switch(fields[i]) {
			case PCR_PKWIU:
				// The separator goes in only once something has been appended, so no leading "|"
				// appears. For [PCR_CENA1, OPIS_2], s grows from "PCR_CENA1" to
				// "PCR_CENA1|OPIS_2".
				if(s.length()>0) s+= "|";
				s += "PCR_PKWIU";
			break;	   	      			     
			case PCR_JEDNOSTKAMIARY:
				if(s.length()>0) s+= "|";
				s += "PCR_JEDNOSTKAMIARY";
			break;		       
			case PCR_STAWKAVAT:
				if(s.length()>0) s+= "|";
				s += "PCR_STAWKAVAT";
			break;						       
			case PCR_STANTOWARU:
				if(s.length()>0) s+= "|";
				s += "PCR_STANTOWARU";
			break;
			case PCR_TYPTOWARU:
				if(s.length()>0) s+= "|";
				s += "PCR_TYPTOWARU";
			break;		       
			case PCR_KATEGORIEIPARAMETRY:
				if(s.length()>0) s+= "|";
				s += "PCR_KATEGORIEIPARAMETRY";
			break;		       
			case PCR_CENAMIN:
				if(s.length()>0) s+= "|";
				s += "PCR_CENAMIN";
			break;		       
			case PCR_CENA1:	      
				if(s.length()>0) s+= "|";
				s += "PCR_CENA1";
			break;					      
			case PCR_CENA2:		      
				if(s.length()>0) s+= "|";
				s += "PCR_CENA2";
			break;		          
			case PCR_CENA3:		      
				if(s.length()>0) s+= "|";
				s += "PCR_CENA3";
			break;					      
			case PCR_CENA4:		      
				if(s.length()>0) s+= "|";
				s += "PCR_CENA4";
			break;				
			case PCR_CENA_EWIDENCYJNA:		      
				if(s.length()>0) s+= "|";
				s += "PCR_CENA_EWIDENCYJNA";
			break;		       
			case PCR_INDEKS:		      
				if(s.length()>0) s+= "|";
				s += "PCR_INDEKS";
			break;		       
			case PCR_ARTYKUL:		      
				if(s.length()>0) s+= "|";
				s += "PCR_ARTYKUL";
			break;		       
			case OPIS_1:		      
				if(s.length()>0) s+= "|";
				s += "OPIS_1";
			break;		       
			case OPIS_2:		      
				if(s.length()>0) s+= "|";
				s += "OPIS_2";
			break;		       
			case OPIS_3:		      
				if(s.length()>0) s+= "|";
				s += "OPIS_3";
			break;		       
			case OPIS_4:		  		      
				if(s.length()>0) s+= "|";
				s += "OPIS_4";
			break;		       
			case OPIS_5:		      
				if(s.length()>0) s+= "|";
				s += "OPIS_5";
			break;			    		
			default:
			break;
			}
		}
		// Unlike the logging setters, a failed write is rethrown with the SettingsException kept
		// as its cause.
		try {
			settings.setString("UiNonFood", key, s);
		} catch (SettingsException e) {
			throw new AppException(e);
		}
	}
	
	//---------------------------------------------------------------------------------------------
    //Ostatni paragon jako zakładka: N / Y / YESSILENT
    public Answer2 getLastReceiptAsTab() {
    	// Starts from NO, so a value other than N, Y or YESSILENT (compared ignoring case) also
    	// yields NO.
    	Answer2 a = Answer2.NO;
    	String s = "";
    	
    	s = settings.getString("UiNonFood", "LastReceiptAsTab", "N");
    	if (s.equalsIgnoreCase("N")) {
    		a = Answer2.NO;
    	} else if (s.equalsIgnoreCase("Y")) {
    		a = Answer2.YES;
    	} 
    	else if (s.equalsIgnoreCase("YESSILENT")) {
    		a = Answer2.YESSILENT;
    	} 
    		
    	return a;
    }
    /**
     * Writes the code that getLastReceiptAsTab decodes: NO to "N", YES to "Y", YESSILENT to
     * "YESSILENT".
     */
    public void setLastReceiptAsTab(Answer2 a) {
    	try {
    		String s = "N";

    		// A null argument throws NullPointerException here; that is not a SettingsException,
    		// so it passes through the catch to the caller.
    		switch (a) {
    		case NO:
    			s = "N";
    			break;
    		case YES:
    			s = "Y";
    			break; 
    		case YESSILENT:
    			s = "YESSILENT";
    			break;    			
    		default:
    			break;
    		}
    		// A failed write is only logged, so the caller cannot tell that the old value is still
    		// in effect.
    		settings.setString("UiNonFood", "LastReceiptAsTab", s);
    	} catch (SettingsException e) {logger.log(Level.INFO, "Błąd zapisu parametru", e);}
    } 
	//---------------------------------------------------------------------------------------------    
    //W panelu wyszukiwania towaru, przyciski akcji są na dole okna
    public boolean getButtonsBottomOnSearchProductPanel() {
       // All label and button placement flags in this group fall back to false when read.
       return settings.getBoolean("UiNonFood", "ButtonsBottomOnSearchProductPanel", false);
    }
    public void setButtonsBottomOnSearchProductPanel(boolean value) {
        try {
            settings.setBoolean("UiNonFood", "ButtonsBottomOnSearchProductPanel", value);
        } catch (SettingsException e) {logger.log(Level.INFO, "Błąd zapisu parametru", e);}
    }
	//---------------------------------------------------------------------------------------------    
    //Etykieta na przycisku : akcja zakładki paragony jest na dole    
    public boolean getLabelBottomOnTabReceiptButtons() {
       return settings.getBoolean("UiNonFood", "LabelBottomOnTabReceiptButtons", false);
    }
    public void setLabelBottomOnTabReceiptButtons(boolean value) {
        try {
            settings.setBoolean("UiNonFood", "LabelBottomOnTabReceiptButtons", value);
        } catch (SettingsException e) {logger.log(Level.INFO, "Błąd zapisu parametru", e);}
    }    
	//---------------------------------------------------------------------------------------------    
    //Etykieta na przycisku : akcja prawej strony jest na dole    
    public boolean getLabelBottomOnRightPanelButtons() {
       return settings.getBoolean("UiNonFood", "LabelBottomOnRightPanelButtons", false);
    }
    public void setLabelBottomOnRightPanelButtons(boolean value) {
        try {
            settings.setBoolean("UiNonFood", "LabelBottomOnRightPanelButtons", value);
        } catch (SettingsException e) {logger.log(Level.INFO, "Błąd zapisu parametru", e);}
    }
	//---------------------------------------------------------------------------------------------    
    //Etykieta na przycisku : akcja panel First Aid jest na dole    
    public boolean getLabelBottomOnFirstAidButtons() {
       return settings.getBoolean("UiNonFood", "LabelBottomOnFirstAidButtons", false);
    }
    public void setLabelBottomOnFirstAidButtons(boolean value) {
        try {
            settings.setBoolean("UiNonFood", "LabelBottomOnFirstAidButtons", value);
        } catch (SettingsException e) {logger.log(Level.INFO, "Błąd zapisu parametru", e);}
    }
	//---------------------------------------------------------------------------------------------  
    //Etykieta na przycisku : akcja w oknie wyszukiwania towaru   
    public boolean getLabelBottomOnSearchProductPanelButtons() {
       return settings.getBoolean("UiNonFood", "LabelBottomOnSearchProductPanelButtons", false);
    }
    public void setLabelBottomOnSearchProductPanelButtons(boolean value) {
        try {
            settings.setBoolean("UiNonFood", "LabelBottomOnSearchProductPanelButtons", value);
        } catch (SettingsException e) {logger.log(Level.INFO, "Błąd zapisu parametru", e);}
    }   
	//---------------------------------------------------------------------------------------------    
    //Etykieta na przyciskach paragonu i faktury jest na dole
    public boolean getLabelBottomOnReceiptButton() {
        // The receipt and invoice buttons use separate keys, so each getter and setter pair must
        // use the same key string.
        return settings.getBoolean("UiNonFood", "LabelBottomOnReceiptButton", false);
    }
    public boolean getLabelBottomOnInvoiceButton() {
        return settings.getBoolean("UiNonFood", "LabelBottomOnInvoiceButton", false);
    }    
    public void setLabelBottomOnInvoiceButton(boolean value) {
        try {
            settings.setBoolean("UiNonFood", "LabelBottomOnInvoiceButton", value);
        } catch (SettingsException e) {logger.log(Level.INFO, "Błąd zapisu parametru", e);}
    }      
    public void setLabelBottomOnReceiptButton(boolean value) {
        try {
            settings.setBoolean("UiNonFood", "LabelBottomOnReceiptButton", value);
        } catch (SettingsException e) {logger.log(Level.INFO, "Błąd zapisu parametru", e);}
    }
	//---------------------------------------------------------------------------------------------    
    //Etykieta na przycisku : akcja zakładki klienci jest na dole
    public boolean getLabelBottomOnTabCustomerButtons() {
        return settings.getBoolean("UiNonFood", "LabelBottomOnTabCustomerButtons", false);
    } 
    public void setLabelBottomOnTabCustomerButtons(boolean value) {
        try {
            settings.setBoolean("UiNonFood", "LabelBottomOnTabCustomerButtons", value);
        } catch (SettingsException e) {logger.log(Level.INFO, "Błąd zapisu parametru", e);}
    } 
	//---------------------------------------------------------------------------------------------    
    //opis zakładki jest pod ikoną
    public boolean getTabDescribeUnderIcon() {
        // Fallback false keeps the tab description out of the position under the icon.
        return settings.getBoolean("UiNonFood", "TabDescribeUnderIcon", false);
    } 
    public void setTabDescribeUnderIcon(boolean value) {
        try {
            settings.setBoolean("UiNonFood", "TabDescribeUnderIcon", value);
        } catch (SettingsException e) {logger.log(Level.INFO, "Błąd zapisu parametru", e);}
    }   
	//---------------------------------------------------------------------------------------------        
    //Rozmiar przycisków zakładki paragonów w formacie szerokość/wysokość
    public Dimension getTabReceiptButtonsSize() {
      // Reads element 0 (width) and element 1 (height) of the width/height value
      // "TabReceiptButtonsSize". The fallback "200/90" gives 200 by 90. A part that is not numeric
      // makes Integer.valueOf throw NumberFormatException.
      int w = Integer.valueOf(readSubParam("TabReceiptButtonsSize", 0, "200/90"));
      int h = Integer.valueOf(readSubParam("TabReceiptButtonsSize", 1, "200/90"));
      return new Dimension(w, h);
    } 
    public void setTabReceiptButtonsSizeWidth(Integer value){
        // Rewrites only the width element. The height setter below writes element 1 of the same
        // key, and both pass the same "200/90" fallback.
        writeSubParam("TabReceiptButtonsSize", 0, value.toString(), "200/90");
    }
    //---------------------------------------------------------------------------------------------        
    //KeyboardRemapper
    public String getKeyboardRemapper(String varName, String defaultValue) {
        // Keys in this section are supplied by the caller, so any name can be read; the caller
        // also chooses the fallback.
        return settings.getString("KeyboardRemapper", varName, defaultValue);         
    } 
    /**
     * Unlike most setters here, this one lets SettingsException reach the caller unwrapped.
     */
    public void setKeyboardRemapper(String varName, String value) throws SettingsException {
        settings.setString("KeyboardRemapper", varName, value );
    }  
    public void setTabReceiptButtonsSizeHeight(Integer value){
        // A null value throws NullPointerException at toString before anything is written.
        writeSubParam("TabReceiptButtonsSize", 1, value.toString(), "200/90");
    } 
    //---------------------------------------------------------------------------------------------    
    //tru/false blokada zmiany rozmiaru splittera paniel na tabach    
    public boolean isSplitterMovable() {
       // Falls back to true, so the splitter can be moved unless the key is set to false.
       return settings.getBoolean("UiNonFood", "SplitterMovable", true);
    }
    public void setSplitterMovable(boolean value) {
        try {
            settings.setBoolean("UiNonFood", "SplitterMovable", value);
        } catch (SettingsException e) {logger.log(Level.INFO, "Błąd zapisu parametru", e);}
    }    
    //---------------------------------------------------------------------------------------------        
    //Ustala pozycję splittera
    public void setSplitLocation2(int value){             
        try {
            // Stored as an int under "SplitLocation"; a failed write is logged and the previous
            // position stays.
            settings.setInt("UiNonFood", "SplitLocation", value);
        } catch (SettingsException e) {logger.log(Level.INFO, "Błąd zapisu parametru", e);}
    }  
    //---------------------------------------------------------------------------------------------        
    //widoczność skrótów na zakładkach
    public boolean isTabShortCutVisible() {
       return settings.getBoolean("UiNonFood", "TabShortCutVisible", false);
    }
    public void setTabShortCutVisible(boolean value) {
        try {
            settings.setBoolean("UiNonFood", "TabShortCutVisible", value);
        } catch (SettingsException e) {
            logger.log(Level.INFO, "Błąd zapisu parametru", e);
        }
    }
    
    //---------------------------------------------------------------------------------------------  
    //sposób logowania: LoginMode
    public LoginModeType getLoginMode() {
    	// Compares ignoring case, and any value other than "User" or "Code" falls back to User.
    	String s = settings.getString("UiNonFood", "LoginMode", "User");
    	
    	if(s.equalsIgnoreCase("User")) {
    		return LoginModeType.User;
    	} else if(s.equalsIgnoreCase("Code")) {
    		return LoginModeType.Code;
    	} else {
    		return LoginModeType.User;
    	}
    }

    /**
     * Only User and Code have codes. For any other value, including null, the method throws
     * SettingsException inside the try. That exception is caught and logged like a store failure,
     * so the stored mode is left unchanged.
     */
    public void setLoginMode(LoginModeType a) {
        String key = "LoginMode";
        String val = "";
        try {
        	if(a == LoginModeType.User)
        		val = "User";
        	else if(a == LoginModeType.Code)
        		val = "Code";
        	else 
        		throw new SettingsException("Błąd zapisu parametru");
            settings.setString("UiNonFood", key, val);
        }
        catch(SettingsException e) {
        	logger.log(Level.INFO, "Błąd zapisu parametru", e);
        }
    }  
    
    
    //---------------------------------------------------------------------------------------------    
    //na dole panel wyswietlajacy stan dzialu
    public boolean isCurrencyLevelOnShortInfo()
    {
    	// Stored as "Y"/"N" text rather than a boolean. compareTo is case-sensitive, so only an
    	// exact "Y" counts: "y" reads as false.
    	String s = settings.getString(appName, "CurrencyLevelOnShortInfo", "Y");
       return (s.compareTo("Y")==0);
    }
    public boolean isPosAdminAvailable()
    {
       // Read from the same appName section as the currency keys, falling back to false.
       return settings.getBoolean(appName, "IsPosAdminAvailable", false);
    }
    
    /**
     * Writes "Y" or "N", the two values the getter above decodes.
     */
    public void setCurrencyLevelOnShortInfo(boolean _b) throws AppException
    {   
       try {
   		settings.setString(appName, "CurrencyLevelOnShortInfo", (_b)?"Y":"N");
	} catch (SettingsException e) {
		// Only the message is passed on, so the original exception is not attached as the cause.
		throw new AppException(e.getMessage());
	}
    }
    //---------------------------------------------------------------------------------------------    
    //wartość dla panelu CurrencyLevelOnShortInfo
    public int getCurrencyLevelValueOnShortInfo()
    {   
       // Fallback 1000. A stored value that is not a decimal integer makes the Integer constructor
       // throw NumberFormatException.
       String s = settings.getString(appName, "CurrencyLevelValueOnShortInfo", "1000");
       return new Integer(s);    
    } 
    public void setCurrencyLevelValueOnShortInfo(Integer _s)
    {   
        try {
			settings.setString(appName, "CurrencyLevelValueOnShortInfo", _s.toString());
		} catch (SettingsException e) {logger.log(Level.INFO, "Błąd zapisu parametru", e);}
    } 
    //------------------------------------------------------------------
    //Obsługa urządzenia
    //------------------------------------------------------------------
    public boolean isClientActive()
    {
       // The remote client device keys all live in one section, and their setters rethrow failures
       // as AppException.
       return settings.getBoolean("RemoteClientBizerbaBS800", "ClientActive", false);
    }
    public void setClientActive(boolean _b) throws AppException
    {   
       try {
			settings.setBoolean("RemoteClientBizerbaBS800", "ClientActive", _b);
		} catch (SettingsException e) {
			throw new AppException(e.getMessage());
		}
    }
    public boolean isPriceFromDevice()
    {
       return settings.getBoolean("RemoteClientBizerbaBS800", "PriceFromDevice", false);
    }
    public void setPriceFromDevice(boolean _b) throws AppException
    {   
       try {
			settings.setBoolean("RemoteClientBizerbaBS800", "PriceFromDevice", _b);
		} catch (SettingsException e) {
			throw new AppException(e.getMessage());
		}
    }
    public String getServerIpAddress()
    {
       return settings.getString("RemoteClientBizerbaBS800", "ServerIpAddress", "127.0.0.1").replace(',', '.');
    }
    public void setServerIpAddress(String _a) throws AppException
    {   
       try {
			settings.setString("RemoteClientBizerbaBS800", "ServerIpAddress", _a);
		} catch (SettingsException e) {
			throw new AppException(e.getMessage());
		}
    }
    public int getSerwerPortNumber()
    {
       // The port is kept as text with fallback "5678". Non-numeric text makes the Integer
       // constructor throw NumberFormatException.
       String a = settings.getString("RemoteClientBizerbaBS800", "SerwerPortNumber", "5678");
       return new Integer(a);
    }
    public void setSerwerPortNumber(Integer _a) throws AppException
    {   
       try {
			// A null port throws NullPointerException at toString, outside what the catch handles.
			settings.setString("RemoteClientBizerbaBS800", "SerwerPortNumber", _a.toString());
		} catch (SettingsException e) {
			throw new AppException(e.getMessage());
		}
    }
    
    //---------------------------------------------------------------------------------------------    
    //sprawdza, czy format wymiany danych to Pcm72
    public boolean isPcm72DataFormat()
    {
       // Matches "Pcm72" ignoring case. The fallback "None" and any other format give false.
       String a = settings.getString("ExchangeEngine", "DataFormat", "None");
       if (a.compareToIgnoreCase("Pcm72")==0)
          return true;
       else
          return false;
    } 
    //---------------------------------------------------------------------------------------------    
    //Skala ikon na zakładkach, domyślnie 0
    public int getTabIconScale2()
    {   
       // Fallback 0. The value is parsed with the Integer constructor, so non-numeric text throws
       // NumberFormatException.
       String s = settings.getString("UiNonFood", "TabIconScale", "0");
       return new Integer(s);       
    } 
    public void setTabIconScale(Integer _s)
    {   
       try {
			// Stored as text so that the string-based getter above can parse it back.
			settings.setString("UiNonFood", "TabIconScale", _s.toString());
		} catch (SettingsException e) {logger.log(Level.INFO, "Błąd zapisu parametru", e);}
    }
    //---------------------------------------------------------------------------------------------    
    //próbuj barcode towarow potraktowac jako karty: 
    //N-nie
    //Y-tak, probuj zawsze jako karty
    //Y_REG_CARDS-tak, probuj jako karty tylko jesli sa rejestrowane identyfikatory
    public BarcodeCardMode getTryProductBarcodeAsCard()
    {   
       // Starts from NO, so a value other than N, Y or Y_REG_CARDS (ignoring case) also reads as
       // NO.
       BarcodeCardMode ret = BarcodeCardMode.NO;
       String s = settings.getString("Application", "TryProductBarcodeAsCard", "N");
       if (s.equalsIgnoreCase("N"))
          ret = BarcodeCardMode.NO;
       else
       if (s.equalsIgnoreCase("Y"))
          ret = BarcodeCardMode.YES_ALWAYS;
       else  
       if (s.equalsIgnoreCase("Y_REG_CARDS"))
          ret = BarcodeCardMode.YES_REGISTERED_CARDS;     
       return ret;
    }   
    public void setTryProductBarcodeAsCard(BarcodeCardMode _s)
    {   
       try {
          String s = "N";
          
          // Writes the codes the getter decodes; a null mode throws NullPointerException here, and
          // that propagates past the catch.
          switch(_s)
          {
             case NO:
                s = "N";
                break;
             case YES_ALWAYS:
                s = "Y";
                break;
             case YES_REGISTERED_CARDS:
                s = "Y_REG_CARDS";
                break;
             default:
                break;
          }
			settings.setString("Application", "TryProductBarcodeAsCard", s);
		} catch (SettingsException e) {logger.log(Level.INFO, "Błąd zapisu parametru", e);}
    }     
  	//---------------------------------------------------------------------------------------------    
    public int getGridSizeGrX()
    {   
       // Card panel sizes fall back to 9 by 12 for the grid and 3 by 2 for a button. These getters
       // and setters use int storage directly, with no text parsing.
       return settings.getInt("CardPanels", "GridSizeGrX", 9);
    }   
    public void setGridSizeGrX(int _s) throws AppException
    {   
       try {
			settings.setInt("CardPanels", "GridSizeGrX", _s);
		} catch (SettingsException e) {throw new AppException(e.getMessage());}
    }     
    
    //---------------------------------------------------------------------------------------------    
    public int getGridSizeGrY()
    {   
       return settings.getInt("CardPanels", "GridSizeGrY", 12);
    }   
    public void setGridSizeGrY(int _s)  throws AppException
    {   
       try {
			settings.setInt("CardPanels", "GridSizeGrY", _s);
		} catch (SettingsException e) {throw new AppException(e.getMessage());}
    }     
    
    //---------------------------------------------------------------------------------------------    
    public int getButtonSizeGrX()
    {   
       return settings.getInt("CardPanels", "ButtonSizeGrX", 3);
    }   
    public void setButtonSizeGrX(int _a) throws AppException
    {   
       try {
			settings.setInt("CardPanels", "ButtonSizeGrX", _a);
		} catch (SettingsException e) {throw new AppException(e.getMessage());}
    }   
     
    //---------------------------------------------------------------------------------------------    
    public int getButtonSizeGrY()
    {   
       return settings.getInt("CardPanels", "ButtonSizeGrY", 2);
    }   
    public void setButtonSizeGrY(int _a) throws AppException
    {   
       try {
			settings.setInt("CardPanels", "ButtonSizeGrY", _a);
		} catch (SettingsException e) {throw new AppException(e.getMessage());}
    }     
    
    //---------------------------------------------------------------------------------------------    
    public String getPanels()
    {   
       // The value is handed back unparsed; the fallback is an empty string.
       return settings.getString("Cp", "Panels", "");
    }      
    public void setPanels(String _s) throws AppException
    {   
       try {
			settings.setString("Cp", "Panels", _s);
		} catch (SettingsException e) {throw new AppException(e.getMessage());}
    }     
    
    //---------------------------------------------------------------------------------------------    
    public String getGastroRooms()
    {   
       // Same section as Panels, also returned unparsed with an empty fallback.
       return settings.getString("Cp", "GastroRooms", "");
    }      
    public void setGastroRooms(String _s) throws AppException
    {   
       try {
			settings.setString("Cp", "GastroRooms", _s);
		} catch (SettingsException e) {throw new AppException(e.getMessage());}
    }      
    //---------------------------------------------------------------------------------------------    
    public CardPanelLayout getLayout()
    {   
       // Uses case-sensitive equals, unlike the other enum getters. So "xmlfile" or any unknown
       // value falls to GroupList, the same as the fallback.
       String s = settings.getString("CardPanels", "Layout", "GroupList");
       
       if (s.equals("XMLFile"))
          return CardPanelLayout.cp_XMLFile;
       else
       if (s.equals("GroupList"))
          return CardPanelLayout.cp_GroupList;
       else
       if (s.equals("CategoryList"))
          return CardPanelLayout.cp_CategoryList;
       else  
         return CardPanelLayout.cp_GroupList;
    }  
    
    public void setLayout(CardPanelLayout _l) throws AppException
    {   
       try {
          // Each layout is written with the exact spelling the getter expects. A null layout
          // throws NullPointerException at the switch.
          switch(_l)         
          {
             case cp_XMLFile:
                settings.setString("CardPanels", "Layout", "XMLFile");
                break;
             case cp_CategoryList:
                settings.setString("CardPanels", "Layout", "CategoryList");
                break;
             case cp_GroupList:
                settings.setString("CardPanels", "Layout", "GroupList");
                break;
             default:
                break;
          }
		} catch (SettingsException e) {throw new AppException(e.getMessage());}
    } 
    
    //---------------------------------------------------------------------------------------------    
    public String getWorkingDir()
    {   
       // Falls back to the JVM's user.dir. A separator is appended when missing, so "/opt/pos"
       // becomes "/opt/pos/" and callers can append file names directly.
       String s = settings.getString("LocalResources", "WorkingDir", System.getProperty("user.dir"));
       if (!s.endsWith(File.separator))
          s+= File.separator;
       return s;
    } 
    
    //---------------------------------------------------------------------------------------------    
    public String getJMapPath()
    {   
       // The value is returned as stored, with no separator handling, unlike getWorkingDir.
       String s = settings.getString("LocalResources", "JMapPath", "");
       return s;
    }   
    
    //---------------------------------------------------------------------------------------------    
    public boolean isPaymentDialogDurable()
    {   
       // Fallback false; the setter below rethrows a failed write as AppException.
       return settings.getBoolean("UiNonFood", "PaymentDialogDurable", false);
    }    
    public void setPaymentDialogDurable(boolean _b) throws AppException
    {   
       try {
			settings.setBoolean("UiNonFood", "PaymentDialogDurable", _b);
		} catch (SettingsException e) {throw new AppException(e.getMessage());}
    }    
    
    //---------------------------------------------------------------------------------------------    
    public boolean isProductShortcutBarcodeImages()
    {   
       // The key is spelled "ProductShcutsBarcodeImages", and the getter and setter must keep
       // using that exact spelling.
       return settings.getBoolean("UiNonFood", "ProductShcutsBarcodeImages", false);
    }    
    public void setProductShortcutBarcodeImages(boolean _b) throws AppException
    {   
       try {
			settings.setBoolean("UiNonFood", "ProductShcutsBarcodeImages", _b);
		} catch (SettingsException e) {throw new AppException(e.getMessage());}
    }   
    
      //---------------------------------------------------------------------------------------------    
    public boolean isReceiptColumnsResizeAllowed()
    {   
       // Column resizing falls back to true, so it is allowed unless the key is set to false.
       return settings.getBoolean("UiNonFood", "ReceiptColumnsResizeAllowed", true);
    }    
    public void setReceiptColumnsResizeAllowed(boolean _b) throws AppException
    {   
       try {
			settings.setBoolean("UiNonFood", "ReceiptColumnsResizeAllowed", _b);
		} catch (SettingsException e) {throw new AppException(e.getMessage());}
    }  
    
    //---------------------------------------------------------------------------------------------    
    public boolean isReceiptProductColumnsResizeAllowed()
    {   
       // Falls back to true like the receipt column flag, but it is read from its own key.
       return settings.getBoolean("UiNonFood", "ReceiptProductColumnsResizeAllowed", true);
    }

    /*
     * Exposes typed getters and setters over a shared ConfigStore2 for point-of-sale UI, application,
     * exchange and self-service options, each addressed by a section name and a key. Getters call the
     * store's read methods with a fallback value, and some then parse the text into ints, enums, lists
     * or composite objects. Setters turn the value back into the same form, and on a store failure
     * they either rethrow an AppException, log at INFO or WARNING, or print the stack trace. Several
     * pairs must use matching encodings to round-trip: pipe-joined button ids, comma-separated flag
     * strings and digit strings.
     */


	/**
	 * This is the pattern most setters follow: a SettingsException becomes an AppException that
	 * carries only the original message text.
	 */
	public void setReceiptProductColumnsResizeAllowed(boolean flag) throws AppException {
		try {
			settings.writeBoolean("UiNonFood", "ReceiptProductColumnsResizeAllowed", flag);
		} catch (SettingsException ex) {
			throw new AppException(ex.getMessage());
		}
	}

	public boolean getRejectRefundWhenCouponPayment() {
		return settings.readBoolean("Application", "RejectRefundWhenCouponPayment", false);
	}

	/**
	 * The value is stored as text, so the default "700" yields 700; stored text that is not a
	 * valid integer makes the Integer constructor throw NumberFormatException.
	 */
	public int getMaximumImageSize() {
		String str = settings.readString("UiNonFoodProdShcut", "MaximumImageSize", "700");

		return (new Integer(str)).intValue();
	}

	/**
	 * The value is written with writeString to match the text-based reader, and a failed write is
	 * only logged at INFO. A null argument throws NullPointerException at toString before the
	 * store is reached.
	 */
	public void setMaximumImageSize(Integer intValue) {
		try {
			settings.writeString("UiNonFoodProdShcut", "MaximumImageSize", intValue.toString());
		} catch (SettingsException dane) {
			logger.log(Level.INFO, "Błąd zapisu maksymalnego rozmiaru obrazka", dane);
		}
	}

	public void setRejectRefundWhenCouponPayment(boolean flag) throws AppException {
		try {
			settings.writeBoolean("Application", "RejectRefundWhenCouponPayment", flag);
		} catch (SettingsException ex) {
			throw new AppException(ex.getMessage());
		}
	}

	public boolean getCommonDescListForPayInPayOut() {
		return settings.readBoolean("Application", "CommonDescListForPayInPayOut", true);
	}

	public void setCommonDescListForPayInPayOut(boolean flag) throws AppException {
		try {
			settings.writeBoolean("Application", "CommonDescListForPayInPayOut", flag);
		} catch (SettingsException ex) {
			throw new AppException(ex.getMessage());
		}
	}

	public boolean getDisplayProductSet() {
		return settings.readBoolean("UiNonFood", "DisplayProductSet", false);
	}

	public void setDisplayProductSet(boolean flag) throws AppException {
		try {
			settings.writeBoolean("UiNonFood", "DisplayProductSet", flag);
		} catch (SettingsException ex) {
			throw new AppException(ex.getMessage());
		}
	}

	/**
	 * This is static, so code that holds only a store can read the flag without an instance; the
	 * instance getter below delegates to it.
	 */
	static public boolean readDistinguishProductPromotion(ConfigStore2 settings) {
		return settings.readBoolean("UiNonFood", "DistinguishProductPromotion", false);
	}

	public boolean getDistinguishProductPromotion() {
		return readDistinguishProductPromotion(settings);
	}

	public void setDistinguishProductPromotion(boolean flag) throws AppException {
		try {
			settings.writeBoolean("UiNonFood", "DistinguishProductPromotion", flag);
		} catch (SettingsException ex) {
			throw new AppException(ex.getMessage());
		}
	}

	public boolean getDistinguishProductStatusOrdToSale() {
		return settings.readBoolean("UiNonFood", "DistinguishProductStatusOrdToSale", false);
	}

	public void setDistinguishProductStatusOrdToSale(boolean flag) throws AppException {
		try {
			settings.writeBoolean("UiNonFood", "DistinguishProductStatusOrdToSale", flag);
		} catch (SettingsException ex) {
			throw new AppException(ex.getMessage());
		}
	}

	public boolean getExtOperatorAutoLogOut() {
		return settings.readBoolean("UiNonFood", "ExtOperatorAutoLogOut", true);
	}

	public void setExtOperatorAutoLogOut(boolean flag) throws AppException {
		try {
			settings.writeBoolean("UiNonFood", "ExtOperatorAutoLogOut", flag);
		} catch (SettingsException ex) {
			throw new AppException(ex.getMessage());
		}
	}

	public boolean getExtOperatorAllowPermission() {
		return settings.readBoolean("UiNonFood", "ExtOperatorAllowPermission", false);
	}

	public void setExtOperatorAllowPermission(boolean flag) throws AppException {
		try {
			settings.writeBoolean("UiNonFood", "ExtOperatorAllowPermission", flag);
		} catch (SettingsException ex) {
			throw new AppException(ex.getMessage());
		}
	}

	public boolean getCustomerListTypeFilterAllowed() {
		return settings.readBoolean("UiNonFood", "CustomerListTypeFilterAllowed", true);
	}

	public boolean getCustomerListTypeFilterAllowedForInternalIssue() {
		return settings.readBoolean("UiNonFood", "CustomerListTypeFilterAllowedForInternalIssue", false);
	}

	public void setCustomerListTypeFilterAllowed(boolean flag) throws AppException {
		try {
			settings.writeBoolean("UiNonFood", "CustomerListTypeFilterAllowed", flag);
		} catch (SettingsException ex) {
			throw new AppException(ex.getMessage());
		}
	}

	public void setCustomerListTypeFilterAllowedForInternalIssue(boolean flag) throws AppException {
		try {
			settings.writeBoolean("UiNonFood", "CustomerListTypeFilterAllowedForInternalIssue", flag);
		} catch (SettingsException ex) {
			throw new AppException(ex.getMessage());
		}
	}

	public boolean getWebBrowserOnTab() {
		return settings.readBoolean("UiNonFood", "WebBrowserOnTab", false);
	}

	public void setWebBrowserOnTab(boolean flag) throws AppException {
		try {
			settings.writeBoolean("UiNonFood", "WebBrowserOnTab", flag);
		} catch (SettingsException ex) {
			throw new AppException(ex.getMessage());
		}
	}

	public boolean getWebBrowserXULRunner() {
		return settings.readBoolean("UiNonFood", "WebBrowserXULRunner", false);
	}

	public int getMutexPort() {
		return settings.readInt("LocalResources", "MutexPort", 0);
	}

	/**
	 * Unlike the AppException setters, this one returns normally after a failed write and only
	 * records it in the log.
	 */
	public void setMutexPort(Integer intValue) {
		try {
			settings.writeInt("LocalResources", "MutexPort", intValue);
		} catch (SettingsException dane) {
			logger.log(Level.INFO, "Błąd zapisu parametru", dane);
		}
	}

	public boolean getProductContextAlwaysName() {
		return settings.readBoolean("UiNonFood", "ProductContextAlwaysName", true);
	}

	public void setProductContextAlwaysName(boolean flag) throws AppException {
		try {
			settings.writeBoolean("UiNonFood", "ProductContextAlwaysName", flag);
		} catch (SettingsException ex) {
			throw new AppException(ex.getMessage());
		}
	}

	public boolean isLicensePlateEntryEnabled() {
		return getCustomerSearchByLicensePlate();
	}

	public boolean getCustomerSearchByLicensePlate() {
		return settings.readBoolean("UiNonFood", "CustomerSearchByLicensePlate", true);
	}

	public void setCustomerSearchByLicensePlate(boolean flag) throws AppException {
		try {
			settings.writeBoolean("UiNonFood", "CustomerSearchByLicensePlate", flag);
		} catch (SettingsException ex) {
			throw new AppException(ex.getMessage());
		}
	}

	public boolean getDefaultCashCardPaymentTermIsZeroOnInvoice() {
		return settings.readBoolean("Application", "DefaultCashCardPaymentTermIsZeroOnInvoice", false);
	}

	public void setDefaultCashCardPaymentTermIsZeroOnInvoice(boolean flag) throws AppException {
		try {
			settings.writeBoolean("Application", "DefaultCashCardPaymentTermIsZeroOnInvoice", flag);
		} catch (SettingsException ex) {
			throw new AppException(ex.getMessage());
		}
	}

	public boolean getAdditionalPrintOnCashTransfer() {
		return settings.readBoolean("UiNonFood", "AdditionalPrintOnCashTransfer", false);
	}

	public void setAdditionalPrintOnCashTransfer(boolean flag) throws AppException {
		try {
			settings.writeBoolean("UiNonFood", "AdditionalPrintOnCashTransfer", flag);
		} catch (SettingsException ex) {
			throw new AppException(ex.getMessage());
		}
	}

	public int getDiscountCouponLengthForce() {
		return settings.readInt("UiNonFood", "DiscountCouponLengthForce", 0);
	}

	public void setDiscountCouponLengthForce(int length) throws AppException {
		try {
			settings.writeInt("UiNonFood", "DiscountCouponLengthForce", length);
		} catch (SettingsException ex) {
			throw new AppException(ex.getMessage());
		}
	}

	public boolean getDiscountCouponAlphanumeric() {
		return settings.readBoolean("UiNonFood", "DiscountCouponAlphanumeric", false);
	}

	public void setDiscountCouponAlphanumeric(boolean flag) throws AppException {
		try {
			settings.writeBoolean("UiNonFood", "DiscountCouponAlphanumeric", flag);
		} catch (SettingsException ex) {
			throw new AppException(ex.getMessage());
		}
	}

	public boolean getValidatePCLOfflineCouponCode() {
		return settings.readBoolean("UiNonFood", "ValidatePCLOfflineCouponCode", true);
	}

	public void setValidatePCLOfflineCouponCode(boolean flag) throws AppException {
		try {
			settings.writeBoolean("UiNonFood", "ValidatePCLOfflineCouponCode", flag);
		} catch (SettingsException ex) {
			throw new AppException(ex.getMessage());
		}
	}

	/**
	 * Each stored entry is parsed with -1 as the fallback, and only values from 1 to 5 are kept,
	 * in their stored order and with duplicates. For example, ["3","7","x","1"] becomes [3, 1]; an
	 * empty stored array gives an empty result.
	 */
	public int[] getPrintItemDescList() {
		String[] printItemDescStringArray = settings.readStringArray("Application", "PrintItemDescList", new String[]{"1", "2", "3", "4", "5"});

		List<Integer> list = new ArrayList();
		for (String printItemDescString : printItemDescStringArray) {
			int printItemDesc = CharsetCode.parseInt(printItemDescString, -1);
			if (printItemDesc >= 1 && printItemDesc <= 5) {
				list.add(printItemDesc);
			}
		}

		// Copies into a primitive array, unboxing each element, because callers receive int[]
		// rather than the list.
		int[] result = new int[list.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = list.get(i);
		}

		return result;
	}

	public int getLengthOfTimeForAuthentication() {
		return settings.readInt("UiNonFood", "LengthOfTimeForAuthentication", 0);
	}

	public void setLengthOfTimeForAuthentication(Integer intValue) {
		try {
			settings.writeInt("UiNonFood", "LengthOfTimeForAuthentication", intValue);
		} catch (SettingsException dane) {
			logger.log(Level.INFO, "Błąd zapisu parametru", dane);
		}
	}

	/**
	 * There is no fallback here: a SettingsException from the required read goes straight to the
	 * caller, as in the next two getters.
	 */
	public String getWorkstationKey() throws SettingsException {
		return settings.readRequiredString("ImportZamowienia", "WorkstationKey");
	}

	public String getWebserviceUrl() throws SettingsException {
		return settings.readRequiredString("ImportZamowienia", "WebserviceUrl");
	}

	public String getWebserviceNamespaceURI() throws SettingsException {
		return settings.readRequiredString("ImportZamowienia", "WebserviceNamespaceURI");
	}

	/**
	 * The key is built from the form id, so "Receipt" is stored under "ReceiptColumns". getColumns
	 * must build the same key, or saved layouts are not found. The failure log appends the form id
	 * to the message.
	 */
	public void setColumns(String formId, String[] columns) {
		String columnKey = formId + "Columns";
		try {
			settings.writeStringArray("UiNonFood", columnKey, columns);
		} catch (SettingsException dane) {
			logger.log(Level.INFO, NonFoodMessages.getInstance().getString("TUiConfig.Blad_przy_zapisie_ustawien_kolumn") + formId, dane);
		}

	}

	/**
	 * The key is derived the same way as in setColumns; defaultColumns is returned through the
	 * store's fallback when nothing is saved.
	 */
	public String[] getColumns(String formId, String[] defaultColumns) {
		String columnKey = formId + "Columns";

		return settings.readStringArray("UiNonFood", columnKey, defaultColumns);
	}

	public String getOneClickPaymentMethod() {
		return settings.readString("Application", "OneClickPaymentMethod", "");
	}

	public boolean getFiscalPrinterMergeItemsTheSameProduct() {
		return settings.readBoolean("Application", "FiscalPrinterMergeItemsTheSameProduct", false);
	}

	public void setFiscalPrinterMergeItemsTheSameProduct(boolean b) {
		try {
			settings.writeBoolean("Application", "FiscalPrinterMergeItemsTheSameProduct", b);
		} catch (SettingsException dane) {
			logger.log(Level.INFO, "Błąd zapisu parametru", dane);
		}
	}

	public boolean getControlOpenReceiptsBeforeLogout() {

		return settings.readBoolean("Application", "ControlOpenReceiptsBeforeLogout", false);
	}

	public void setControlOpenReceiptsBeforeLogout(boolean b) {
		try {
			settings.writeBoolean("Application", "ControlOpenReceiptsBeforeLogout", b);
		} catch (SettingsException dane) {
			logger.log(Level.INFO, "Błąd zapisu parametru", dane);
		}
	}

	public boolean getGastroUpdateWeightOnKitchen() {
		return settings.readBoolean("Application", "GastroUpdateWeightOnKitchen", true);
	}

	public void setGastroUpdateWeightOnKitchen(boolean b) {
		try {
			settings.writeBoolean("Application", "GastroUpdateWeightOnKitchen", b);
		} catch (SettingsException dane) {
			logger.log(Level.WARNING, "Błąd zapisu parametru", dane);
		}
	}

	public boolean getExtOperatorRequiredOnReceipt() {
		return settings.readBoolean("UiNonFood", "ExtOperatorRequiredOnReceipt", false);
	}

	public void setExtOperatorRequiredOnReceipt(boolean b) {
		try {
			settings.writeBoolean("UiNonFood", "ExtOperatorRequiredOnReceipt", b);
		} catch (SettingsException dane) {
			logger.log(Level.INFO, "Błąd zapisu parametru", dane);
		}
	}

	/**
	 * The settings object is stored as its toString text, and getPrintCompanyOnDocuments splits it
	 * on commas. A write failure only prints the stack trace, so the caller cannot tell that it
	 * failed.
	 */
	public void setPrintCompanyOnDocuments(PrintCompanySettings printCompany) {
		String write = printCompany.toString();
		try {
			settings.writeString("Application", "PrintCompanyOnDocuments", write);
		} catch (SettingsException ex) {
			ex.printStackTrace();
		}
	}

	public PrintCompanySettings getPrintCompanyOnDocuments() {
		// "[,]" is a character class that matches a single comma, so the default gives
		// ["0","0","0"]. String.split drops trailing empty parts, so "1,," yields just ["1"].
		String table[] = settings.readString("Application", "PrintCompanyOnDocuments", "0,0,0").split("[,]");
		return new PrintCompanySettings(table);

	}

	/**
	 * Each of these three flag getters reads and parses the stored string again on every call;
	 * nothing is cached.
	 */
	public boolean getPrintCompanyFirstFlag() {
		return getPrintCompanyOnDocuments().isFirstFlag();
	}

	public boolean getPrintCompanySecondFlag() {
		return getPrintCompanyOnDocuments().isSecondFlag();
	}

	public boolean getPrintCompanyThirdFlag() {
		return getPrintCompanyOnDocuments().isThirdFlag();
	}

	/**
	 * Both keys are written inside one try block, so if the options write fails, the message write
	 * is skipped and the two keys can disagree.
	 */
	public void setStocktakingMessage(StocktakingMessage stocktakingMessage) {
		try {
			settings.writeString("MiniMarket", "ShowMessageOptionOnDocumentStocktaking", stocktakingMessage.getOptions());
			settings.writeString("MiniMarket", "ShowMessageOnDocumentStocktaking", stocktakingMessage.getMessage());

		} catch (SettingsException ex) {
			ex.printStackTrace();
		}

	}

	/** The caption of the customer order's header in the list of customer orders. */
	public String getCustomerOrderHeader() {
		return settings.getString("MiniMarket", "CustomerOrderHeader", "");
	}

	/** The name of the register that a VAT invoice of the back office is issued on. */
	public String getInvoiceRegisterName() {
		return settings.getString("MiniMarket", "InvoiceRegisterName", "");
	}

	public StocktakingMessage getStocktakingMessage() {
		// The options default to "0,0", which splits into two parts; the message defaults to empty
		// text.
		String[] arrayStr = settings.readString("MiniMarket", "ShowMessageOptionOnDocumentStocktaking", "0,0").split("[,]");
		String message = settings.readString("MiniMarket", "ShowMessageOnDocumentStocktaking", "");

		return new StocktakingMessage(arrayStr, message);
	}

	public OperatorTextMode getReceiptWindowOperatorText() {

		// The comparison ignores case, so "login" selects LOGIN, and any other text, including
		// unknown values, selects NAME_SURNAME.
		return settings.readString("UiNonFood", "ReceiptWindowOperatorText", OperatorTextMode.NAME_SURNAME.toString()).equalsIgnoreCase(
				OperatorTextMode.LOGIN.toString()) ? OperatorTextMode.LOGIN
				: OperatorTextMode.NAME_SURNAME;
	}

	/**
	 * This catches every Exception, not just SettingsException, so a runtime failure such as a
	 * null argument also surfaces as an AppException.
	 */
	public void setReceiptWindowOperatorText(OperatorTextMode receiptWindowOperatorText) throws AppException {
		try {
			settings.writeString("UiNonFood", "ReceiptWindowOperatorText", receiptWindowOperatorText.toString());
		} catch (Exception dane) {
			throw new AppException(dane.getMessage());
		}
	}

	public YesNoFlag getBufferProductChangePrice() {
		// The flag is stored as a code string; reading uses fromCode with "N" as the stored
		// default, and the setter writes with toCode so that the two match.
		return YesNoFlag.fromCode(settings.readString("ExchangeEngine", "IsBufferProductChangePrice", "N"));
	}

	public void setBufferProductChangePrice(YesNoFlag val) throws AppException {
		try {
			settings.writeString("ExchangeEngine", "IsBufferProductChangePrice", YesNoFlag.toCode(val));
		} catch (Exception dane) {
			throw new AppException(dane.getMessage());
		}
	}

	/**
	 * As in the other ExchangeEngine setters, any exception is turned into an AppException that
	 * carries only its message.
	 */
	public void setDocNumberFormatAppendPosNumber(boolean appendPosNumber) throws AppException {
		try {
			settings.writeBoolean("ExchangeEngine", "DocNumberFormatAppendPosNumber", appendPosNumber);
		} catch (Exception dane) {
			throw new AppException(dane.getMessage());
		}
	}

	public boolean getDocNumberFormatAppendPosNumber() {
		return settings.readBoolean("ExchangeEngine", "DocNumberFormatAppendPosNumber", true);
	}

	public void setDocNumberFormatAppendShopNumber(boolean appendShopNumber) throws AppException {
		try {
			settings.writeBoolean("ExchangeEngine", "DocNumberFormatAppendShopNumber", appendShopNumber);
		} catch (Exception dane) {
			throw new AppException(dane.getMessage());
		}
	}

	public boolean getDocNumberFormatAppendShopNumber() {
		return settings.readBoolean("ExchangeEngine", "DocNumberFormatAppendShopNumber", true);
	}

	/**
	 * This is parsed from text like getMaximumImageSize: the default "0" gives 0, and non-numeric
	 * text throws NumberFormatException.
	 */
	public int getExceededCashLimitWarning() {
		String str = settings.readString("UiNonFood", "ExceededCashLimitWarning", "0");

		return (new Integer(str)).intValue();
	}

	public void setExceededCashLimitWarning(Integer intValue) {
		try {
			settings.writeString("UiNonFood", "ExceededCashLimitWarning", intValue.toString());
		} catch (SettingsException dane) {
			logger.log(Level.INFO, "Błąd zapisu parametru", dane);
		}
	}

	/**
	 * Resets every cached Boolean flag to null so that they count as not cached.
	 */
	public void clearCachedFlags() {
		cachedReceiptIsBillInCash = null;
		cachedConvertWeighedCodeToShort = null;
		cachedReceiptIsPrepaidInCash = null;
		cachedReceiptStornoItemsVisible = null;
		cachedNegativeRemainingStockAllowed = null;
		cachedMinimarketNegativeStockAllowed = null;

	}

	/**
	 * The store is read only when AppContext allows self-service; otherwise the result is false
	 * whatever value is stored, while the setter below still writes the key.
	 */
	public boolean getWorkModeSelfServiceTurnOn() {
		if (AppContext.isSelfServiceAllowed()) {
			return settings.readBoolean("WorkModeSelfService", "TurnOn", false);
		} else {
			return false;
		}
	}

	public void setWorkModeSelfServiceTurnOn(boolean flag) {
		try {
			settings.writeBoolean("WorkModeSelfService", "TurnOn", flag);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public String getBagsBarcode() {
		return settings.readString("WorkModeSelfService", "BagsBarcode", "");
	}

	public void setBagsBarcode(String barcode) {
		try {
			settings.writeString("WorkModeSelfService", "BagsBarcode", barcode);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * A value of 0 is returned when the key is absent.
	 */
	public Integer getMaxQuantityUniqueBarcodeOnReceipt() {
		return settings.readInt("WorkModeSelfService", "MaxQuantityUniqueBarcodeOnReceipt", 0);
	}

	public void setMaxQuantityUniqueBarcodeOnReceipt(Integer maxQuantity) {
		try {
			settings.writeInt("WorkModeSelfService", "MaxQuantityUniqueBarcodeOnReceipt", maxQuantity);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public int getSplitLocation2() {
		try {
			return settings.readRequiredInt("WorkModeSelfService", "SplitLocation");
		} catch (SettingsException e) {
			// not set for self service yet: fall back to the general split location
			int location = getSplitLocation();
			// Passing the general location as the fallback means, for example, that a missing
			// self-service key and a getSplitLocation result of 250 give 250.
			return settings.readInt("WorkModeSelfService", "SplitLocation", location);
		}
	}

	/**
	 * Stores the location as decimal text, for example 420 becomes "420", under the key that
	 * getSplitLocation2 reads.
	 */
	public void setSplitLocation3(int l) {
		try {
			settings.writeString("WorkModeSelfService", "SplitLocation", String.valueOf(l));
		} catch (SettingsException dane) {
			logger.log(Level.INFO, "Błąd przy zapisie położenia suwaka", dane);
		}
	}

	/**
	 * The default is 300 when the key is absent; the second horizontal location below defaults to
	 * 500.
	 */
	public int getSplitHorizontalLocation() {
		return settings.readInt("WorkModeSelfService", "SplitHorizontalLocation", 300);
	}

	public void setSplitHorizontalLocation(int l) {
		try {
			settings.writeInt("WorkModeSelfService", "SplitHorizontalLocation", l);
		} catch (SettingsException dane) {
			logger.log(Level.INFO, "Błąd przy zapisie położenia suwaka pionowego", dane);
		}
	}

	public int getSplitHorizontalLocation2() {
		return settings.readInt("WorkModeSelfService", "SplitHorizontalLocation2", 500);
	}

	public void setSplitHorizontalLocation2(int location) {
		try {
			settings.writeInt("WorkModeSelfService", "SplitHorizontalLocation2", location);
		} catch (SettingsException ex) {
			ex.printStackTrace();
		}
	}

	public boolean getSplitterMovable() {
		return settings.readBoolean("WorkModeSelfService", "SplitterMovable", true);
	}

	/**
	 * Writes the same key that getSplitterMovable reads, whose default is true.
	 */
	public void setSplitterMovable2(boolean b) {
		try {
			settings.writeBoolean("WorkModeSelfService", "SplitterMovable", b);
		} catch (SettingsException dane) {
			logger.log(Level.INFO, "Błąd zapisu parametru", dane);
		}
	}

	public boolean getAutomaticWeightReadingForPOSNoSCO() {
		return settings.readBoolean("UiNonFood", "AutomaticWeightReadingForPOSNoSCO", false);
	}

	public void setAutomaticWeightReadingForPOSNoSCO(boolean flag) throws AppException {
		try {
			settings.writeBoolean("UiNonFood", "AutomaticWeightReadingForPOSNoSCO", flag);
		} catch (SettingsException ex) {
			throw new AppException(ex.getMessage());
		}
	}

	public boolean getAutomaticDisplayWindowForEnteringTheQuantityForPOSNoSCO() {
		return settings.readBoolean("UiNonFood", "AutomaticDisplayWindowForEnteringTheQuantityForPOSNoSCO", false);
	}

	public void setAutomaticDisplayWindowForEnteringTheQuantityForPOSNoSCO(boolean flag) throws AppException {
		try {
			settings.writeBoolean("UiNonFood", "AutomaticDisplayWindowForEnteringTheQuantityForPOSNoSCO", flag);
		} catch (SettingsException ex) {
			throw new AppException(ex.getMessage());
		}
	}

	public boolean getSprzedTowAkcyzPoCenachDod() {
		return settings.readBoolean("UiNonFood", "SprzedTowAkcyzPoCenachDod", false);
	}

	public void setSprzedTowAkcyzPoCenachDod(boolean flag) throws AppException {
		try {
			settings.writeBoolean("UiNonFood", "SprzedTowAkcyzPoCenachDod", flag);
		} catch (SettingsException ex) {
			throw new AppException(ex.getMessage());
		}
	}

	/**
	 * <b>getFunctionalPanel()</b><br>
	 * Pobiera panel z parametrów
	 * @return tablica FunctionalPanelButtonów
	 */
	public FunctionalPanelButton[] getFunctionalPanel() {
		// Collects the buttons named by the stored panel string when trySetParam accepts the key;
		// otherwise it returns the default buttons.
		ArrayList<FunctionalPanelButton> panel = new ArrayList<FunctionalPanelButton>();
		try {
			if (trySetParam("WorkModeSelfService", "FunctionalPanel")) {
				String panelStr = settings.readString("WorkModeSelfService", "FunctionalPanel", "Default");

				// A bare "|" would be a regex alternation of two empty patterns and would split
				// between every character; the class "[|]" matches the literal pipe.
				String[] ids = panelStr.split("[|]");
				// Ids are resolved in stored order, and unknown ids are skipped silently. For
				// example, "A|B|Z", where no button has id Z, gives buttons A and B; a repeated id
				// adds the button twice.
				for (String str : ids) {

					// This is a linear scan of all enum values for each id, and break keeps only
					// the first button whose getId matches.
					for (FunctionalPanelButton button : FunctionalPanelButton.values()) {
						if (button.getId().equals(str)) {
							panel.add(button);
							break;
						}
					}
				}

			} else {
				// Returns at once, so the default buttons never pass through the parsing path.
				ArrayList<FunctionalPanelButton> defaultPanel = DefaultPanels.getDefaultButtons();
				return defaultPanel.toArray(new FunctionalPanelButton[defaultPanel.size()]);
			}
		} catch (Exception ex) {
			// After an exception the method falls through and returns whatever buttons were
			// collected before it, which may be an empty array.
			ex.printStackTrace();
		}
		return panel.toArray(new FunctionalPanelButton[panel.size()]);
	}

	/**
	 * <b>getInformationForCustomer()</b><br>
	 * pobiera i zwraca tekst, który na kasie samoobsługowej jest wyświetlany przy pustym paragonie
	 * @return informacja
	 */
	public InformationText getInformationForCustomer() {
		// The text defaults to HTML markup, the font string goes through parseFont, and the color
		// falls back to black.
		String text = settings.readString("WorkModeSelfService", "InformationForCustomerText", "<HTML>Zeskanuj produkt<BR> lub wprowadź kod");
		Font font = parseFont(settings.readString("WorkModeSelfService", "InformationForCustomerFont", "Default/bold/30"));
		Color color = settings.readColor("WorkModeSelfService", "InformationForCustomerColor", Color.BLACK);

		return new InformationText(text, font, color);
	}

	/**
	 * <b>setInformationForCustomer()</b><br>
	 * Zapisuje informację, która jest wyświetlana na kasie samoobsługowej przy pustym paragonie
	 * @param info
	 */
	public void setInformationForCustomer(InformationText info) {
		// The three values are written in order inside one try block, so a failure leaves later
		// keys unchanged. formatFont must produce text that parseFont in the getter can read back.
		try {
			settings.writeString("WorkModeSelfService", "InformationForCustomerText", info.getText());
			settings.writeString("WorkModeSelfService", "InformationForCustomerFont", formatFont(info.getFont()));
			settings.writeColor("WorkModeSelfService", "InformationForCustomerColor", info.getColor());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * <b>joinFunctionalPanel()</b><br>
	 * zamienia tablicę funkcyjnych guzików na ciąg znaków oddzielony "|"
	 * @param buttons
	 * @return
	 */
	private String joinFunctionalPanel(FunctionalPanelButton[] buttons) {
		// Appends each id followed by "|", then cuts the last character off. For example, ids A
		// and B give "A|B|" and then "A|B". An empty array stays "", and the length check avoids
		// substring(0, -1), which would throw StringIndexOutOfBoundsException.
		String str = "";
		for (FunctionalPanelButton b : buttons) {
			str = str + b.getId() + "|";
		}
		if (str.length() > 0) {
			str = str.substring(0, str.length() - 1);
		}

		return str;
	}

	/**
	 * <b>setFunctionalPanel()</b><br>
	 * Zapisuje panel przycisków dla POS-SELF w postacji FunctionalPanelButtonów.
	 * @param buttons
	 */
	public void setFunctionalPanel(FunctionalPanelButton[] buttons) {
		// The joined string is what getFunctionalPanel splits on "|", so an id that contains "|"
		// would not round-trip as one button.
		String panel = joinFunctionalPanel(buttons);
		try {
			settings.writeString("WorkModeSelfService", "FunctionalPanel", panel);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Stores the mode's getValue text, which getAskForPagerNumber matches against its case labels.
	 */
	public void setAskForPagerNumber(PagerNumberMode chooseTypeOfPagerNumberEnum) throws AppException {
		try {
			settings.writeString("Application", "AskForPagerNumber", chooseTypeOfPagerNumberEnum.getValue());
		} catch (SettingsException ex) {
			throw new AppException(ex.getMessage());
		}
	}

	public PagerNumberMode getAskForPagerNumber() {
		String value = settings.readString("Application", "AskForPagerNumber", PagerNumberMode.NO.getValue());
		// A stored value is recognized only if it exactly equals one of these labels, including
		// case, and any other text falls to the default and yields NO.
		switch (value) {
			case "YES":
				return PagerNumberMode.YES;
			case "ONLY_WHEN_KITCHEN_PRODUCT":
				return PagerNumberMode.ONLY_WHEN_KITCHEN_PRODUCT;
			case "NO":
				return PagerNumberMode.NO;
			default:
				return PagerNumberMode.NO;
		}
	}


    /**
     * Paired by index with operationLabels: each position holds an operation name and its display
     * text. Both hold nine entries, so an entry added to one array must be added to the other at
     * the same position.
     *
     * Package-visible, mutable array of nine operation name strings; other classes in the package
     * can read or replace its elements.
     *
     * Storage codes for safe buttons, indexed by SafeBtn ordinal in setSafeButtonsOrder; the array
     * must hold one entry per constant, in the order the enum declares them.
     *
     * Nine operation names kept in a fixed order.
     */
    String[] operationNames = new String[] {"OpenSafe", "CloseSafe", "PayIn", "PayOut", "Release", "Acceptation", "Inventory", "CheckOut",
            "OperationHistory"};

    String[] operationLabels = new String[] {"Otwarcie sejfu", "Zamknięcie sejfu", "Wpłata do sejfu", "Wypłata z sejfu", 
            "Wydanie z sejfu", "Przyjęcie do sejfu", "Rozliczenie sejfu", "Raport stanu środków w sejfie", "Raport historii operacji na sejfie"};

	/** Values for a receipt's line are asked for in a dialog when the entry line is empty (UiNonFood/DialogInput). */
	public boolean isDialogInputEnabled() {
		return settings.getBoolean("UiNonFood", "DialogInput", false);
	}

	/** Asks for an amount in a dialog over the window; the listener hears the amount accepted. */
	public Amount showAmountDialog(MainAppFrame frame, String title, String label, Amount initial, ValueListener listener, int decimals,
			int digits, boolean a, boolean b, boolean c, boolean d, boolean e) {
		return Settings.getDialogs().enterAmount(null, title, label, initial, listener, decimals, digits, a, b, c, d, e);
	}

    public Font getValueFont() {
        return getTextFieldFont();
    }

    public boolean getInputMode() {
        return isUseVirtualKeyboard();
    }

    /** The largest size (WIDTHxHEIGHT) that the windows may take, or null for the screen's own. */
    public Dimension getMaxScreenSize() {
        String size = settings.getValue("UiNonFood", "MaxScreenSize", "");
        if (!size.matches("\\d+x\\d+")) {
            return null;
        }
        String[] sides = size.split("x");
        return new Dimension(Integer.parseInt(sides[0]), Integer.parseInt(sides[1]));
    }

    /** After a VAT invoice is saved, the operator is offered the print of its payment slip. */
    public boolean isPaymentSlipPrintEnabled() {
        return Settings.getOptions().isPaymentPrintPromptEnabled();
    }
}
