/*
 * Maps point-of-sale interface and device options onto named sections and keys of a shared
 * SettingsStore. Stored strings, flags and numbers become enums, booleans, integers and
 * dimensions, and setters turn them back. Every accessor goes to the store on each call, so a
 * setter's value is what the next getter reads, and each getter passes its own fallback. Setters
 * handle a SettingsException in one of two ways: some log it at INFO and return normally, others
 * rethrow it wrapped in AppException, so only the latter let callers see a failed write.
 */
package unnamed;
import java.awt.Dimension;
import java.io.File;
import java.util.logging.Level;

/**
 * Holds no option values of its own between calls; each accessor builds its result from the store,
 * the section name and the key it passes.
 */
public class UiNonFoodSettings {

	/**
	 * Section name for the short-info currency keys and the availability flag, so changing it
	 * moves those keys to another section of the store.
	 */
	static String appName = "PosAdmin";
	/**
	 * Every accessor dereferences this store directly, so it has to hold a store before any getter
	 * or setter is called.
	 */
	private SettingsStore settings = null;
	/**
	 * Used only in the catch blocks of setters that log a failed write instead of rethrowing it.
	 */
	private AppLogger logger = null;
	private Boolean firstCachedFlag = null;
	private Boolean secondCachedFlag = null;
	private Boolean thirdCachedFlag = null;
	private Boolean fourthCachedFlag = null;
	private SettingsSupport support = new SettingsSupport(this);
	String[] safeOperationNames = {"OpenSafe", "CloseSafe", "PayIn", "PayOut", "Release", "Acceptation", "Inventory", "CheckOut",
			"OperationHistory"};
	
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
    
}
