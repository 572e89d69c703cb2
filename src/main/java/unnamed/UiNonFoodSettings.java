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

public class UiNonFoodSettings {
    
    static String appName = "PosAdmin";
 
    /**
     * Every accessor reads and writes through this store; it is assigned once in the constructor
     * and never replaced.
     */
    private ConfigStore2 settings = null;
    private AppLogger logger = null;
    private String cachedText = "";
    private ImageCache<String, BufferedImage> imageCache = null;
    private Boolean cachedFlag1 = null;
    private Boolean cachedFlag2 = null;
    private Boolean cachedFlag = null;
    private Boolean cachedFlag4 = null;
    private Boolean cachedFlag5 = null;
    private Boolean cachedFlag6 = null;
    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor registers it with the database connection.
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
    
    
    /**
     * Paired by index with operationLabels: each position holds an operation name and its display
     * text. Both hold nine entries, so an entry added to one array must be added to the other at
     * the same position.
     */
    String[] operationNames = new String[] {"OpenSafe", "CloseSafe", "PayIn", "PayOut", "Release", "Acceptation", "Inventory", "CheckOut",
            "OperationHistory"};
    String[] operationLabels = new String[] {"Otwarcie sejfu", "Zamknięcie sejfu", "Wpłata do sejfu", "Wypłata z sejfu", 
            "Wydanie z sejfu", "Przyjęcie do sejfu", "Rozliczenie sejfu", "Raport stanu środków w sejfie", "Raport historii operacji na sejfie"};

  
}
