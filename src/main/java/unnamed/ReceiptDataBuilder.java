/*
 * Assembles receipt data in one TEFTPrintableData object. The constructor seeds it from the POS
 * editor, parseResponse overwrites fields from the terminal's TLV records, and getPrintableData
 * returns that same object, masking the card number on request. Run parseResponse first, since
 * masking reads the card number, card name and authorization method it fills in. Values that
 * depend on several tags are collected during the scan and applied after it.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import pl.com.galnolix.cardpayment.ICardPaymentEditor;
import pl.com.galnolix.cardpayment.ICardPaymentPrinter.IEFTPrintableData;
import pl.com.galnolix.cardpayment.TEFTPrintableData;

public class ReceiptDataBuilder {
    
    TEFTPrintableData data;
    private String unmaskedCardNumber;
    private String maskedCardNumber;

    ReceiptDataBuilder(ICardPaymentEditor editor) {
        
        data = new TEFTPrintableData();
        // The amount is stored in hundredths: 12.34 is multiplied, formatted without decimals as
        // "1234", then parsed to 1234.
        data.setAmountTransaction(Integer.parseInt(editor.getAmount().multiply(Amounts.HUNDRED).format(0)));
        // The cashier-name slot receives the cashier number as text.
        data.setPOSCashierName(Integer.toString(editor.getCashierNumber()));
        data.setPOSNumber(editor.getPOSNumber());
        data.setPOSShopInfo(editor.getShopInfo());
        data.setPOSTransactionNumber(editor.getPOSTransactionNumber());
        // Any direction other than refund is recorded as a sale; tag 156 in the response can still
        // switch it to refund.
        data.setTransactionType(editor.getDirection() == ICardPaymentEditor.CP_Direction.CPD_Refund ? "R" : "S");
    }
    
    public void parseResponse(ArrayList<TlvField[]> recordStaffing) {

        String cardName = "";
        boolean contactlessSale = false;
        boolean clearTC = false;
        Amount dccAmount = Amounts.ZERO;
        int decimalDCC = 2;
        String stringdate = "";
        String stringtime = "";
        
        
        // Fields are applied in record order. When a tag repeats, or several tags feed one setter
        // as the card-number tags do, the last one seen wins.
        for (TlvField[] fields : recordStaffing) {
            for(TlvField field : fields) {
                switch(field.getTag()) { 
                    case 6660:
                        data.setCardName(field.getString());
                        break;

                    case 6661:
                    case 6670:
                    case 6928:
                        data.setPrimaryAccountNumber_Receipt(field.getString());
                        break;

                    // Only this tag sets the contactless and TC-clearing flags, and only its last
                    // occurrence counts. Tag 6929 updates the mode without touching the flags.
                    case 6662:
                        data.setCardDataInputModeIndicator(field.getString());
                        contactlessSale = (field.getString().equals("A") || field.getString().equals("M"));
                        clearTC = (field.getString().equals("A") || field.getString().equals("C") || field.getString().equals("F"));
                        break;

                    case 6929:
                        data.setCardDataInputModeIndicator(field.getString());
                        break;

                    case 6663:
                        data.setAuthorizationSourceCode(field.getString());
                        break;

                    case 6664:
                        data.setApprovalCode(field.getString());
                        break;

                    case 156:
                        if (field.getInt() == 0x14) {
                            data.setTransactionType("R");
                        }
                        break;

                    // Parse failures in the DCC tags are ignored, and the earlier value stays in
                    // place.
                    case 6666:
                        try {
                            data.setDCC_ConversionRate(Amounts.parse(field.getString()));  
                        } catch (Exception e) {
                        
                        }
                        break;

                    case 6667:
                        try {
                            data.setDCC_CurrencyShortcut(field.getString());  
                        } catch (Exception e) {
                        
                        }
                        break;

                    // The raw DCC amount is held aside and scaled after the loop, so it does not
                    // matter whether it arrives before or after the decimals tag 7175.
                    case 6668:
                        try {
                            dccAmount = Amounts.parse(field.getString()); 
                        } catch (Exception e) {
                        
                        }
                        break;

                    case 6676:
                        try {
                            // Commission arrives in hundredths, e.g. 250 becomes 2.50.
                            data.setDCC_ConversionCommision(Amounts.parse(field.getString()).divide(Amounts.HUNDRED, 2));
                        } catch (Exception e) {

                        }
                        break;
                        
                    case 79:
                        data.setEMV_AID(field.getHex());                        
                        break;

                    case 154:
                        stringdate = Integer.toString(field.getInt());
                        break;

                    // The time is left-padded to six digits, e.g. 93005 becomes "093005", so that
                    // it joins the date digits in yyMMddHHmmss form.
                    case 40737:
                        stringtime = Integer.toString(field.getInt());
                        stringtime = CharsetCode.padLeft(stringtime, 6, '0');
                        break;

                    case 6687:
                        data.setCardAcceptorIdentificationCodeMID(field.getString());
                        break;

                    case 6688:
                        data.setCardAcceptorTerminalIdentification(field.getString());
                        break;

                    case 6913:
                        data.setTransactionNumber(Integer.parseInt(field.getString()));
                        break;

                    case 6915:
                        data.setMessageReceipt(field.getString());
                        break;

                    case 7175:          
                        decimalDCC = CharsetCode.toInt(field.getString(), 1);
                        break;

                    case 40706:          
                        // This tag replaces the amount seeded by the constructor.
                        data.setAmountTransaction(Integer.parseInt(Amounts.fromInt(field.getInt()).format(0)));
                        break;

                    case 40707:          
                        // Cashback arrives in hundredths, e.g. 500 becomes 5.00.
                        data.setCashbackAmountAuthorized(Amounts.fromInt(field.getInt()).divide(Amounts.HUNDRED, 2));    
                        break;

                    case 6917:           
                        data.setDCC_ConversionMarkUp(field.getString());                
                        break;

                    case 6677:           
                        data.setDCC_Statement(field.getString());                
                        break;

                    // Two tags can set the TC, and the later one wins; clearTC still empties it
                    // after the loop.
                    case 6921:
                        data.setEMV_TC(field.getString());
                        break;

                    case 40742:
                        data.setEMV_TC(field.getHex());
                        break;

                    case 40758:
                        data.setEMV_ATC(field.getHex());
                        break;

                    case 7173:
                        data.setAuthorizationText(field.getString());
                        break;

                    // Character index 6 equal to '1' gives MOBILE and takes priority over index 5,
                    // so "0000011" gives MOBILE. Strings shorter than seven characters change
                    // nothing.
                    case 6920:

                        String cfg = field.getString();
                        if (cfg != null && cfg.length() >= 7)
                        {
                            if (cfg.charAt(6) == '1')
                               data.setAuthorizationMethod(IEFTPrintableData.AUTORIZATION_METHOD.MOBILE);
                            else if(cfg.charAt(5) == '1')
                               data.setAuthorizationMethod(IEFTPrintableData.AUTORIZATION_METHOD.BLIK);

                        }
                        break;
                }
                
            }
        }

        // The expiration is a fixed value. Parse failures here and for the transaction date below
        // are swallowed, and that field is left unset.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            data.setDateExpiration(sdf.parse("20000101120000"));              
        } catch (ParseException e) {}
        
        sdf = new SimpleDateFormat("yyMMddHHmmss");
        try {
            data.setDateTimeTransaction(sdf.parse(stringdate+stringtime));
        } catch (ParseException e) {}

        // The suffix is added after the loop, so it follows the final card name.
        if(contactlessSale) { // bezdotykowy
            cardName = data.getCardName();
            data.setCardName(cardName + " Contactless");
        }
        
        if (!dccAmount.isZero()) {
            try {
                // A raw amount of 12345 with decimals value 2 is divided by 10^2 and gives 123.45.
                data.setDCC_CurrencyAmount(dccAmount.divide(Amounts.fromDouble(Math.pow(10, decimalDCC)), 2));
            } catch (Exception e) { }
        }
  
        // This runs after all tags, so for modes "A", "C" and "F" any TC from 6921 or 40742 is
        // dropped.
        if(clearTC) {
            data.setEMV_TC("");
        }
        
        data.setDCC_Service("FirstData");
        data.setBatchNumber(0);
        data.setCommercialCode("");
        data.setResponseCode("");
    }
    
    
    /**
     * Returns the builder's own data object, not a copy, so masking or unmasking in a later call
     * also changes any result handed out earlier.
     */
    public IEFTPrintableData getPrintableData(boolean maskCardNumber) {
        
        // receiptData is the same object as data; a number masked by an earlier call is restored first.
        if (maskedCardNumber != null && maskedCardNumber.equals(data.getPrimaryAccountNumber_Receipt()))
            data.setPrimaryAccountNumber_Receipt(unmaskedCardNumber);
        TEFTPrintableData receiptData = data;
        
        // Masking is skipped when it is not requested, for either method set from tag 6920, or
        // when the card name contains "BLIK" in any letter case.
        if(data.getAuthorizationMethod() == IEFTPrintableData.AUTORIZATION_METHOD.BLIK || 
           data.getAuthorizationMethod() == IEFTPrintableData.AUTORIZATION_METHOD.MOBILE || 
           data.getCardName().toUpperCase().contains("BLIK") || 
           !maskCardNumber)
            receiptData  = data;
        else {
            String cardNumber = data.getPrimaryAccountNumber_Receipt();
            unmaskedCardNumber = cardNumber;
            // Keeps the last four characters and pads with '*' to the original length, e.g.
            // "1234567890123456" gives "************3456". Numbers of four characters or fewer, or
            // those already containing '*', are kept as they are.
            if(cardNumber.length() > 4 && !cardNumber.contains("*")){
                cardNumber = CharsetCode.padLeft(cardNumber.substring(cardNumber.length() - 4), cardNumber.length(), '*');
            }
            
            System.out.println("cardNumber " + cardNumber); 
            maskedCardNumber = cardNumber;
            receiptData.setPrimaryAccountNumber_Receipt(cardNumber);       
        }
        
        return receiptData;
    }  
    
}
