/*
 * Builds the non-fiscal printouts of a thermal printer line by line: invoices, bills, transport
 * and kitchen orders, order numbers, cashier reports, card issue notes, cash transfers, free text,
 * and card-terminal slips and day-end reports. The layout code pads, wraps and centres text with
 * CharsetCode and formatLabelLine, runs text through encodeText, and hands each finished line to
 * printNonFiscalLine between openNonFiscal and closeNonFiscal. The only state kept here is
 * lineWidth, which initialize() replaces with the width reported by the printer, while many fixed
 * labels, rules and format strings stay laid out for 40 or 42 columns. Option flags such as
 * printLineDiscount, printSurcharge, shortOrderNumber, cashierReportType and printCardTransactions
 * switch whole rows or sections on and off. Card slips are assembled from a header method, a short
 * body and a footer method, and the standard slip methods hand over to their DCC counterparts when
 * the receipt carries a non-zero DCC amount and rate.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import pl.com.galnolix.cardpayment.ECardPaymentPrinterException;
import pl.com.galnolix.cardpayment.ICardPaymentPrinter;
import pl.com.galnolix.cardpayment.ICardPaymentPrinter.IEFTPrintableData;
import pl.com.galnolix.cardpayment.ICardPaymentPrinter.IEFTPrintableData.AUTORIZATION_METHOD;
import pl.com.galnolix.cardpayment.ICardPaymentPrinter.REPORT_MODE;
import pl.com.galnolix.cardpayment.TCardPaymentDailyReportData;
import pl.com.galnolix.serialport.ISerialPort;

/**
 * Layouts for a thermal printer: invoices, transport orders, bills, order numbers, cashier
 * reports, card issue, cash transfers, kitchen orders and card-payment slips. Each printout opens
 * with openNonFiscal(lf, 1, 8) and closes with closeNonFiscal(lf).
 */
public class ThermalFiscalPrinter extends BasePrinter implements ICardPaymentPrinter{
	
	/**
	 * Ilość kolumn wydruku
	 */
	private int lineWidth = 42;
	
	/**
	 * Hands both PrinterOutput settings, the logger and the serial port straight to BasePrinter.
	 * Nothing else is set here, so getLineWidth() returns 42 until initialize() gets a readable
	 * width from the printer.
	 */
	ThermalFiscalPrinter(PrinterOutput _operatorSettings, PrinterOutput _localSettings, AppLogger _infoLogger, ISerialPort _serialPort){
		super(_operatorSettings, _localSettings, _infoLogger, _serialPort);
	}
	
	/**
	 * The base initialization runs first, and only then is the printer asked for its width, so
	 * whatever setup BasePrinter performs is complete before sendRaw is used.
	 */
	@Override
	public void initialize () throws FiscalException {
		super.initialize();
		// lineWidth is per instance, so the width read here applies to this printer only. The reply goes
		// through CharsetCode with 44 as fallback, and two columns are taken off, e.g. 44 becomes
		// 42. Any exception is swallowed and the previous value stays, which is 42 until a read
		// succeeds.
		try{
			//   Pobierz szerokość wydruku (domyślnie 44)
			lineWidth = CharsetCode.toInt(CharsetCode.getPart(sendRaw("\u001bP3$i\u001b\\"), 1, "\r"), 44) - 2;
		}catch(Exception _e){
		}
	}
	
	/**
	 * Every getLineWidth() call in the layouts reads this value. printInvoice also reads the
	 * lineWidth field directly, which gives the same number.
	 */
	@Override
	public int getLineWidth(){
		return lineWidth;
	}
	
	/**
	 * Prints an invoice in lineWidth columns, and the fixed rules and column headers are laid out
	 * for 42. A FiscalException is rethrown with the original as cause, and closeNonFiscal(lf) is
	 * then not reached.
	 */
	@Override
	public void printInvoice(Invoice _invoice, PaymentSummaryView[] _currencyEntries, boolean _presell) throws FiscalException{
		
		// lf is the first argument to openNonFiscal, printNonFiscalLine, printEmptyLine and
		// closeNonFiscal throughout the invoice. Most other layouts in this class use the same
		// 200.
		int lf = 200;
		
		String line = new String();
		
		try{
			
			//   Ustawimy czcionkę
			openNonFiscal(lf, 1, 8);
			
			//   Nagłówek
			String[] headers = CharsetCode.wrap(_invoice.getTitle() + " " + _invoice.getNumber(), this.getLineWidth()/2);
			// The title and number are wrapped at half the width, 21 columns at width 42, and each
			// piece goes out with the first flag true. The card slip amount lines pair that same
			// flag with half-width text.
			for(String str : headers){
				printNonFiscalLine(lf, 1, encodeText(str), true, false, 0, true, 0);
			}
			
			// A duplicate is stamped with today's date from CalendarDates.now(), not with any date
			// stored on the invoice, so a reprint on another day shows a different date here.
			if(_invoice.isDuplicate()){
				//   Dodaj info że to duplikat
				printNonFiscalLine(lf, 1, encodeText("DUPLIKAT Z DNIA " + CalendarDates.now().format("dd.MM.yyyy")), true, false, 0, true, 0);
			}
			
			// d() is optional. Null or empty prints nothing. Otherwise it is wrapped to the full
			// width, and each piece goes out with the last flag true, like the heading lines.
			if ((_invoice.d() != null) && (_invoice.d().length() > 0)) {
				String[] lines = CharsetCode.wrap(_invoice.d(), this.getLineWidth());
				for(String str : lines){
					printNonFiscalLine(lf, 1, encodeText(str), false, false, 0, true, 0);
				}
			}
			
			//   Wydrukuj daty
			printEmptyLine(lf);
			// Only the label goes through encodeText, and the date, formatted as dd-MM-yyyy, is
			// appended afterwards. A null issue date drops the line entirely.
			if(_invoice.getIssueDate() != null)
				printNonFiscalLine(lf, 1, encodeText("Data wystawienia: ") + _invoice.getIssueDate().format("dd-MM-yyyy"), false, false, 0, false, 0);
			
			// The delivery date label takes two lines, and the date follows "lub wykonania usługi:
			// " on the second. Without a delivery date both lines are skipped.
			if(_invoice.getDeliveryDate() != null){
				printNonFiscalLine(lf, 1, encodeText("Data dokonania dostawy"), false, false, 0, false, 0);
				printNonFiscalLine(lf, 1, encodeText("lub wykonania usługi: ") + _invoice.getDeliveryDate().format("dd-MM-yyyy"), false, false, 0, false, 0);
			}

			//   Numer kasy
			printNonFiscalLine(lf, 1, encodeText("Numer kasy: ") + _invoice.getRegisterNumber(), false, false, 0, false, 0);
			
			//   Numer systemowy
			if(_invoice.getSystemNumbers() != null && !_invoice.getSystemNumbers().isEmpty()){
				// A space is added after every comma before wrapping. For example, "101,102,103"
				// (11 characters) becomes "101, 102, 103" (13 characters).
				String systemNumber = _invoice.getSystemNumbers().replace(",", ", ");

				// The list is wrapped to 23 columns because the 17-character label "Numer
				// systemowy: " comes before the first piece. Later pieces get 17 spaces instead,
				// so all pieces start in the same column: 17 + 23 = 40.
				String[] numbers = CharsetCode.wrap(systemNumber, 23);
				for(int i=0; i<numbers.length; i++){
					if(i == 0){
						printNonFiscalLine(lf, 1, encodeText("Numer systemowy: ") + numbers[i], false, false, 0, false, 0);
					} else {
						printNonFiscalLine(lf, 1, encodeText("                 ") + numbers[i], false, false, 0, false, 0);
					}
				}
			}
			
			//   Kopia czy oryginał
			if(_presell)
				printNonFiscalLine(lf, 1, encodeText("KOPIA"), true, false, 0, true, 0);
			else
				printNonFiscalLine(lf, 1, encodeText("ORYGINAŁ"), true, false, 0, true, 0);
			

			//   Wypisz dane sprzedawcy
			printNonFiscalLine(lf, 1, encodeText("------------------------------------------"), false, false, 0, false, 0);
			// The seller block sits under a fixed 42-dash rule. Name, address, f() and NIP always
			// follow, and the bank account and h() lines are optional.
			printNonFiscalLine(lf, 1, encodeText("Sprzedawca:"), false, false, 0, false, 0);
			
			//   Wypisz dane sprzedawcy
			String[] seller = CharsetCode.wrap(_invoice.getSeller().getName(), this.lineWidth);
			// Only the seller name is wrapped to lineWidth. The address, f() and NIP lines below
			// are sent as single entries whatever their length.
			for(int i=0; i<seller.length; i++){
				printNonFiscalLine(lf, 1, encodeText(seller[i]), false, false, 0, true, 0);
			}
			
			// These three seller lines have no emptiness check, so an empty value still takes a
			// line. The "NIP: " prefix is joined to e() before encoding.
			printNonFiscalLine(lf, 1, encodeText(_invoice.getSeller().getAddress()), false, false, 0, true, 0);
			printNonFiscalLine(lf, 1, encodeText(_invoice.getSeller().f()), false, false, 0, true, 0);
			printNonFiscalLine(lf, 1, encodeText("NIP: " + _invoice.getSeller().e()), false, false, 0, true, 0);
			
			//   Numer konta bankowego
			if((_invoice.getSeller().g() != null) && (_invoice.getSeller().g().length() > 0)) {
				// The bank account appears only when g() is non-null and non-empty, with label and
				// number on separate lines.
				printNonFiscalLine(lf, 1, encodeText("Numer konta bankowego:"), false, false, 0, true, 0);
				printNonFiscalLine(lf, 1, encodeText(_invoice.getSeller().g()), false, false, 0, true, 0);
			}
			
			// h() gets one labelled line, printed only when it is non-null and non-empty.
			if((_invoice.getSeller().h() != null) && (_invoice.getSeller().h().length() > 0)) {
				printNonFiscalLine(lf, 1, encodeText("Numer rejestrowy BDO: " + _invoice.getSeller().h()), false, false, 0, true, 0);
			}
			
			
			// Everything up to the closing brace, including its rule and "Nabywca / Płatnik:"
			// heading, depends on a non-null getBuyer(). The buyer name wraps to lineWidth like
			// the seller's.
			if (_invoice.getBuyer() != null) {
				printNonFiscalLine(lf, 1, encodeText("------------------------------------------"), false, false, 0, false, 0);
				printNonFiscalLine(lf, 1, encodeText("Nabywca / Płatnik:"), false, false, 0, false, 0);
				
				//   Dane nabywcy
				String[] buyer = CharsetCode.wrap(_invoice.getBuyer().getName(), this.lineWidth);
				for(int i=0; i<buyer.length; i++){
					printNonFiscalLine(lf, 1, encodeText(buyer[i]), false, false, 0, true, 0);
				}
				
				// Buyer address and d() pass through CharsetCode.truncate with lineWidth, whereas
				// the seller and recipient addresses are sent without it.
				printNonFiscalLine(lf, 1, encodeText(CharsetCode.truncate(_invoice.getBuyer().getAddress(), lineWidth)), false, false, 0, true, 0);
				printNonFiscalLine(lf, 1, encodeText(CharsetCode.truncate(_invoice.getBuyer().d(), lineWidth)), false, false, 0, true, 0);
				printNonFiscalLine(lf, 1, encodeText("NIP: " + _invoice.getBuyer().f()), false, false, 0, true, 0);
			}

			printNonFiscalLine(lf, 1, encodeText("------------------------------------------"), false, false, 0, false, 0);
			
			// Without getBuyer() there is no buyer block above, so getRecipient() is printed under
			// the buyer heading. With getBuyer() present, getRecipient() becomes the recipient.
			if(_invoice.getBuyer() == null){
				printNonFiscalLine(lf, 1, encodeText("Nabywca / Płatnik:"), false, false, 0, false, 0);
			}else{
				printNonFiscalLine(lf, 1, encodeText("Odbiorca:"), false, false, 0, false, 0);
			}

			//   Listowa dla danych nabywcy
			String[] nabywca = CharsetCode.wrap(_invoice.getRecipient().getName(), this.lineWidth);
			// The recipient name wraps to lineWidth. getRecipient() is used without a null check,
			// so the recipient block appears on every invoice that reaches this point.
			for(int i=0; i<nabywca.length; i++){
				printNonFiscalLine(lf, 1, encodeText(nabywca[i]), false, false, 0, true, 0);
			}
			
			// Recipient address and d() are neither wrapped nor truncated, and they print even
			// when empty.
			printNonFiscalLine(lf, 1, encodeText(_invoice.getRecipient().getAddress()), false, false, 0, true, 0);
			printNonFiscalLine(lf, 1, encodeText(_invoice.getRecipient().d()), false, false, 0, true, 0);
			
			// Five optional recipient lines follow in fixed order: g(), h(), odometer reading,
			// vehicle type and remarks. Each prints only when its value is non-null and non-empty,
			// and its label is joined before encoding.
			if(_invoice.getRecipient().g() != null && !_invoice.getRecipient().g().isEmpty()){
				printNonFiscalLine(lf, 1, encodeText("Kierowca: " + _invoice.getRecipient().g()), false, false, 0, true, 0);
			}
			if(_invoice.getRecipient().h() != null && !_invoice.getRecipient().h().isEmpty()){
				printNonFiscalLine(lf, 1, encodeText("Numer rejestracyjny: " + _invoice.getRecipient().h()), false, false, 0, true, 0);
			}
			if(_invoice.getRecipient().getOdometerReading() != null && !_invoice.getRecipient().getOdometerReading().isEmpty()){
				printNonFiscalLine(lf, 1, encodeText("Stan licznika: " + _invoice.getRecipient().getOdometerReading()), false, false, 0, true, 0);
			}
			if(_invoice.getRecipient().getVehicleType() != null && !_invoice.getRecipient().getVehicleType().isEmpty()){
				printNonFiscalLine(lf, 1, encodeText("Typ samochodu: " + _invoice.getRecipient().getVehicleType()), false, false, 0, true, 0);
			}
			if(_invoice.getRecipient().getRemarks() != null && !_invoice.getRecipient().getRemarks().isEmpty()){
				printNonFiscalLine(lf, 1, encodeText("Uwagi: " + _invoice.getRecipient().getRemarks()), false, false, 0, true, 0);
			}
			
			// The recipient NIP from f() closes the block after any optional lines and prints even
			// when empty.
			printNonFiscalLine(lf, 1, encodeText("NIP: " + _invoice.getRecipient().f()), false, false, 0, true, 0);
			
			printNonFiscalLine(lf, 1, encodeText("------------------------------------------"), false, false, 0, false, 0);
			
			//   Lista produktów
			if(_invoice.hasGrossPrices()){
				// hasGrossPrices() picks gross or net both in this header and in the item rows
				// (getGrossPriceBeforeDiscount()/getNetPriceBeforeDiscount() or
				// getGrossPrice()/getNetPrice()), so the two must change together.
				printNonFiscalLine(lf, 1, encodeText("Nazwa         Ilość JM * Cena Jedn. Brutto"), false, false, 0, false, 0);
			} else{
				printNonFiscalLine(lf, 1, encodeText("Nazwa          Ilość JM * Cena Jedn. Netto"), false, false, 0, false, 0);
			}
			// This second header row describes the per-item values row built in the loop below:
			// net value, VAT rate, tax and gross value.
			printNonFiscalLine(lf, 1, encodeText("  Wart.Netto Stawka  Podatek   Wart.Brutto"), false, false, 0, false, 0);
			printNonFiscalLine(lf, 1, encodeText("------------------------------------------"), false, false, 0, false, 0);
			
			// Each item prints two to four lines. An extra name line appears for names over 21
			// characters, then the main row, an optional Rabat or Narzut row, and the values row.
			for(InvoiceItem item:_invoice.getItems()){
				
				String itemName = item.getName(), leftoverName = null;
				
				// A name longer than 21 characters first goes through padRight at lineWidth on its
				// own line. Only the part past lineWidth stays for the main row. A 30-character
				// name at width 42 leaves an empty name cell, and a 50-character name leaves its
				// last 8 characters.
				if(itemName.length() > 21){
					//   Podziel na czesci
					leftoverName = CharsetCode.padRight(itemName, this.lineWidth, this.lineWidth, ' ');
					printNonFiscalLine(lf, 1, encodeText(leftoverName), false, false, 0, false, 0);
					
					
					if(itemName.length() > this.lineWidth)
						leftoverName = itemName.substring(this.lineWidth);
					else
						leftoverName = "";
				}
				else
					leftoverName = itemName;
				
				//   Dodajemy tabulatory
				if(!item.getDiscount().isZero() && printLineDiscount){
					// The main row uses 21 columns for the name, 6 for the quantity with three
					// decimals, 4 for the unit, 3 for " * " and 8 for the price: 42 in all. This
					// variant shows the price before discount.
					String string = CharsetCode.padRight(leftoverName, 21, 21, ' ');
					string += CharsetCode.leftPad(item.getQuantity().format(3), 6, ' ');
					string += CharsetCode.leftPad(item.getUnit(), 4, ' ');
					string += " * ";
					if(_invoice.hasGrossPrices())
						string += CharsetCode.padRight(item.getGrossPriceBeforeDiscount().format("0.00"), 8, 8, ' ');
					else
						string += CharsetCode.padRight(item.getNetPriceBeforeDiscount().format("0.00"), 8, 8, ' ');
					printNonFiscalLine(lf, 1, encodeText(string), false, false, 0, false, 0);
					
					
					// A positive item discount prints as Rabat with its sign flipped, so a
					// discount of 5.00 shows -5.00. Otherwise printSurcharge decides whether a
					// Narzut row appears, and a discount of -3.00 then shows 3.00. Both rows use
					// 26 + 16 = 42 columns.
					if(item.getDiscount().isPositive()){
						String discount = CharsetCode.padRight("Rabat:", 26, 26, ' ');
						discount += CharsetCode.padRight(item.getDiscount().negate().format("0.00"), 16, 16, ' ');
						printNonFiscalLine(lf, 1, encodeText(discount), false, false, 0, false, 0);
					}
					else if(printSurcharge){
						String surcharge2 = CharsetCode.padRight("Narzut:", 26, 26, ' ');
						surcharge2 += CharsetCode.padRight(item.getDiscount().negate().format("0.00"), 16, 16, ' ');
						printNonFiscalLine(lf, 1, encodeText(surcharge2), false, false, 0, false, 0);
					}
					
				}
				else{
					
					// This branch also runs for a discounted item when printLineDiscount is off.
					// The row then shows getGrossPrice() or getNetPrice() with no separate
					// discount row.
					String string = CharsetCode.padRight(leftoverName, 21, 21, ' ');
					string += CharsetCode.leftPad(item.getQuantity().format(3), 6, ' ');
					string += CharsetCode.leftPad(item.getUnit(), 4, ' ');
					string += " * ";
					
					if(_invoice.hasGrossPrices())
						string += CharsetCode.padRight(item.getGrossPrice().format("0.00"), 8, 8, ' ');
					else
						string += CharsetCode.padRight(item.getNetPrice().format("0.00"), 8, 8, ' ');
					
					printNonFiscalLine(lf, 1, encodeText(string), false, false, 0, false, 0);
				}
				
				//   Itemy 3 line
				String string = "  " + CharsetCode.padRight(item.getNetValue().format("0.00"), 11, 11, ' ');
					   // The values row is laid out as 2 spaces, 11 columns of net value, 4 of
					   // rate plus "%", 8 of tax and 16 of gross value: 2 + 11 + 5 + 8 + 16 = 42.
					   string += CharsetCode.leftPad(item.getVatRate(), 4, ' ') + "%";
					   string += CharsetCode.leftPad(item.getVat().format("0.00"), 8, ' ');
					   string += CharsetCode.leftPad(item.getGrossValue().format("0.00"), 16, ' ');
					   
				printNonFiscalLine(lf, 1, encodeText(string), false, false, 0, false, 0);
			}
			
			printNonFiscalLine(lf, 1, encodeText("------------------------------------------"), false, false, 0, false, 0);
			
			printNonFiscalLine(lf, 1, encodeText("St.VAT  Wart.Netto   Wart.VAT  Wart.Brutto"), false, false, 0, false, 0);
			printNonFiscalLine(lf, 1, encodeText("------------------------------------------"), false, false, 0, false, 0);
			
			// Each VAT rate row uses 4 columns for the rate text with "%", then net 12, tax 13 and
			// gross 13: 42 in all. getVatRates() is called again on each pass.
			for(int i=0; i<_invoice.getVatRates().length; i++){
				VatRate rate = _invoice.getVatRates()[i];
				
				String string = CharsetCode.padRight(rate.getVatRate().getPercentText() + "%", 4, 4, ' ');
				string += CharsetCode.leftPad(rate.getNet().format("0.00"), 12, ' ');
				string += CharsetCode.leftPad(rate.getTax().format("0.00"), 13, ' ');
				string += CharsetCode.leftPad(rate.getGross().format("0.00"), 13, ' ');
				printNonFiscalLine(lf, 1, encodeText(string), false, false, 0, false, 0);
			}
				
			//   Suma całkowita
			String summary = "    " + CharsetCode.leftPad(_invoice.getNetTotal().format("0.00"), 12, ' ');
				   // The totals row starts with 4 spaces in place of the rate cell, so net, VAT
				   // and gross totals line up under the per-rate columns: 4 + 12 + 13 + 13 = 42.
				   summary += CharsetCode.leftPad(_invoice.getVatTotal().format("0.00"), 13, ' ');
				   summary += CharsetCode.leftPad(_invoice.getGrossTotal().format("0.00"), 13, ' ');
			
			printNonFiscalLine(lf, 1, encodeText(summary), false, false, 0, false, 0);
			printNonFiscalLine(lf, 1, encodeText("------------------------------------------"), false, false, 0, false, 0);
			
			summary = _invoice.getTotal().format("0.00");
			// The label is padded to 21 minus the length of the total, so label and amount
			// together fill 21 columns, half of 42, on a line with the first flag true. A total of
			// "1234.56" (7 characters) pads "Razem: " to 14.
			printNonFiscalLine(lf, 1, CharsetCode.padRight("Razem: ", 21 - summary.length(), 21 - summary.length(), ' ') + summary, true, false, 0, false, 0);
			
			
			
			// The packaging block appears when either the returned or the sold packaging value is
			// non-zero. Inside, each list is printed only if its own value is non-zero.
			if(!_invoice.getReturnedPackagingsValue().isZero() || !_invoice.getSoldPackagingsValue().isZero()){

				printEmptyLine(lf);
				printNonFiscalLine(lf, 1, encodeText("          Opakowania zwrotne              "), false, false, 0, false, 0);

				printNonFiscalLine(lf, 1, encodeText("------------------------------------------"), false, false, 0, false, 0);
				
				//   opakowania
				if(!_invoice.getReturnedPackagingsValue().isZero()){
					// Returned packaging rows negate both quantity and value. The row is "Zwrot "
					// 6, name 16, quantity 4, "*" 1, price 7 and value 8: 42 columns.
					for(PackagingItem item:_invoice.getReturnedPackagings()){
						
						String string = "Zwrot " + CharsetCode.padRight(item.getName(), 16, 16, ' ');
							   string += CharsetCode.leftPad(item.getQuantity().negate().format("0"), 4, ' ') + "*";
							   string += CharsetCode.padRight(item.getPrice().format("0.00"), 7, 7, ' ');
							   string += CharsetCode.leftPad(item.getValue().negate().format("0.00"), 8, ' ');
						
						printNonFiscalLine(lf, 1, encodeText(string), false, false, 0, false, 0);
					}
				}
				
				if(!_invoice.getSoldPackagingsValue().isZero()){
					// Sold packaging rows use the same 42-column grid as returns, with the
					// 6-character "Sprz. " prefix and values kept as they are.
					for(PackagingItem item:_invoice.getSoldPackagings()){
						
						String string = "Sprz. " + CharsetCode.padRight(item.getName(), 16, 16, ' ');
							   string += CharsetCode.leftPad(item.getQuantity().format("0"), 4, ' ') + "*";
							   string += CharsetCode.padRight(item.getPrice().format("0.00"), 7, 7, ' ');
							   string += CharsetCode.leftPad(item.getValue().format("0.00"), 8, ' ');

						printNonFiscalLine(lf, 1, encodeText(string), false, false, 0, false, 0);
					}
				}
				
				// The packaging total is right-aligned to lineWidth. For "12.50" at width 42,
				// "Razem: " is padded to 37 so the amount ends in column 42.
				summary = _invoice.getPackagingsTotal().format("0.00");
				summary = CharsetCode.padRight("Razem: ", this.lineWidth - summary.length(), this.lineWidth - summary.length(), ' ') + summary;
				
				printNonFiscalLine(lf, 1, encodeText(summary), false, false, 0, false, 0);
				
				printNonFiscalLine(lf, 1, encodeText("------------------------------------------"), false, false, 0, false, 0);
			}
			
			printEmptyLine(lf);
			
			//   Razem do zapłaty
			summary = _invoice.getToPay().format("0.00");
			// This uses the same 21-column layout as the Razem line, but the whole padded text
			// goes through encodeText because the label holds Polish letters.
			printNonFiscalLine(lf, 1, encodeText(CharsetCode.padRight("Do zapłaty: ", 21 - summary.length(), 21 - summary.length(), ' ') + summary), true, false, 0, false, 0);
			
			//   minimum podzieloną płatnością
			if (!_invoice.getSplitPaymentNet().isZero() && !_invoice.getSplitPaymentVat().isZero()) {
				// The split-payment note needs both its net and its VAT part to be non-zero. Here
				// encodeText runs before padRight, so padding is measured on the encoded label.
				summary = encodeText("W tym minimum podzieloną płatnością:");
				printNonFiscalLine(lf, 1, CharsetCode.padRight(summary, this.lineWidth, this.lineWidth, ' '), false, false, 0, false, 0);

				// formatLabelLine spreads the "Netto: " text and the "VAT: " text across one
				// lineWidth line, each amount with two decimals.
				summary = formatLabelLine("Netto: " + _invoice.getSplitPaymentNet().format("0.00"), "VAT: " + _invoice.getSplitPaymentVat().format("0.00"), this.lineWidth);
				printNonFiscalLine(lf, 1, encodeText(summary), false, false, 0, false, 0);
			}

			//   Słownie
			printNonFiscalLine(lf, 1, encodeText("Słownie:"), false, false, 0, false, 0);
			// The amount to pay is written in words and sent through CharsetCode.truncate at
			// lineWidth, so it takes a single line.
			printNonFiscalLine(lf, 1, encodeText(CharsetCode.truncate(Amounts.toWords(_invoice.getToPay()), this.lineWidth)), false, false, 0, false, 0);
			
			printEmptyLine(lf);
			
			//   Rabaty na dolny rachunek
			if(!_invoice.getDiscount().isZero()){
				
				// The invoice-level discount keeps its sign, unlike the per-item rows. A positive
				// 4.00 prints "Rabat:" with 4.00, and -2.00 prints "Narzut:" with -2.00,
				// right-aligned to lineWidth.
				summary = _invoice.getDiscount().format("0.00");
				if(_invoice.getDiscount().isPositive()){
					summary = CharsetCode.padRight("Rabat: ", this.lineWidth - summary.length(), this.lineWidth - summary.length(), ' ') + summary;
				} else {
					summary = CharsetCode.padRight("Narzut: ", this.lineWidth - summary.length(), this.lineWidth - summary.length(), ' ') + summary;
				}
				
				printNonFiscalLine(lf, 1, summary, false, false, 0, false, 0);
			}
			//   Data platnosci przy zwloce
			if (_invoice.getDueDate() != null) {
				
				// Both due-date variants print the same dd.MM.yyyy date right-aligned. Only the
				// label differs: a DAY type reads as a payment day, anything else as a payment
				// term.
				if(_invoice.getDueDateType().equals(DueDateType.DAY)){
					summary = _invoice.getDueDate().format("dd.MM.yyyy");
					String string = CharsetCode.padRight("Płatne w dniu: ", this.lineWidth - summary.length(), this.lineWidth - summary.length(), ' ') + summary;
					printNonFiscalLine(lf, 1, encodeText(string), false, false, 0, false, 0);
					
				} else {
					summary = _invoice.getDueDate().format("dd.MM.yyyy");
					String string = CharsetCode.padRight("Płatne w terminie: ", this.lineWidth - summary.length(), this.lineWidth - summary.length(), ' ') + summary;
					printNonFiscalLine(lf, 1, encodeText(string), false, false, 0, false, 0);
				}
			}
			
			summary = _invoice.getPaid().format("0.00");
			// The paid amount is right-aligned like the other summary values. Its label is padded
			// to lineWidth minus the amount's length, e.g. 35 columns for "1234.56" at width 42.
			String string = CharsetCode.padRight("Zapłacono: ", this.lineWidth - summary.length(), this.lineWidth - summary.length(), ' ') + summary;
			
			printNonFiscalLine(lf, 1, encodeText(string), false, false, 0, false, 0);
			
			//   Forma płatności
			printNonFiscalLine(lf, 1, encodeText("Forma płatności:"), false, false, 0, false, 0);
			// The payment forms text is wrapped to lineWidth under its own heading, so it always
			// starts on a new line.
			String[] paymentTypes = CharsetCode.wrap(_invoice.getPaymentForms(), this.lineWidth);
			for(String str : paymentTypes){
				printNonFiscalLine(lf, 1, encodeText(str), false, false, 0, false, 0);
			}
			
			// Wypisywanie grup GTU
			if(_invoice.getGtuGroups() != null && _invoice.getGtuGroups().length() > 0){
				
				// The threshold is lineWidth - 10, 32 at width 42. A 13-character group list
				// shares one line with the label, while 33 or more characters move under a "Grupy
				// GTU:" heading and go through wrapPadded.
				if(_invoice.getGtuGroups().length() > lineWidth - 10){
					printNonFiscalLine(lf, 1, encodeText("Grupy GTU:"), false, false, 0, false, 0);
					String[] gtus = CharsetCode.wrapPadded(_invoice.getGtuGroups(), this.lineWidth);
					for(String str : gtus){
						printNonFiscalLine(lf, 1, encodeText(str), false, false, 0, false, 0);
					}
				}
				else{
					String gtu = _invoice.getGtuGroups();
					String gtuLine = CharsetCode.padRight("Grupy GTU:", this.lineWidth - gtu.length(), this.lineWidth - gtu.length(), ' ') + gtu;
					printNonFiscalLine(lf, 1, encodeText(gtuLine), false, false, 0, false, 0);
				}
			}
			
			if(_invoice.getComment() != null && _invoice.getComment().length() > 0){
				
				// The invoice comment uses the same lineWidth - 10 threshold as the GTU groups,
				// but long comments go through wrap rather than wrapPadded.
				if(_invoice.getComment().length() > lineWidth - 10){
					printNonFiscalLine(lf, 1, encodeText("Komentarz:"), false, false, 0, false, 0);
					
					String[] comment = CharsetCode.wrap(_invoice.getComment(), this.lineWidth);
					for(String str : comment){
						printNonFiscalLine(lf, 1, encodeText(str), false, false, 0, false, 0);
					}
				}
				else{
					String comment = _invoice.getComment();
					String commentLine = CharsetCode.padRight("Komentarz:", this.lineWidth - comment.length(), this.lineWidth - comment.length(), ' ') + comment;
					printNonFiscalLine(lf, 1, encodeText(commentLine), false, false, 0, false, 0);
				}
			}
			
			printEmptyLine(lf);
			
			// The signature area depends on printInvoiceSignature. It prints the issuer, then two
			// dotted signature blocks, each after two empty lines, for the person issuing and the
			// person receiving the invoice.
			if(printInvoiceSignature){
				//   Dane wystawcy
				printNonFiscalLine(lf, 1, encodeText(_invoice.getIssuer()), false, false, 0, true, 0);
				
				//   Dodaj puste linie
				printEmptyLine(lf);
				printEmptyLine(lf);
				
				printNonFiscalLine(lf, 1, encodeText("   ....................................   "), false, false, 0, false, 0);
				printNonFiscalLine(lf, 1, encodeText("       imię, nazwisko, podpis osoby       "), false, false, 0, false, 0);
				printNonFiscalLine(lf, 1, encodeText("  upoważnionej do wystawienia faktury VAT "), false, false, 0, false, 0);

				printEmptyLine(lf);
				printEmptyLine(lf);

				printNonFiscalLine(lf, 1, encodeText("   ....................................   "), false, false, 0, false, 0);
				printNonFiscalLine(lf, 1, encodeText("       imię, nazwisko, podpis osoby       "), false, false, 0, false, 0);
				printNonFiscalLine(lf, 1, encodeText("  upoważnionej do odbioru faktury VAT     "), false, false, 0, false, 0);
				
			}
			
			// closeNonFiscal is reached only after every line above was printed without a
			// FiscalException.
			closeNonFiscal(lf);
		}
		catch(FiscalException _e) {
			throw new FiscalException("Błąd podczas wydruku faktury", _e);
		}
	}
	
	/**
	 * Prints a delivery slip: the heading depends on _takeaway, an optional changes marker
	 * follows, then the current time, client, driver from _waiterName, customer phone, address and
	 * notes, and finally _text as the kitchen order. A FiscalException becomes a
	 * TransportOrderException whose message comes from the resource bundle, and closeNonFiscal is
	 * skipped in that case.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void printTransportOrder(TransportOrder _order, String _text, String _waiterName, boolean _takeaway, boolean _isShiftChange) throws TransportOrderException {
		
		int lf = 200;
		
		try{
			//   Ustawimy czcionkę
			openNonFiscal(lf, 1, 8);
			
			//   Nazwa wydruku
			if (_takeaway)
				printNonFiscalLine(lf, 1, encodeText("ODBIÓR WŁASNY"), true, false, 0, true, 0);
			else
				printNonFiscalLine(lf, 1, encodeText("ZLECENIE TRANSPORTU"), true, false, 0, true, 0);
			
			// The changes marker is added under the main heading; it does not replace it.
			if (_isShiftChange)
				printNonFiscalLine(lf, 1, encodeText("NASTĄPIŁY ZMIANY"), true, false, 0, true, 0);
			
			//   Data
			printNonFiscalLine(lf, 1, CalendarDates.now().format("dd.MM.yyyy HH:mm"), false, false, 0, true, 0);
			printEmptyLine(lf);
			
			//   Klient
			if(_order.getClientName() != null)
				printNonFiscalLine(lf, 1, formatLabelLine("Nazwa klienta:", _order.getClientName(), this.getLineWidth()), false, false, 0, false, 0);
			
			//   Kierowca
			if(_waiterName != null && _waiterName.length() > 0)
				printNonFiscalLine(lf, 1, formatLabelLine("Nazwa kierowcy:", _waiterName, this.getLineWidth()), false, false, 0, false, 0);

			// The customer block is skipped entirely for a null getCustomer(). Inside it, the
			// phone line needs a non-null number, while the "Adres:" heading always prints.
			ClientInfo info = _order.getCustomer();
			if(info != null){
				if(info.getPhoneNumber() != null){
					printNonFiscalLine(lf, 1, formatLabelLine("Numer telefonu:", info.getPhoneNumber(), this.getLineWidth()), false, false, 0, false, 0);
				}
				
				String address = "";
				if(info.getAddressLine1() != null) address += info.getAddressLine1() + "\n";
				if(info.getAddressLine2() != null) address += info.getAddressLine2();
				
				printNonFiscalLine(lf, 1, encodeText("Adres:"), false, false, 0, false, 0);
				
				// The length includes the joining newline. Above getLineWidth() columns,
				// getAddressLine1() and getAddressLine2() print on separate lines. Otherwise the
				// combined text, newline included, goes out as one entry. An empty address leaves
				// only the "Adres:" heading.
				if(address.length() > this.getLineWidth()){
					printNonFiscalLine(lf, 1, encodeText(info.getAddressLine1()), false, false, 0, false, 0);
					printNonFiscalLine(lf, 1, encodeText(info.getAddressLine2()), false, false, 0, false, 0);
				}else if (address.length() > 0){
					printNonFiscalLine(lf, 1, encodeText(address), false, false, 0, false, 0);
				}
				
				//   Uwagi
				if (info.getNotes() != null) {
					// Customer notes wrap to getLineWidth() and are printed only when non-null.
					String[] notes = CharsetCode.wrap(info.getNotes(), this.getLineWidth());
					
					for(String str : notes){
						printNonFiscalLine(lf, 1, encodeText(str), false, false, 0, false, 0);
					}
				}
			}
			
			//   Jak jest wiadomość
			if(_text != null && _text.length() > 0){
				printEmptyLine(lf);
				// The message shares one formatLabelLine with its label, preceded by an empty
				// line, and is not wrapped here.
				printNonFiscalLine(lf, 1, formatLabelLine("Zamówienie kuchenne:", _text, this.getLineWidth()), false, false, 0, false, 0);
			}

			closeNonFiscal(lf);
		}
		catch(FiscalException _e) {
			// The exception text is looked up in Messages.getBundle() by key, with the
			// FiscalException kept as the cause.
			throw new TransportOrderException(
					Messages.getBundle().getString("TFiscalPrinterThermal102.Blad_podczas_wydruku_potwierdzenia"),
					_e);
		}
	}
	
	/**
	 * There is no try block here either. A FiscalException propagates as is and closeNonFiscal(lf)
	 * is not reached.
	 */
	@Override
	public void printBill(ReceiptBill _bill) throws FiscalException{
		
		int lf = 200;
		
		// discount sums, over all items, the difference between the undiscounted line total and
		// computeItemValue(...). It is printed at the end only when line discounts are not shown.
		Amount discount = Amounts.ZERO;
		
		openNonFiscal(lf, 1, 8);
		printNonFiscalLine(lf, 1, encodeText("RACHUNEK"), true, false, 0, true, 0);

		//   Wydruk pozycji
		printEmptyLine(lf);
		
		//   Wylicz sume
		Amount total = Amounts.ZERO;
		
		
		// The bill rows below are fixed at 40 columns by their format strings, while item names
		// are padded to getLineWidth().
		for(BillItem item:_bill.getItems()){
			// The item name is encoded first and then padded to getLineWidth(), so padding counts
			// the encoded text.
			printNonFiscalLine(lf, 1, CharsetCode.padRight(encodeText(item.getName()), this.getLineWidth(), this.getLineWidth(), ' '), false, false, 0, false, 0);
			
			Amount priceWithoutDiscount = item.getPrice();
			Amount count = item.getQuantity();
			ReceiptPart rp = item.getDiscount();
			
			//   Oblicz koszt caly
			Amount totalPrice = priceWithoutDiscount.multiply(count).round(2);
			// taxAmount holds what computeItemValue returns for the item after its discount. It is
			// added to the bill total and shown as the discounted line value. For price 10.00 and
			// quantity 3, totalPrice is 30.00.
			Amount taxAmount = computeItemValue(count, priceWithoutDiscount, rp, getRounding());
			
			// If computeItemValue returns 27.00 for a 30.00 line, discountValue is 3.00. If it
			// returns 33.00, discountValue is -3.00.
			Amount discountValue = totalPrice.subtract(taxAmount);
			discount = discount.add(discountValue);
			
			// The choice of row rests on the sign and zero test of item.getDiscount().getAmount(),
			// not on discountValue.
			if(!item.getDiscount().getAmount().isZero()){
				if(printLineDiscount){
					// The row format gives 8 spaces, quantity 9, " x " 3, unit price 9, 2 spaces
					// and total 9: 40 columns, independent of getLineWidth().
					String string = String.format("        %9s x %9s  %9s", count.format("0.00"), priceWithoutDiscount.format("0.00"), totalPrice.format("0.00"));
					printNonFiscalLine(lf, 1, encodeText(string), false, false, 0, false, 0);
					
					if(item.getDiscount().getAmount().isPositive()){
						// Both discount rows are 40 columns: "RABAT" with a 35-column value, or
						// "NARZUT" with 34. A discountValue of 3.00 prints as -3.00 in the RABAT
						// row.
						string = String.format("RABAT%35s", discountValue.negate().format("0.00"));
						printNonFiscalLine(lf, 1, encodeText(string), false, false, 0, false, 0);
					}
					else{
						string = String.format("NARZUT%34s", discountValue.format("0.00"));
						printNonFiscalLine(lf, 1, encodeText(string), false, false, 0, false, 0);
					}
				}
				else{
					// When line discounts are hidden, the unit price is derived back from the
					// discounted value to two places. A 27.00 line with quantity 3 prints "3.00 x
					// 9.00 27.00".
					Amount finalPriceWithoutDiscount = taxAmount.divide(count, 2);
					String string = String.format("        %9s x %9s  %9s", count.format("0.00"), finalPriceWithoutDiscount.format("0.00"), taxAmount.format("0.00"));
					printNonFiscalLine(lf, 1, encodeText(string), false, false, 0, false, 0);
				}
			}
			else{
				String string = String.format("        %9s x %9s  %9s", count.format("0.00"), priceWithoutDiscount.format("0.00"), totalPrice.format("0.00"));
				printNonFiscalLine(lf, 1, encodeText(string), false, false, 0, false, 0);
			}
			
			// The bill total is built from the discounted item values, not from the tax summaries
			// printed below.
			total = total.add(taxAmount);
		}
		
		// totalTax is summed only from getTaxSummaries(), independently of the item loop above.
		Amount totalTax = Amounts.ZERO;
		printNonFiscalLine(lf, 1, "________________________________________", false, false, 0, false, 0);
		
		for(TaxSummary summary:_bill.getTaxSummaries()){
			// Each tax summary row is "SP. OP." padded to 15 columns, the rate 4 without decimals
			// plus "%", gross 10 and tax 8, with single spaces between: 40 columns.
			String string = String.format("SP. OP.        %4s%% %10s %8s", summary.getVatRate().getPercent().format("0"), summary.getGross().format("0.00"), summary.getTax().format("0.00"));
			printNonFiscalLine(lf, 1, encodeText(string), false, false, 0, false, 0);
			
			totalTax = totalTax.add(summary.getTax());
		}
		
		// The 18 spaces and "Suma PTU: " take 28 columns, and the 12-column amount brings the line
		// to 40.
		String string = String.format("                  Suma PTU: %12s", totalTax.format("0.00"));
		printNonFiscalLine(lf, 1, encodeText(string), false, false, 0, false, 0);
		
		printNonFiscalLine(lf, 1, "________________________________________", false, false, 0, false, 0);
		
		// Suma PLN is the item-loop total, placed in the same 40-column grid as Suma PTU.
		string = String.format("                  Suma PLN: %12s", total.format("0.00"));
		printNonFiscalLine(lf, 1, encodeText(string), false, false, 0, false, 0);
		
		//   Podaj rabat
		if(!discount.isZero() && !printLineDiscount){
			// The total discount line appears only when discounts were not itemized per row and
			// the sum is non-zero. Its 25-character label and 15-column value make 40 columns.
			printEmptyLine(lf);
			string = String.format("Udzielono rabatów łącznie%15s", discount.format("0.00"));
			printNonFiscalLine(lf, 1, encodeText(string), false, false, 0, false, 0);
		}
		

		closeNonFiscal(lf);
	}
	
	/**
	 * Prints an order number slip: heading, current date and time, cashier, optional table, the
	 * number drawn with CharsetCode.bigDigits and then the number as plain text. A FiscalException
	 * becomes an OrderNumberException, and closeNonFiscal is skipped in that case.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void printOrderNumber(int _orderNumber, String _operator, String _table) throws OrderNumberException {
	
		int lf = 200;
		
		try{
			//   Ustawimy czcionkę
			openNonFiscal(lf, 1, 8);
			printNonFiscalLine(lf, 1, encodeText("NUMER ZLECENIA"), true, false, 0, true, 0);
			
			//   Data
			printEmptyLine(lf);
			// "Data:" and its padding take 24 columns, and the 16-character dd.MM.yyyy HH:mm
			// timestamp fills the rest of a 40-column line.
			printNonFiscalLine(lf, 1, "Data:                   " + CalendarDates.now().format("dd.MM.yyyy HH:mm"), false, false, 0, false, 0);
			
			// "Kasjer: " (8) plus the operator name left-padded to 32 gives 40 columns.
			printNonFiscalLine(lf, 1, "Kasjer: " + CharsetCode.leftPad(_operator, 32, ' '), false, false, 0, false, 0);
			
			// The table line is skipped for a null or empty _table. "Numer stolika:" (14) plus 26
			// columns gives 40, and the line goes through the three-argument overload.
			if(_table != null && _table.length() > 0)
				printNonFiscalLine(lf, 1, "Numer stolika:" + CharsetCode.leftPad(_table, 26, ' '));
			
			//   Numer
			printEmptyLine(lf);
			// The second argument is 2 when shortOrderNumber is set and -1 otherwise, in line with
			// the two-digit cut applied to the plain number below.
			String[] numberParts = CharsetCode.bigDigits(_orderNumber, (shortOrderNumber ? 2 : -1));
			for(int i=0; i<numberParts.length; i++){
				printNonFiscalLine(lf, 1, numberParts[i], true, false, 0, true, 0);
			}

			//   Wydrukuj nr
			printEmptyLine(lf);
			// With shortOrderNumber set, only the last two digits remain: 1234 becomes "34", while
			// 7 stays "7".
			String num = Integer.toString(_orderNumber);
			if(shortOrderNumber)
				num = num.substring((num.length() > 2 ? num.length() - 2 : 0));
			
			// "Numer: " (7) plus the number left-padded to 33 gives a 40-column line.
			printNonFiscalLine(lf, 1, "Numer: " + CharsetCode.leftPad(num, 33, ' '), false, false, 0, false, 0);
			
			closeNonFiscal(lf);
		}
		catch(FiscalException _e) {
			throw new OrderNumberException("Błąd podczas wydruku raportu", _e);
		}
	}	
	
	/**
	 * There is no try block here. A FiscalException reaches the caller unwrapped and
	 * closeNonFiscal(lf) is skipped.
	 */
	@Override
	public void printCashierReport(ReceiptData _receiptData) throws FiscalException {
		
		//   Tylko tryb rozszerzony jest drukowany tutaj
		if(!cashierReportType.equals("EXTENDED")){
			// Any cashierReportType other than exactly "EXTENDED" is handed to the base
			// implementation, and nothing from this method prints.
			super.printCashierReport(_receiptData);
			return;
		}
		
		//   Pokazuj zerowe / puste wartosci
		boolean showEmpty = _receiptData.isShowEmpty();
		
		int lf = 200;
			//   Ustawimy czcionkę
			openNonFiscal(lf, 1, 8);
			
			// The default locale decides the payment names: PaymentNames.getEnglishName for
			// "en", PaymentNames.getName for everything else.
			String lang = Locale.getDefault().getLanguage();
			
			printNonFiscalLine(lf, 1, encodeText("RAPORT KASJERA"), true, false, 0, true, 0);

			printEmptyLine(lf);
			
			// The cashier line alone is laid out for 40 columns and encodes its value before
			// formatLabelLine. The lines after it use getLineWidth().
			printNonFiscalLine(lf, 1, formatLabelLine("Kasjer:", encodeText(_receiptData.getCashier()), 40));
			printNonFiscalLine(lf, 1, formatLabelLine("Data:", CalendarDates.now().format("dd.MM.yyyy HH:mm"), this.getLineWidth()));
			printNonFiscalLine(lf, 1, formatLabelLine("Numer kasy:", _receiptData.getRegisterNumber(), this.getLineWidth()));
			// The opening and closing times printed here are the same two values that feed the
			// duration and receipts-per-hour lines below.
			printNonFiscalLine(lf, 1, formatLabelLine("Zmianę otwarto:", _receiptData.getOpenedAt().format("yyyy-MM-dd HH:mm:ss"), this.getLineWidth()));
			printNonFiscalLine(lf, 1, formatLabelLine("Zmianę zamknięto:", _receiptData.getClosedAt().format("yyyy-MM-dd HH:mm:ss"), this.getLineWidth()));
			
			printEmptyLine(lf);
			
			// The rules in this report are fixed strings of 40 and 38 dashes, whatever
			// getLineWidth() returns.
			printNonFiscalLine(lf, 1, "----------------------------------------");
			printNonFiscalLine(lf, 1, formatLabelLine("Czas trwania zmiany:", DurationUtil.formatDuration(_receiptData.getOpenedAt(), _receiptData.getClosedAt()), this.getLineWidth()));
			printNonFiscalLine(lf, 1, formatLabelLine("Paragonów/godz.:", DurationUtil.formatPerHour(_receiptData.getReceiptCount(), _receiptData.getOpenedAt(), _receiptData.getClosedAt()), this.getLineWidth()));
			printNonFiscalLine(lf, 1, formatLabelLine("Ilość parg. wystawionych:", String.valueOf(_receiptData.getReceiptCount()), this.getLineWidth()));
			printNonFiscalLine(lf, 1, formatLabelLine("Ilość parg. anulowanych:", String.valueOf(_receiptData.getCancelledReceiptCount()), this.getLineWidth()));
			printNonFiscalLine(lf, 1, formatLabelLine("Ilość pozycji wystornowanych:", String.valueOf(_receiptData.getCancelledItemCount()), this.getLineWidth()));
			printNonFiscalLine(lf, 1, formatLabelLine("Ilość sprz. sztuk na parg.:", _receiptData.getItemsPerReceipt().format(4), this.getLineWidth()));
			printNonFiscalLine(lf, 1, formatLabelLine("Ilość faktur VAT wyst.:", String.valueOf(_receiptData.getInvoiceCount()), this.getLineWidth()));
			
			printNonFiscalLine(lf, 1, "----------------------------------------");
			
			Amount amount;
			
			// The paid-in block appears when showEmpty is set, the total is non-zero, or there is
			// at least one entry. Each entry reads " - name" with "count / value", e.g. "3 /
			// 150.00".
			if (showEmpty || !_receiptData.getPaidIn().isZero() || _receiptData.getPaidInPayments().length > 0) {
				
				printNonFiscalLine(lf, 1, formatLabelLine("Wpłaty (ilość/wartość):", _receiptData.getPaidIn().format("0.00"), this.getLineWidth()));
				for (PaymentEntry payment : _receiptData.getPaidInPayments()) {
					String string = "";
					
					//   Zerknij jaki jezyk
					if(lang.equalsIgnoreCase("en"))
						string = " - " + PaymentNames.getEnglishName(payment.getPaymentForm());
					else
						string = " - " + PaymentNames.getName(payment.getPaymentForm());
					
					printNonFiscalLine(lf, 1, formatLabelLine(string, Integer.toString(payment.getCount()) + " / " + payment.getValue().format("0.00"), this.getLineWidth()));
				}
			}

			// The paid-out block follows the same rules as paid-in, including the locale-based
			// choice of payment name.
			if (showEmpty || !_receiptData.getPaidOut().isZero() || _receiptData.getPaidOutPayments().length > 0) {
				
				printNonFiscalLine(lf, 1, formatLabelLine("Wypłaty (ilość/wartość):", _receiptData.getPaidOut().format("0.00"), this.getLineWidth()));
				for (PaymentEntry payment : _receiptData.getPaidOutPayments()) {
					String string = "";
					
					//   Zerknij jaki jezyk
					if(lang.equalsIgnoreCase("en"))
						string = " - " + PaymentNames.getEnglishName(payment.getPaymentForm());
					else
						string = " - " + PaymentNames.getName(payment.getPaymentForm());
					
					printNonFiscalLine(lf, 1, formatLabelLine(string, Integer.toString(payment.getCount()) + " / " + payment.getValue().format("0.00"), this.getLineWidth()));
				}
			}
			
			// From here each summary line prints when showEmpty is set or its value is non-zero,
			// or for counts, above zero. Writing true != x.isZero() means the same as !x.isZero().
			if (showEmpty || !_receiptData.getRetailCash().isZero()) {
				amount = _receiptData.getRetailCash();
				printNonFiscalLine(lf, 1, formatLabelLine("Gotówka ze sprzedaży det.:", amount.format("0.00"), this.getLineWidth()));
			}
			if (showEmpty || !_receiptData.getRetailChange().isZero()) {
				amount = _receiptData.getRetailChange();
				printNonFiscalLine(lf, 1, formatLabelLine("Wydane reszty: (sprzed. det.)", amount.format("0.00"), this.getLineWidth()));
			}
			if (showEmpty || _receiptData.getTopUpCount() > 0) {
				printNonFiscalLine(lf, 1, formatLabelLine("Ilość sprz. doładowań:", String.valueOf(_receiptData.getTopUpCount()), this.getLineWidth()));
			}
			if (showEmpty || true != _receiptData.getTopUpValue().isZero()) {
				amount = _receiptData.getTopUpValue();
				printNonFiscalLine(lf, 1, formatLabelLine("Wartość doładowań:", amount.format("0.00"), this.getLineWidth()));
			}
			if (showEmpty || _receiptData.getBillCount() > 0) {
				printNonFiscalLine(lf, 1, formatLabelLine("Ilość sprz. rachunków:", String.valueOf(_receiptData.getBillCount()), this.getLineWidth()));
			}
			if (showEmpty || true != _receiptData.getBillValue().isZero()) {
				printNonFiscalLine(lf, 1, formatLabelLine("Wartość rachunków:", _receiptData.getBillValue().format("0.00"), this.getLineWidth()));
			}
			
			if (showEmpty || true != _receiptData.getCashFromBills().isZero()) {
				printNonFiscalLine(lf, 1, formatLabelLine("Gotówka z rachunków:", _receiptData.getCashFromBills().format("0.00"), this.getLineWidth()));
			}
			if (showEmpty || true != _receiptData.getPackagingsSold().isZero()) {
				printNonFiscalLine(lf, 1, formatLabelLine("Opakowania sprzedane:", _receiptData.getPackagingsSold().format("0.00"), this.getLineWidth()));
			}
			if (showEmpty || true != _receiptData.getPackagingsReturned().isZero()) {
				printNonFiscalLine(lf, 1, formatLabelLine("Opakowania zwrócone:", _receiptData.getPackagingsReturned().format("0.00"), this.getLineWidth()));
			}
			if (showEmpty || true != _receiptData.getRetailSales().isZero()) {
				printNonFiscalLine(lf, 1, formatLabelLine("Sprzedaż cał. det.:", _receiptData.getRetailSales().format("0.00"), this.getLineWidth()));
			}
			// Retail sales without packaging are retail sales minus sold packaging plus returned
			// packaging, e.g. 100.00 - 10.00 + 4.00 = 94.00. The same sum is computed again for
			// printing.
			if (showEmpty || true != _receiptData.getRetailSales().subtract(_receiptData.getPackagingsSold()).add(_receiptData.getPackagingsReturned()).isZero()) {
				printNonFiscalLine(lf, 1, formatLabelLine("Sprzedaż cał.(bez opk) det.:", _receiptData.getRetailSales().subtract(_receiptData.getPackagingsSold()).add(_receiptData.getPackagingsReturned()).format("0.00"), this.getLineWidth()));
			}
			// Takings without refunds are retail sales minus refunds, e.g. 100.00 - 15.00 = 85.00.
			if (showEmpty || true != _receiptData.getRetailSales().subtract(_receiptData.getRefunds()).isZero()) {
				printNonFiscalLine(lf, 1, formatLabelLine("Utarg bez zwrotów:", _receiptData.getRetailSales().subtract(_receiptData.getRefunds()).format("0.00"), this.getLineWidth()));
			}
			
			// The empty line separates the sales figures from the discount figures.
			printEmptyLine(lf);
			
			if (showEmpty || true != _receiptData.getTotalDiscounts().isZero()) {
				printNonFiscalLine(lf, 1, formatLabelLine("Rabaty łącznie (sprz. det.):", _receiptData.getTotalDiscounts().format("0.00"), this.getLineWidth()));
			}
			if (showEmpty || true != _receiptData.getValueDiscounts().isZero()) {
				printNonFiscalLine(lf, 1, formatLabelLine("Rabaty kwotowe (sprz. det.):", _receiptData.getValueDiscounts().format("0.00"), this.getLineWidth()));
			}
			if (showEmpty || true != _receiptData.getPercentDiscounts().isZero()) {
				printNonFiscalLine(lf, 1, formatLabelLine("Rabaty procentowe (sprz. det.):", _receiptData.getPercentDiscounts().format("0.00"), this.getLineWidth()));
			}
			// The discounted-receipt count is a number object, compared through intValue() and
			// printed with toString().
			if (showEmpty || _receiptData.getDiscountedReceiptCount().intValue() > 0) {
				printNonFiscalLine(lf, 1, formatLabelLine("Ilość paragonów z rabatami:", _receiptData.getDiscountedReceiptCount().toString(), this.getLineWidth()));
			}
			
			//   Kwota wystawionych faktur
			if (showEmpty || true != _receiptData.getInvoiceValue().isZero()) {
				// The invoice value is followed by its breakdown into cash, card and transfer. The
				// debit and credit card lines sit one level deeper, and each line has its own zero
				// test.
				printNonFiscalLine(lf, 1, formatLabelLine("Wartość faktur VAT:", _receiptData.getInvoiceValue().format("0.00"), this.getLineWidth()));
			}
			
			if (showEmpty || true != _receiptData.getInvoiceCashValue().isZero()) {
				printNonFiscalLine(lf, 1, formatLabelLine(" - zapłacone gotówką", _receiptData.getInvoiceCashValue().format("0.00"), this.getLineWidth()));
			}
			
			if (showEmpty || true != _receiptData.getInvoiceCardValue().isZero()) {
				printNonFiscalLine(lf, 1, formatLabelLine(" - zapłacone kartą", _receiptData.getInvoiceCardValue().format("0.00"), this.getLineWidth()));
			}
			
			if (showEmpty || true != _receiptData.getInvoiceDebitCardValue().isZero()) {
				printNonFiscalLine(lf, 1, formatLabelLine("    - Karta płat.", _receiptData.getInvoiceDebitCardValue().format("0.00"), this.getLineWidth()));
			}
			
			if (showEmpty || true != _receiptData.getInvoiceCreditCardValue().isZero()) {
				printNonFiscalLine(lf, 1, formatLabelLine("    - Karta kred.", _receiptData.getInvoiceCreditCardValue().format("0.00"), this.getLineWidth()));
			}
			
			if (showEmpty || true != _receiptData.getInvoiceTransferValue().isZero()) {
				printNonFiscalLine(lf, 1, formatLabelLine(" - zapłacone przelewem", _receiptData.getInvoiceTransferValue().format("0.00"), this.getLineWidth()));
			}
			
			// The WZ heading shows count and value. The per-warehouse lines print only inside this
			// block, and getValue() is passed on as returned.
			if (showEmpty || _receiptData.getWzCount().intValue() > 0) {
				printNonFiscalLine(lf, 1, formatLabelLine("WZ (ilość / wartość:)", _receiptData.getWzCount().toString() + " / " + _receiptData.getWzValue().format("0.00"), this.getLineWidth()));
				
				for (WzEntry cashRegisterWarehouse : _receiptData.getWzEntries()) {
					printNonFiscalLine(lf, 1, formatLabelLine(" " + cashRegisterWarehouse.getWarehouse(), cashRegisterWarehouse.getValue(), this.getLineWidth()));
				}
			}
			
			// Receipt WZ and RW figures follow as count and value pairs, each with its own
			// showEmpty or non-zero test.
			if (showEmpty || _receiptData.getReceiptWzCount().intValue() > 0) {
				printNonFiscalLine(lf, 1, formatLabelLine("Ilość WZ parag.", _receiptData.getReceiptWzCount().toString(), this.getLineWidth()));
			}
			if (showEmpty || true != _receiptData.getReceiptWzValue().isZero()) {
				printNonFiscalLine(lf, 1, formatLabelLine("Wartość WZ parg.", _receiptData.getReceiptWzValue().format("0.00"), this.getLineWidth()));
			}
			
			if (showEmpty || _receiptData.getRwCount().intValue() > 0) {
				printNonFiscalLine(lf, 1, formatLabelLine("Ilość RW", _receiptData.getRwCount().toString(), this.getLineWidth()));
			}
			if (showEmpty || true != _receiptData.getRwValue().isZero()) {
				printNonFiscalLine(lf, 1, formatLabelLine("Wartość RW", _receiptData.getRwValue().format("0.00"), this.getLineWidth()));
			}
			
			printNonFiscalLine(lf, 1, "--------------------------------------");
			// Two passes are made so the default currency (isDefaultCurrency() true) always prints
			// before the others, whatever their order in getCurrencySummaries().
			for (PaymentSummaryView currency : _receiptData.getCurrencySummaries()) {
				// The default-currency heading prints when showEmpty is set or any of its eight
				// amounts is non-zero. Each of the eight lines then has its own test, with STAN
				// KASY last.
				if (currency.isDefaultCurrency() == true) {
					
					Amount cardAmount = currency.getCardRounding();
					Amount creditAmount = currency.getCreditRounding();
					Amount checkAmount = currency.getCheckRounding();
					Amount ticketAmount = currency.getCouponRounding();
					Amount transfersAmount = currency.getMoneyTransferRounding();
					Amount otherAmount = currency.getOtherRounding();
					Amount changeAmount = currency.getChangeInCurrency();
					Amount cashAmount = currency.getCashRounding();
					
					if (showEmpty || true != cardAmount.isZero()
							|| true != creditAmount.isZero() || true != checkAmount.isZero() || true != ticketAmount.isZero()
							|| true != transfersAmount.isZero() || true != otherAmount.isZero()
							|| true != changeAmount.isZero() || true != cashAmount.isZero()) {
						
						
						String string = "Waluta domyślna";
						// The heading is encoded before CharsetCode.center, so centring is
						// measured on the encoded text.
						printNonFiscalLine(lf, 1, CharsetCode.center(encodeText(string), this.getLineWidth(), ' '));
						
						if (showEmpty || true != cardAmount.isZero()) {
							printNonFiscalLine(lf, 1, formatLabelLine("Karty płatnicze:", cardAmount.format("0.00"), this.getLineWidth()));
						}
						if (showEmpty || true != creditAmount.isZero()) {
							printNonFiscalLine(lf, 1, formatLabelLine("Karty kredytowe:", creditAmount.format("0.00"), this.getLineWidth()));
						}
						if (showEmpty || true != checkAmount.isZero()) {
							printNonFiscalLine(lf, 1, formatLabelLine("Czeki:", checkAmount.format("0.00"), this.getLineWidth()));
						}
						if (showEmpty || true != ticketAmount.isZero()) {
							printNonFiscalLine(lf, 1, formatLabelLine("Bony:", ticketAmount.format("0.00"), this.getLineWidth()));
						}
						if (showEmpty || true != transfersAmount.isZero()) {
							printNonFiscalLine(lf, 1, formatLabelLine("Przelewy (paragony):",currency.getMoneyTransferRounding().format("0.00"), this.getLineWidth()));
						}
						if (showEmpty || true != otherAmount.isZero()) {
							printNonFiscalLine(lf, 1, formatLabelLine("Inne f. płat.:", otherAmount.format("0.00"), this.getLineWidth()));
						}
						if (showEmpty || true != changeAmount.isZero()) {
							printNonFiscalLine(lf, 1, formatLabelLine("Wydane reszty gotówką:", changeAmount.format("0.00"), this.getLineWidth()));
						}
						if (showEmpty || true != cashAmount.isZero()) {
							printNonFiscalLine(lf, 1, formatLabelLine("STAN KASY:", cashAmount.format("0.00"), this.getLineWidth()));
						}
					}
				}
			}
			// A foreign currency block needs showEmpty or a non-zero change or cash amount. Once
			// shown, its rate with four decimals, change and cash all print, zero or not.
			for (PaymentSummaryView currency : _receiptData.getCurrencySummaries()) {
				if (currency.isDefaultCurrency() == false) {
					
					Amount changeAmount = currency.getChangeInCurrency();
					Amount cashAmount = currency.getCashRounding();
					
					if (showEmpty || true != changeAmount.isZero()
							|| true != cashAmount.isZero()) {
						
						printNonFiscalLine(lf, 1, CharsetCode.center(encodeText(currency.getCurrencyName()), this.getLineWidth(), ' '));
						printNonFiscalLine(lf, 1, formatLabelLine("Aktualny kurs:", currency.getRate().format("0.0000"), this.getLineWidth()));
						printNonFiscalLine(lf, 1, formatLabelLine("Wydane reszty tą walutą:", changeAmount.format("0.00"), this.getLineWidth()));
						printNonFiscalLine(lf, 1, formatLabelLine("STAN KASY:", cashAmount.format("0.00"), this.getLineWidth()));
					}
				}
			}
			
			closeNonFiscal(lf);
			
	}

	/**
	 * Prints a card issue confirmation: heading, card number, current time, then the texts a(),
	 * b() and c() in that order, each wrapped to getLineWidth(). A FiscalException becomes a
	 * CardIssueException, and closeNonFiscal is skipped in that case.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void printCardIssue(CardIssue _cardIssue) throws CardIssueException {
		
		int lf = 200;
		
		try{
			openNonFiscal(lf, 1, 8);
			
			//   Dodaj linię
			printEmptyLine(lf);
			
			//   Dodaj nagłówek
			printNonFiscalLine(lf, 1, encodeText("POTWIERDZENIE WYDANIA KARTY"), true, false, 0, true, 0);
			// Only "NR: " goes through encodeText. The card number is appended after encoding.
			printNonFiscalLine(lf, 1, encodeText("NR: ") + _cardIssue.getCardNumber(), true, false, 0, true, 0);
			printNonFiscalLine(lf, 1, CalendarDates.now().format("dd.MM.yyyy HH:mm"), false, false, 0, true, 0);
			
			//   Dodaj opis
			printEmptyLine(lf);
			
			String[] parts = CharsetCode.wrap(_cardIssue.a(), this.getLineWidth());
			// The blank separator after a text follows only when wrap returned at least one piece
			// for it.
			if(parts.length > 0){
				for(String line:parts){
					printNonFiscalLine(lf, 1, encodeText(line), false, false, 0, false, 0);
				}

				printEmptyLine(lf);
			}
			
			parts = CharsetCode.wrap(_cardIssue.b(), this.getLineWidth());
			if(parts.length > 0){
				for(String line:parts){
					printNonFiscalLine(lf, 1, encodeText(line), false, false, 0, false, 0);
				}

				printEmptyLine(lf);
			}
			
			parts = CharsetCode.wrap(_cardIssue.c(), this.getLineWidth());
			if(parts.length > 0){
				for(String line:parts){
					printNonFiscalLine(lf, 1, encodeText(line), false, false, 0, false, 0);
				}

				printEmptyLine(lf);
			}
			
			closeNonFiscal(lf);
		}
		catch(FiscalException e) {
			throw new CardIssueException("Błąd podczas wydruku raportu", e);
		}
	}
	
	//   Wypisuje wydruki
	@Override
	public void printLines(String[] _lines, String _footer) throws FiscalException{
		
		int lf = 200;
		
		openNonFiscal(lf, 1, 8);
		
		//   Wydrukuj wiersze poprzez dzielenie
		List<String> lines = new ArrayList<String>();
		
		// maxLength is read once, so every input line is wrapped and padded to the same width.
		int maxLength = this.getLineWidth();
		for(String line:_lines){
			// One input line may wrap into several, and each piece is padded to getLineWidth()
			// before printing.
			lines.addAll(Arrays.asList(CharsetCode.wrapPadded(line, maxLength)));
		}
		
		//   Wydrukuj
		for(String line:lines){
			// Lines are collected in full before anything prints. Each wrapped piece is encoded
			// before padRight, so padding counts the encoded text.
			printNonFiscalLine(lf, 1, CharsetCode.padRight(encodeText(line), maxLength, maxLength, ' '), false, false, 0, false, 0);
		}
		
		// The footer is sent as is through the three-argument overload with 254 and 0, without the
		// encodeText(...) conversion or padding.
		if(_footer != null && _footer.length() > 0)
			printNonFiscalLine(254, 0, _footer);

		closeNonFiscal(lf);
	}
	
	/**
	 * Prints a cash-in or cash-out slip: the heading depends on _receipt, then cashier, register,
	 * optional client, one line per CashTransfer and an optional comment. A FiscalException is
	 * wrapped in a new FiscalException, and closeNonFiscal is skipped in that case.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void printCashierTransfer(boolean _receipt, CashierTransfer _transfer, String _registerName, String _clientName, String _comment, CashTransfer[] _transfers) throws FiscalException{
		
		int lf = 200;
		
		try{
			//   Ustawimy czcionkę
			openNonFiscal(lf, 1, 8);

			//   Nagłówek
			if(_receipt)
				printNonFiscalLine(lf, 1, encodeText("WPŁATA"), true, false, 0, true, 0);
			else
				printNonFiscalLine(lf, 1, encodeText("WYPŁATA"), true, false, 0, true, 0);
			
			//   Kasjer i kasa
			printNonFiscalLine(lf, 1, formatLabelLine("Kasjer:", _transfer.getName(), this.getLineWidth()), false, false, 0, false, 0);
			printNonFiscalLine(lf, 1, formatLabelLine("Kasa:", _registerName, this.getLineWidth()), false, false, 0, false, 0);
			
			if(_clientName != null && _clientName.length() > 0)
				printNonFiscalLine(lf, 1, formatLabelLine("Klient:", _clientName, this.getLineWidth()), false, false, 0, false, 0);
			
			for(CashTransfer transfer:_transfers){
				// The label is encoded before formatLabelLine. The value is the amount with two
				// decimals, a space and the currency, so 150 in EUR reads "150.00 EUR".
				printNonFiscalLine(lf, 1, formatLabelLine(encodeText(_receipt ? "Wpłata środków:" : "Wypłata środków:"), transfer.getAmount().format("0.00") + " " + transfer.getCurrency(), this.getLineWidth()), false, false, 0, false, 0);
			}
			
			//   Dodaj komentarz (jak jest)
			if(_comment != null && _comment.length() > 0){
				// Up to 25 characters share a line with the label. Longer comments get their own
				// heading and wrap to getLineWidth().
				if(_comment.length() <= 25){
					printNonFiscalLine(lf, 1, formatLabelLine("Komentarz:", _comment, this.getLineWidth()), false, false, 0, false, 0);
				}
				else{
					// The comment heading is sent without encodeText, and the comment is wrapped
					// to getLineWidth() with each piece encoded.
					printNonFiscalLine(lf, 1, "Komentarz:", false, false, 0, false, 0);
					String[] lines = CharsetCode.wrap(_comment, this.getLineWidth());
					for(String line:lines){
						printNonFiscalLine(lf, 1, encodeText(line), false, false, 0, false, 0);
					}
				}
			}

			closeNonFiscal(lf);
		}
		catch(FiscalException _e) {
			throw new FiscalException("Błąd podczas wydruku raportu", _e);
		}
	}
	
	/**
	 * Prints the card terminal day-end report: date, receipt range, TID and MID, count and amount
	 * rows for sales, cancellations, refunds, total and cashback, an optional DCC part and,
	 * depending on mode and printCardTransactions, a transaction list. A FiscalException becomes
	 * an ECardPaymentPrinterException, and closeNonFiscal is skipped in that case.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void printCardPaymentDailyReport(ICardPaymentPrinter.IEFTDailyReportPrintableData _report, REPORT_MODE _mode) throws ECardPaymentPrinterException {

		int lf = 200;
		
		try{
			openNonFiscal(lf, 1, 8);
			printNonFiscalLine(lf, 1, encodeText("ZAMKNIĘCIE DNIA"), true, false, 0, true, 0);
			
			// The timestamp comes from the report's getDate(), not from the current time.
			printNonFiscalLine(lf, 1, _report.getDate().format("dd.MM.yyyy HH:mm"), true, false, 0, true, 0);
			
			printEmptyLine(lf);
			printNonFiscalLine(lf, 1, formatLabelLine("od rach.:", _report.getReceiptBegin(), this.getLineWidth()), false, false, 0, false, 0);
			printNonFiscalLine(lf, 1, formatLabelLine("do rach.:", _report.getReceiptEnd(), this.getLineWidth()), false, false, 0, false, 0);
			printNonFiscalLine(lf, 1, formatLabelLine("TID:", _report.getTID(), this.getLineWidth()), false, false, 0, false, 0);
			printNonFiscalLine(lf, 1, formatLabelLine("MID:", _report.getMID(), this.getLineWidth()), false, false, 0, false, 0);
			
			printEmptyLine(lf);
			// Each following value is the count left-padded to 3, a space, and the amount
			// left-padded to 8. Five sales worth 123.40 give "  5   123.40".
			printNonFiscalLine(lf, 1, formatLabelLine("", "ilość   kwota", this.getLineWidth()), false, false, 0, false, 0);
			printNonFiscalLine(lf, 1, formatLabelLine("Sprzedaż:", CharsetCode.leftPad(Integer.toString(_report.getSaleNumber()), 3, ' ') + " " + CharsetCode.leftPad(_report.getSaleAmount().format("0.00"), 8, ' '), this.getLineWidth()), false, false, 0, false, 0);
			printNonFiscalLine(lf, 1, formatLabelLine("Sprzedaż anul:", CharsetCode.leftPad(Integer.toString(_report.getSaleCancelNumber()), 3, ' ') + " " + CharsetCode.leftPad(_report.getSaleCancelAmount().format("0.00"), 8, ' '), this.getLineWidth()), false, false, 0, false, 0);
			printNonFiscalLine(lf, 1, formatLabelLine("Zwrot:", CharsetCode.leftPad(Integer.toString(_report.getRefundNumber()), 3, ' ') + " " + CharsetCode.leftPad(_report.getRefundAmount().format("0.00"), 8, ' '), this.getLineWidth()), false, false, 0, false, 0);
			printNonFiscalLine(lf, 1, formatLabelLine("Zwrot anul.:", CharsetCode.leftPad(Integer.toString(_report.getRefundCancelNumber()), 3, ' ') + " " + CharsetCode.leftPad(_report.getRefundCancelAmount().format("0.00"), 8, ' '), this.getLineWidth()), false, false, 0, false, 0);
			// This 37-dash rule goes out with the last flag true, like the headings, before the
			// total row.
			printNonFiscalLine(lf, 1, "-------------------------------------", false, false, 0, true, 0);
			printNonFiscalLine(lf, 1, formatLabelLine("Razem:",	CharsetCode.leftPad(Integer.toString(_report.getTotalNumber()), 3, ' ') + " " + CharsetCode.leftPad(_report.getTotalAmount().format("0.00"), 8, ' '), this.getLineWidth()), false, false, 0, false, 0);
			
			printEmptyLine(lf);
			
			printNonFiscalLine(lf, 1, formatLabelLine("Wypłata got.:", CharsetCode.leftPad(Integer.toString(_report.getCashBackNumber()), 3, ' ') + " " + CharsetCode.leftPad(_report.getCashBackAmount().format("0.00"), 8, ' '), this.getLineWidth()), false, false, 0, false, 0);
			
			printEmptyLine(lf);
			
			// The DCC breakdown appears when either its sale count or its refund count is
			// non-zero.
			if (_report.getDCCSaleNumber() != 0 || _report.getDCCRefundNumber() != 0) {
				printNonFiscalLine(lf, 1, formatLabelLine("W tym DCC:", "", this.getLineWidth()), false, false, 0, false, 0);
				printNonFiscalLine(lf, 1, formatLabelLine("Sprzedaż:", CharsetCode.leftPad(Integer.toString(_report.getDCCSaleNumber()), 3, ' ') + " " + CharsetCode.leftPad(_report.getDCCSaleAmount().format("0.00"), 8, ' '), this.getLineWidth()), false, false, 0, false, 0);
				printNonFiscalLine(lf, 1, formatLabelLine("Zwrot:", CharsetCode.leftPad(Integer.toString(_report.getDCCRefundNumber()), 3, ' ') + " " + CharsetCode.leftPad(_report.getDCCRefundAmount().format("0.00"), 8, ' '), this.getLineWidth()), false, false, 0, false, 0);
				
				printEmptyLine(lf);
			}
			
			// The section is entered when printCardTransactions is set or the mode is not
			// SIMPLIFIED. SIMPLIFIED with the flag set prints just the two rules, as does UNKNOWN
			// without the flag.
			if(printCardTransactions || _mode != REPORT_MODE.SIMPLIFIED) {
				printNonFiscalLine(lf, 1, "--------------TRANSAKCJE-------------", false, false, 0, true, 0);
				for (TCardPaymentDailyReportData.TDailyReportTransaction item : _report.getTransactions()) {

					// "UN" stays for any transaction type outside the four handled cases.
					String t = "UN";
					switch (item.getType()) {
					case SALE:
						t = "S";
						break;
					case SALE_CANCEL:
						t = "SC";
						break;
					case REFUND:
						t = "R";
						break;
					case REFUND_CANCEL:
						t = "RC";
						break;
					}
					if(_mode == REPORT_MODE.EXTENDED || (_mode == REPORT_MODE.UNKNOWN && printCardTransactions)) {
						// The first detail row has the type in 2 left-aligned columns, the
						// transaction number in 12 and the date in 26, with two spaces between: 42
						// columns, then truncated to getLineWidth().
						printNonFiscalLine(lf, 1,
								CharsetCode.truncate(
										String.format("%-2s %12s %26s", t, item.getTransactionNumber(), item.getDate().format("HH:mm dd.MM.yy")),
										this.getLineWidth()),
								false, false, 0, false, 0);
						// The second row has the card number cut to 16, the card name cut to 11
						// and the amount in 13, with separators: 42 columns.
						printNonFiscalLine(lf, 1,
								CharsetCode.truncate(
										String.format("%16s %11s %13s", 
												CharsetCode.truncate(item.getCardNumber(), 16), 
												CharsetCode.truncate(item.getCardName(),11), 
												item.getAmount().format("0.00")), 
										this.getLineWidth()),
								false, false, 0, false, 0);
						// cash stays empty unless the authorization code, authorization method or
						// read method has text. Then it is 16 + 1 + 6 + 1 + 6 = 30 columns,
						// matching the %30s before the 11-column cashback.
						String cash = "";
						if(item.getAuthorizationCode().length() > 0 || item.getAuthorizationMethod().length() > 0 || item.getCardReadMethod().length() > 0)
							cash = String.format("%-16s %-6s %6s", 
									CharsetCode.truncate(item.getAuthorizationCode(), 16), 
									CharsetCode.truncate(item.getAuthorizationMethod(), 4),
									CharsetCode.truncate(item.getCardReadMethod(), 4));
						printNonFiscalLine(lf, 1,
								CharsetCode.truncate(
										String.format("%30s %11s", 
												cash, 
												item.getCashback().format("0.00")),
										this.getLineWidth()),
								false, false, 0, false, 0);
						// The currency row appears only for a non-zero currency amount: name 3, 19
						// spaces, rate with three decimals in 10, amount in 10, 42 columns.
						if(!item.getCurrencyAmount().isZero()) {
							printNonFiscalLine(lf, 1, 
									CharsetCode.truncate(
											String.format("%3s                   %10s%10s",
													item.getCurrencyName(),
													item.getCurrencyConversionRate().format("0.000"),
													item.getCurrencyAmount().format("0.00")),
											this.getLineWidth()),
									false, false, 0, false, 0);
						}
						printEmptyLine(lf);
					}else if(_mode == REPORT_MODE.NORMAL) {
						// NORMAL mode prints one 38-column row per transaction: type 2, card name
						// cut to 7, number 8, cashback 9 and amount 9, with separators.
						printNonFiscalLine(lf, 1,
								CharsetCode.truncate(
										String.format("%-2s %7s%8s %9s %9s", t, CharsetCode.truncate(item.getCardName(),7), item.getTransactionNumber(),item.getCashback().format("0.00"),  item.getAmount().format("0.00")),
										this.getLineWidth()),
								false, false, 0, false, 0);
					}
					// Tryb SIMPLIFIED nie wypisuje transakcji
				}
				
				// The closing rule matches the opening one and is printed even when the loop
				// printed no rows.
				printNonFiscalLine(lf, 1, "-------------------------------------", false, false, 0, true, 0);
			}
			
			closeNonFiscal(lf);
		}
		catch(FiscalException e) {
			throw new ECardPaymentPrinterException("Błąd podczas wydruku raportu", e);
		}
	}

	/**
	 * Prints the signature slip for a card transaction. A receipt whose DCC amount and rate are
	 * both non-null and non-zero goes to printDccRTAS instead. Otherwise header, account request,
	 * signature line and footer print between openNonFiscal and closeNonFiscal.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void printRTAS(ICardPaymentPrinter.IEFTPrintableData _receipt, boolean _duplicate) throws ECardPaymentPrinterException {
		
		//   Wydrukuj wersje dla DCC
		if((_receipt.getDCC_CurrencyAmount() != null && !_receipt.getDCC_CurrencyAmount().isZero()) && (_receipt.getDCC_ConversionRate() != null && !_receipt.getDCC_ConversionRate().isZero())){
			// The return keeps the standard layout from being printed after the DCC slip.
			printDccRTAS(_receipt, _duplicate);
			return;
		}
		
		int lf = 200;
		
		try {
			openNonFiscal(lf, 1, 8);

			// The inner finally runs closeNonFiscal(lf) even when a line fails. The outer catch
			// then turns the FiscalException into an ECardPaymentPrinterException with the same
			// message.
			try{
				printSlipHeader(lf, _receipt, false);
				
				printEmptyLine(lf);
				// Type "R" asks for the account to be credited, and every other type asks for it
				// to be charged. compareTo(...) == 0 here is plain string equality.
				if(_receipt.getTransactionType().compareTo("R") == 0)
					printNonFiscalLine(lf, 1, encodeText("Proszę uznać moje konto"), false, false, 0, true, 0);
				else
					printNonFiscalLine(lf, 1, encodeText("Proszę obciążyć moje konto"), false, false, 0, true, 0);
				
				printEmptyLine(lf);
				printEmptyLine(lf);
				
				// Two empty lines above leave room for the cardholder to sign over the dotted
				// line.
				printNonFiscalLine(lf, 1, encodeText("  ..................................  "), false, false, 0, true, 0);
				printNonFiscalLine(lf, 1, encodeText("podpis"), false, false, 0, true, 0);
				
				printSlipFooter(lf, _receipt, _duplicate);
			}finally{
				closeNonFiscal(lf);
			}
		}
		catch (FiscalException _e){
			throw new ECardPaymentPrinterException(_e.getMessage(), _e);
		}
	}

	/**
	 * DCC signature slip in English. The header ends with the charge or credit request, and the
	 * footer carries the EMV data and copy marker. closeNonFiscal runs in finally even when a line
	 * fails.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void printDccRTAS(ICardPaymentPrinter.IEFTPrintableData _receipt, boolean _duplicate) throws ECardPaymentPrinterException {

		int lf = 200;
		
		try {
			openNonFiscal(lf, 1, 8);
			
			try{
				printDccSlipHeader(lf, _receipt, false);
				
				printEmptyLine(lf);
				
				// A duplicate replaces the signature space with "Signature is correct", while the
				// original gets two empty lines, a dotted line and the cardholder caption.
				if(_duplicate){
					printNonFiscalLine(lf, 1, encodeText("Signature is correct"), false, false, 0, true, 0);
					printEmptyLine(lf);
				}
				else{
					printEmptyLine(lf);
					printEmptyLine(lf);
					
					printNonFiscalLine(lf, 1, encodeText("  ..................................  "), false, false, 0, true, 0);
					printNonFiscalLine(lf, 1, encodeText("Cardholder signature"), false, false, 0, true, 0);
					
					printEmptyLine(lf);
				}

				printDccSlipFooter(lf, _receipt, _duplicate);
			}finally{
				closeNonFiscal(lf);
			}
		}
		catch (FiscalException _e){
			throw new ECardPaymentPrinterException(_e.getMessage(), _e);
		}
	}

	/**
	 * PIN-verified slip. It has the same DCC routing as printRTAS, and the body states that the
	 * transaction was confirmed and the PIN matched, with no signature line.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void printRTAP(ICardPaymentPrinter.IEFTPrintableData _receipt, boolean _duplicate) throws ECardPaymentPrinterException {

		//   Wersja dla DCC
		if((_receipt.getDCC_CurrencyAmount() != null && !_receipt.getDCC_CurrencyAmount().isZero()) && (_receipt.getDCC_ConversionRate() != null && !_receipt.getDCC_ConversionRate().isZero())){
			printDccRTAP(_receipt, _duplicate);
			return;
		}

		int lf = 200;
		
		try {
			openNonFiscal(lf, 1, 8);

			try{
				printSlipHeader(lf, _receipt, false);
				
				printEmptyLine(lf);
				// Both confirmation lines print for every transaction type, including "R".
				printNonFiscalLine(lf, 1, encodeText("Transakcja potwierdzona"), false, false, 0, true, 0);
				printNonFiscalLine(lf, 1, encodeText("Kod PIN zgodny"), false, false, 0, true, 0);
				
				printSlipFooter(lf, _receipt, _duplicate);
			}finally{
				closeNonFiscal(lf);
			}
		}
		catch (FiscalException _e){
			throw new ECardPaymentPrinterException(_e.getMessage(), _e);
		}
	}

	/**
	 * DCC version of the PIN-verified slip, built from printDccSlipHeader and printDccSlipFooter
	 * with closeNonFiscal in finally.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void printDccRTAP(ICardPaymentPrinter.IEFTPrintableData _receipt, boolean _duplicate) throws ECardPaymentPrinterException {

		int lf = 200;
		
		try {
			openNonFiscal(lf, 1, 8);

			try{
				printDccSlipHeader(lf, _receipt, false);
				
				//   Wersja EN
				if(_receipt.getTransactionType().compareTo("R") == 0)
					printNonFiscalLine(lf, 1, encodeText("Signature not required"), false, false, 0, true, 0);
				
				// "PIN Verified" prints for every transaction type. For type "R" it follows
				// "Signature not required".
				printNonFiscalLine(lf, 1, encodeText("PIN Verified"), false, false, 0, true, 0);

				printEmptyLine(lf);
				
				printDccSlipFooter(lf, _receipt, _duplicate);
			}finally{
				closeNonFiscal(lf);
			}
		}
		catch (FiscalException _e){
			throw new ECardPaymentPrinterException(_e.getMessage(), _e);
		}
	}

	/**
	 * Slip for transactions confirmed without PIN or signature. It has the same DCC routing as the
	 * others and adds a contactless line when the authorization method is CONTACTLESS.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void printRTAN(ICardPaymentPrinter.IEFTPrintableData _receipt, boolean _duplicate) throws ECardPaymentPrinterException {

		//   Wersja dla DCC
		if((_receipt.getDCC_CurrencyAmount() != null && !_receipt.getDCC_CurrencyAmount().isZero()) && (_receipt.getDCC_ConversionRate() != null && !_receipt.getDCC_ConversionRate().isZero())){
			printDccRTAN(_receipt, _duplicate);
			return;
		}
		
		int lf = 200;
		
		try {
			openNonFiscal(lf, 1, 8);

			try{
				printSlipHeader(lf, _receipt, false);
				
				printEmptyLine(lf);
				printNonFiscalLine(lf, 1, encodeText("Transakcja potwierdzona"), false, false, 0, true, 0);
				
				// Only CONTACTLESS adds a line here. Other authorization methods leave just the
				// confirmation.
				if(_receipt.getAuthorizationMethod() == AUTORIZATION_METHOD.CONTACTLESS)
					printNonFiscalLine(lf, 1, encodeText("Karta bezstykowa"), false, false, 0, true, 0);
				
				printSlipFooter(lf, _receipt, _duplicate);
			}finally{
				closeNonFiscal(lf);
			}
		}
		catch (FiscalException _e){
			throw new ECardPaymentPrinterException(_e.getMessage(), _e);
		}
	}

	/**
	 * DCC counterpart of printRTAN. Type "R" adds "Signature not required", and CONTACTLESS adds
	 * "Contactless".
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void printDccRTAN(ICardPaymentPrinter.IEFTPrintableData _receipt, boolean _duplicate) throws ECardPaymentPrinterException {

		int lf = 200;
		
		try {
			openNonFiscal(lf, 1, 8);
			
			try{
				printDccSlipHeader(lf, _receipt, false);
				
				if (_receipt.getTransactionType().compareTo("R") == 0)
					printNonFiscalLine(lf, 1, encodeText("Signature not required"), false, false, 0, true, 0);
				
				if(_receipt.getAuthorizationMethod() == AUTORIZATION_METHOD.CONTACTLESS)
					printNonFiscalLine(lf, 1, encodeText("Contactless"), false, false, 0, true, 0);

				printEmptyLine(lf);
				
				printDccSlipFooter(lf, _receipt, _duplicate);
			}finally{
				closeNonFiscal(lf);
			}
		}
		catch (FiscalException _e){
			throw new ECardPaymentPrinterException(_e.getMessage(), _e);
		}
	}

	/**
	 * Void slip. It has the same DCC routing as the other slip methods, and its body states that
	 * the transaction was voided, followed by the receipt message if there is one.
	 */
	@Override
	public void printRTD(ICardPaymentPrinter.IEFTPrintableData _receipt, boolean _duplicate) throws ECardPaymentPrinterException {

		//   Wersja dla DCC
		if((_receipt.getDCC_CurrencyAmount() != null && !_receipt.getDCC_CurrencyAmount().isZero()) && (_receipt.getDCC_ConversionRate() != null && !_receipt.getDCC_ConversionRate().isZero())){
			printDccRTD(_receipt, _duplicate);
			return;
		}
		
		int lf = 200;
		
		try {
			openNonFiscal(lf, 1, 8);

			try{
				// true selects the void heading in printSlipHeader(), except for type R, which
				// keeps the credit heading.
				printSlipHeader(lf, _receipt, true);
				
				printEmptyLine(lf);
				printNonFiscalLine(lf, 1, encodeText("Transakcja unieważniona"), false, false, 0, true, 0);
				
				// getMessageReceipt() is printed as a single encoded entry, without wrapping, when
				// non-null and non-empty.
				if(_receipt.getMessageReceipt() != null && _receipt.getMessageReceipt().length() > 0)
					printNonFiscalLine(lf, 1, encodeText(_receipt.getMessageReceipt()), false, false, 0, true, 0);
				
				printSlipFooter(lf, _receipt, _duplicate);
			}finally{
				closeNonFiscal(lf);
			}
		}
		catch (FiscalException _e){
			throw new ECardPaymentPrinterException(_e.getMessage(), _e);
		}
	}
	
	//   Wydruk unieważnienia dla DCC
	public void printDccRTD(ICardPaymentPrinter.IEFTPrintableData _receipt, boolean _duplicate) throws ECardPaymentPrinterException {

		int lf = 200;
		
		try {
			openNonFiscal(lf, 1, 8);

			try{
				// With true, printDccSlipHeader prints TRANSACTION VOIDED and leaves out the
				// charge or credit request at its end.
				printDccSlipHeader(lf, _receipt, true);
				
				printEmptyLine(lf);
				
				if(_receipt.getMessageReceipt() != null && _receipt.getMessageReceipt().length() > 0)
					printNonFiscalLine(lf, 1, encodeText(_receipt.getMessageReceipt()), false, false, 0, true, 0);
				
				printDccSlipFooter(lf, _receipt, _duplicate);
			}finally{
				closeNonFiscal(lf);
			}
		}
		catch (FiscalException _e){
			throw new ECardPaymentPrinterException(_e.getMessage(), _e);
		}
	}
	
	//   Drukowane jak unieważnienie
	@Override
	public void printRTE(ICardPaymentPrinter.IEFTPrintableData _receipt, boolean _duplicate) throws ECardPaymentPrinterException {
		// Delegates to printRTD, so this slip also goes to the DCC void layout when the receipt
		// carries DCC data.
		printRTD(_receipt, _duplicate);
	}

	//   Drukowane jak unieważnienie
	@Override
	public void printRTC(ICardPaymentPrinter.IEFTPrintableData _receipt, boolean _duplicate) throws ECardPaymentPrinterException {
		// Same delegation as printRTE: the void layout, including its DCC routing.
		printRTD(_receipt, _duplicate);
	}
	
	//   Wydruk podstawowy
	protected void printSlipHeader(int _lf, IEFTPrintableData _receipt, boolean _cancelled) throws FiscalException{
	
		// The header opens with an empty line and the bold two-line title "POTWIERDZENIE" plus the
		// transaction kind.
		printEmptyLine(_lf);
		printNonFiscalLine(_lf, 1, encodeText("POTWIERDZENIE"), true, false, 0, true, 0);
		
		// For type "R" the second title line reads as a credit whatever _cancelled says. Other
		// types show either the void or the card payment title.
		if(_receipt.getTransactionType().compareTo("R") == 0)
			printNonFiscalLine(_lf, 1, encodeText("TRANSAKCJI UZNANIA"), true, false, 0, true, 0);
		else {
			if(_cancelled)
				printNonFiscalLine(_lf, 1, encodeText("UNIEWAŻNIENIA"), true, false, 0, true, 0);
			else
				printNonFiscalLine(_lf, 1, encodeText("ZAPŁATY KARTĄ"), true, false, 0, true, 0);
		}
		
		printEmptyLine(_lf);
		
		// The date is null-checked only here. printDccSlipFooter(int, ...) formats
		// getDateTimeTransaction() without a check.
		if(_receipt.getDateTimeTransaction() != null)
			printNonFiscalLine(_lf, 1, formatLabelLine("Data transakcji:", String.format("%1$tF %1$tT", _receipt.getDateTimeTransaction()), this.getLineWidth()), false, false, 0, false, 0);
		// Register number and cashier name share one line, with the register on the left and the
		// cashier on the right.
		printNonFiscalLine(_lf, 1, formatLabelLine("Kasa: " + String.valueOf(_receipt.getPOSNumber()), "Kasjer: " + _receipt.getPOSCashierName(), this.getLineWidth()), false, false, 0, false, 0);
		printNonFiscalLine(_lf, 1, formatLabelLine("Nr transakcji:", String.valueOf(_receipt.getTransactionNumber()), this.getLineWidth()), false, false, 0, false, 0);
		// TID is laid out in 17 columns and " MID:" in 21 before the two share one
		// getLineWidth()-wide line.
		printNonFiscalLine(_lf, 1, formatLabelLine(formatLabelLine("TID:", _receipt.getCardAcceptorTerminalIdentification(), 17), formatLabelLine(" MID:", _receipt.getCardAcceptorIdentificationCodeMID(), 21), this.getLineWidth()), false, false, 0, false, 0);
		// The POS transaction number appears under the receipt-number label, separate from the
		// terminal transaction number above.
		printNonFiscalLine(_lf, 1, formatLabelLine("Nr rachunku:", String.valueOf(_receipt.getPOSTransactionNumber()), this.getLineWidth()), false, false, 0, false, 0);
		
		// The card name line is skipped when the name is empty, and the name is cut to 26 columns.
		if(_receipt.getCardName().length() > 0)
			printNonFiscalLine(_lf, 1, formatLabelLine("Karta:", CharsetCode.truncate(_receipt.getCardName(), 26), this.getLineWidth()), false, false, 0, false, 0);
		
		// The card number and expiry print only when the receipt PAN is non-empty. The DCC layout
		// in printDccSlipHeader(int, ...) prints both unconditionally.
		if(_receipt.getPrimaryAccountNumber_Receipt().length() > 0) {
			String year = String.format("%02d", _receipt.getDateExpiration().get(Calendar.YEAR) % 100);
			String month = String.format("%02d", _receipt.getDateExpiration().get(Calendar.MONTH) + 1);
			if(year.equals("00")) {
				year = "**";
				month = "**";
			}
			printNonFiscalLine(_lf, 1, formatLabelLine(_receipt.getPrimaryAccountNumber_Receipt() + " (" + _receipt.getCardDataInputModeIndicator() + ")", "Ważna do:" + String.format("%s/%s", month, year), this.getLineWidth()), false, false, 0, false, 0);
		}
		
		printEmptyLine(_lf);
		
		// The transaction amount arrives in hundredths and is divided by 100 to two places, so
		// 12345 prints as 123.45.
		Amount transactionAmount = Amounts.of(_receipt.getAmountTransaction()).divide(Amounts.of(100), 2);
		// Nothing prints when transactionAmount passes isZero(). Lines with the first flag true use
		// getLineWidth()/2 columns, 21 at width 42.
		if(!transactionAmount.isZero()) {
			if(!_receipt.getTransactionType().equals("R"))
				printNonFiscalLine(_lf, 1, formatLabelLine("Sprzedaż:", transactionAmount.format("0.00") + " PLN", this.getLineWidth()/2), true, false, 0, false, 0);
			else
				printNonFiscalLine(_lf, 1, formatLabelLine("Uznanie:", transactionAmount.format("0.00") + " PLN", this.getLineWidth()/2), true, false, 0, false, 0);
		}
		
		if(!_receipt.getCashbackAmountAuthorized().isZero())
			printNonFiscalLine(_lf, 1, formatLabelLine("Cashback:", _receipt.getCashbackAmountAuthorized().format("0.00") + " PLN", this.getLineWidth()/2), true, false, 0, false, 0);
		
		// The authorization code line is skipped when the code is empty.
		if(_receipt.getApprovalCode().length() > 0)
			printNonFiscalLine(_lf, 1, formatLabelLine("Kod autoryzacji:", _receipt.getApprovalCode(), this.getLineWidth()), false, false, 0, false, 0);
	}
	
	//   Wprowadza zakoncowke eft
	// _receipt - dane
	// _duplicate - czy to kopia
	protected void printSlipFooter(int _lf, IEFTPrintableData _receipt, boolean _duplicate) throws FiscalException{
		
		// The footer shows KOPIA or ORYGINAL between empty lines, followed by the EMV fields.
		printEmptyLine(_lf);
		
		if(_duplicate)
			printNonFiscalLine(_lf, 1, encodeText("KOPIA"), true, false, 0, true, 0);
		else
			printNonFiscalLine(_lf, 1, encodeText("ORYGINAL"), true, false, 0, true, 0);
		
		printEmptyLine(_lf);

		// Up to five EMV fields follow in fixed order, AID, TC, ATC, AAC and ARQC. Each is printed
		// only when its text is non-empty.
		if(_receipt.getEMV_AID().length() != 0) {
			printNonFiscalLine(_lf, 1, formatLabelLine("AID:", _receipt.getEMV_AID(), this.getLineWidth()), false, false, 0, false, 0);
		}
		
		if(_receipt.getEMV_TC().length() != 0) {
			printNonFiscalLine(_lf, 1, formatLabelLine("TC:", _receipt.getEMV_TC(), this.getLineWidth()), false, false, 0, false, 0);
		}
		
		if(_receipt.getEMV_ATC().length() != 0) {
			printNonFiscalLine(_lf, 1, formatLabelLine("ATC:", _receipt.getEMV_ATC(), this.getLineWidth()), false, false, 0, false, 0);
		}
		
		if(_receipt.getEMV_AAC().length() != 0) {
			printNonFiscalLine(_lf, 1, formatLabelLine("AAC:", _receipt.getEMV_AAC(), this.getLineWidth()), false, false, 0, false, 0);
		}
		
		if(_receipt.getEMV_ARQC().length() != 0) {
			printNonFiscalLine(_lf, 1, formatLabelLine("ARQC:", _receipt.getEMV_ARQC(), this.getLineWidth()), false, false, 0, false, 0);
		}
	}
	
	/**
	 * Builds the English DCC slip header: POS, cashier, slip and transaction numbers, TID, MID,
	 * card name, expiry and masked PAN, then the transaction kind, amounts, rate, optional
	 * commission and markup, the DCC total, the statement and, except for voids, the charge or
	 * credit request.
	 */
	@Override	
	protected void printDccSlipHeader(int _lf, IEFTPrintableData _receipt, boolean _cancelled) throws FiscalException{

		printNonFiscalLine(_lf, 1, formatLabelLine("POS ID:", String.valueOf(_receipt.getPOSNumber()), this.getLineWidth()), false, false, 0, false, 0);
		printNonFiscalLine(_lf, 1, formatLabelLine("Cashier:", encodeText(_receipt.getPOSCashierName()), this.getLineWidth()), false, false, 0, false, 0);
		printNonFiscalLine(_lf, 1, formatLabelLine("Slip number:", String.valueOf(_receipt.getPOSTransactionNumber()), this.getLineWidth()), false, false, 0, false, 0);
		printNonFiscalLine(_lf, 1, formatLabelLine("Tran. number:", String.valueOf(_receipt.getTransactionNumber()), this.getLineWidth()), false, false, 0, false, 0);
		printNonFiscalLine(_lf, 1, formatLabelLine("TID:", _receipt.getCardAcceptorTerminalIdentification(), this.getLineWidth()), false, false, 0, false, 0);
		printNonFiscalLine(_lf, 1, formatLabelLine("MID:", _receipt.getCardAcceptorIdentificationCodeMID(), this.getLineWidth()), false, false, 0, false, 0);
		
		printNonFiscalLine(_lf, 1, formatLabelLine("Card:", _receipt.getCardName(), this.getLineWidth()), false, false, 0, false, 0);
		String year = String.format("%02d", _receipt.getDateExpiration().get(Calendar.YEAR) % 100);
		String month = String.format("%02d", _receipt.getDateExpiration().get(Calendar.MONTH) + 1);
		if(year.equals("00")) {
			year = "**";
			month = "**";
		}
		printNonFiscalLine(_lf, 1, formatLabelLine("Valid to:", String.format("%s/%s", month, year), this.getLineWidth()), false, false, 0, false, 0);
		
		printNonFiscalLine(_lf, 1, formatLabelLine(_receipt.getPrimaryAccountNumber_Receipt() + " (" + _receipt.getCardDataInputModeIndicator() + ")", "", this.getLineWidth()), false, false, 0, false, 0);
		
		printEmptyLine(_lf);
		
		// _cancelled wins over the transaction type: a voided refund prints TRANSACTION VOIDED,
		// not REFUND.
		if(_cancelled)
			printNonFiscalLine(_lf, 1, "TRANSACTION VOIDED", true, false, 0, true, 0);
		else if (_receipt.getTransactionType().compareTo("R") == 0)
			printNonFiscalLine(_lf, 1, "REFUND", true, false, 0, true, 0);
		else
			printNonFiscalLine(_lf, 1, "SALE", true, false, 0, true, 0);
		
		// As in printSlipHeader, the amount in hundredths is divided by 100, so 5000 prints as
		// 50.00 PLN.
		Amount transactionAmount = Amounts.of(_receipt.getAmountTransaction()).divide(Amounts.of(100), 2);
		
		printNonFiscalLine(_lf, 1, formatLabelLine("Transaction Amount:", transactionAmount.format("0.00") + " PLN", this.getLineWidth()), false, false, 0, false, 0);
		
		if(!_receipt.getCashbackAmountAuthorized().isZero())
			printNonFiscalLine(_lf, 1, formatLabelLine("Cashback:", _receipt.getCashbackAmountAuthorized().format("0.00"), this.getLineWidth()), false, false, 0, false, 0);
		// The rate is printed with 8 decimals as "1 PLN = rate CUR", with the currency shortcut
		// from the receipt.
		printNonFiscalLine(_lf, 1, formatLabelLine("Exchange Rate:", "1 PLN = " + _receipt.getDCC_ConversionRate().format(8) + " " + _receipt.getDCC_CurrencyShortcut(), this.getLineWidth()), false, false, 0, false, 0);
		
		// The commission line appears only for a non-zero commission and has no currency suffix.
		if(!_receipt.getDCC_ConversionCommision().isZero())
			printNonFiscalLine(_lf, 1, formatLabelLine("Commision:", _receipt.getDCC_ConversionCommision().format("0.00"), this.getLineWidth()), false, false, 0, false, 0);
		
		// With a markup text, label and rate share one line unless together they exceed
		// getLineWidth(), in which case the whole text is wrapped. Without a text, the
		// "Fee/Mark-Up:" label is used.
		if(_receipt.getDCC_ConversionMarkUp() != null && _receipt.getDCC_ConversionMarkUp().length() != 0) {
			if(_receipt.getDCC_ConversionMarkUpText() != null && _receipt.getDCC_ConversionMarkUpText().length() != 0) {
				String line = _receipt.getDCC_ConversionMarkUpText() + " " + _receipt.getDCC_ConversionMarkUp() + "%";
				
				if(line.length() > this.getLineWidth()){
					String[] lines = CharsetCode.wrap(line, this.getLineWidth());
					
					for(String str : lines) {
						printNonFiscalLine(_lf, 1, encodeText(str), false, false, 0, false, 0);
					}
				}else{
					printNonFiscalLine(_lf, 1, formatLabelLine(_receipt.getDCC_ConversionMarkUpText(), _receipt.getDCC_ConversionMarkUp() + "%", this.getLineWidth()), false, false, 0, false, 0);
				}
			} else
				printNonFiscalLine(_lf, 1, formatLabelLine("Fee/Mark-Up:", _receipt.getDCC_ConversionMarkUp() + "%", this.getLineWidth()), false, false, 0, false, 0);
		}
		
		// The transaction currency line always prints, even when the markup lines above were
		// skipped.
		printNonFiscalLine(_lf, 1, formatLabelLine("Transaction currency:", _receipt.getDCC_CurrencyShortcut(), this.getLineWidth()), false, false, 0, false, 0);

		printEmptyLine(_lf);
		
		// The DCC total takes three bold lines: two caption lines, then the currency amount with
		// its shortcut.
		printNonFiscalLine(_lf, 1, encodeText("Total Transaction"), true, false, 0, true, 0);
		printNonFiscalLine(_lf, 1, encodeText("Amount"), true, false, 0, true, 0);
		printNonFiscalLine(_lf, 1, encodeText(_receipt.getDCC_CurrencyAmount().format("0.00") + " " + _receipt.getDCC_CurrencyShortcut()), true, false, 0, true, 0);
			
		printEmptyLine(_lf);
		
		// With no statement, a default two-part text naming getDCC_Service() is built, joined by a
		// newline, before wrapping.
		String message = new String();
		if(_receipt.getDCC_Statement() != null && _receipt.getDCC_Statement().length() > 0) {
			// The statement may hold literal backslash-n pairs. These become real line breaks
			// before the text is wrapped to getLineWidth().
			message = _receipt.getDCC_Statement().replace("\\n", "\n");
		} else {
			message += "This currency conversion is provided by " + _receipt.getDCC_Service() + "\n";
			message += "I have chosen not to use card issuer currency conversion method and I will have no recourse against card issuer concerning the currency conversion or its disclosure";
		}
		String[] messageData = CharsetCode.wrap(message, this.getLineWidth());
		for(String str : messageData)
			printNonFiscalLine(_lf, 1, encodeText(str), false, false, 0, true, 0);
		
		// Voided slips stop after the statement. Others add an empty line and ask to credit the
		// account for type "R" or to charge it otherwise.
		if(!_cancelled) {
			printEmptyLine(_lf);
		
			if (_receipt.getTransactionType().compareTo("R") == 0)
				printNonFiscalLine(_lf, 1, "Please credit my account", false, false, 0, true, 0);
			else
				printNonFiscalLine(_lf, 1, "Please charge my account", false, false, 0, true, 0);
		}
	}
	
	/**
	 * DCC footer. The EMV fields print first, as in printSlipFooter, then the authorization code,
	 * transaction date, copy marker and a closing request to keep the receipt.
	 */
	@Override
	protected void printDccSlipFooter(int _lf, IEFTPrintableData _receipt, boolean _duplicate) throws FiscalException{
		
		if(_receipt.getEMV_AID().length() != 0) {
			printNonFiscalLine(_lf, 1, formatLabelLine("AID:", _receipt.getEMV_AID(), this.getLineWidth()), false, false, 0, false, 0);
		}
		
		if(_receipt.getEMV_TC().length() != 0) {
			printNonFiscalLine(_lf, 1, formatLabelLine("TC:", _receipt.getEMV_TC(), this.getLineWidth()), false, false, 0, false, 0);
		}
		
		if(_receipt.getEMV_ATC().length() != 0) {
			printNonFiscalLine(_lf, 1, formatLabelLine("ATC:", _receipt.getEMV_ATC(), this.getLineWidth()), false, false, 0, false, 0);
		}
		
		if(_receipt.getEMV_AAC().length() != 0) {
			printNonFiscalLine(_lf, 1, formatLabelLine("AAC:", _receipt.getEMV_AAC(), this.getLineWidth()), false, false, 0, false, 0);
		}
		
		if(_receipt.getEMV_ARQC().length() != 0) {
			printNonFiscalLine(_lf, 1, formatLabelLine("ARQC:", _receipt.getEMV_ARQC(), this.getLineWidth()), false, false, 0, false, 0);
		}
		
		// The authorization code line is skipped when the code is empty.
		if(_receipt.getApprovalCode().length() > 0)
			printNonFiscalLine(_lf, 1, formatLabelLine("Auth. code:", _receipt.getApprovalCode(), this.getLineWidth()), false, false, 0, false, 0);
		// The transaction time is formatted as yyyy-MM-dd HH:mm:ss through the %tF %tT
		// conversions.
		printNonFiscalLine(_lf, 1, formatLabelLine("Date:", String.format("%1$tF %1$tT", _receipt.getDateTimeTransaction()), this.getLineWidth()), false, false, 0, false, 0);
		
		// In the DCC layout the copy marker comes after the EMV data, whereas printSlipFooter
		// prints it before them.
		if (_duplicate)
			printNonFiscalLine(_lf, 1, "CARDHOLDER COPY", true, false, 0, true, 0);
		else
			printNonFiscalLine(_lf, 1, "ORIGINAL", true, false, 0, true, 0);
		
		printEmptyLine(_lf);
		
		printNonFiscalLine(_lf, 1, "Please retain receipt", false, false, 0, true, 0);
	}
	
	/**
	 * Prints a kitchen ticket: heading, register, document, time, driver, order and table numbers,
	 * status markers, then an item table with comments and modifiers, and finally the order
	 * comment. A FiscalException becomes a KitchenOrderException, and closeNonFiscal is skipped in
	 * that case.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void printKitchenOrder(KitchenTicket _data) throws KitchenOrderException{
		
		try {
			int lf = 200;
			
			//   Ustawimy czcionkę
			openNonFiscal(lf, 1, 8);
			
			//   Nazwa
			if (_data.getTable().length() > 0) {
				// A non-empty table selects the kitchen-order heading. The same test later decides
				// whether the document line prints.
				printNonFiscalLine(lf, 1, "ZAMÓWIENIE KUCHENNE", true, false, 0, true, 0);
			} else {
				printNonFiscalLine(lf, 1, "ZAMÓWIENIE", true, false, 0, true, 0);
			}
			
			printEmptyLine(lf);
			
			// A getRegisterNumber() of -1 stands for the whole order: Kasa shows "Kuchnia" and the
			// number line reads "Wszystkie zamówienia".
			boolean all = _data.getRegisterNumber() == -1;	// całe zamowienie
			
			// "Kasa: " plus 32 columns gives 38. The register number shows unless the whole order
			// is printed, in which case "Kuchnia" replaces it.
			printNonFiscalLine(lf, 1, "Kasa: " + CharsetCode.leftPad((all == false ? "" + _data.getRegisterNumber() : "Kuchnia"), 32, ' '), false, false, 0, false, 0);
			
			if (_data.getTable().length() > 0) {
				// "Dokument: " (10) plus the document left-padded to 30 gives 40 columns.
				printNonFiscalLine(lf, 1, "Dokument: " + CharsetCode.leftPad(_data.getDocument(), 30, ' '), false, false, 0, false, 0);
			}
			
			// "Czas: " (6) plus the time left-padded to 32 gives 38 columns.
			printNonFiscalLine(lf, 1, "Czas: " + CharsetCode.leftPad(_data.getTime().format("HH:mm:ss"), 32, ' '), false, false, 0, false, 0);
			
			if (_data.getDriver() != null && _data.getDriver().length() > 0) {
				// A driver of "customerpickup" in any letter case prints the pickup note
				// right-aligned to getLineWidth(). Any other name prints after "Kierowca: " padded
				// to 28.
				if (_data.getDriver().toLowerCase().equals("customerpickup"))
					printNonFiscalLine(lf, 1, CharsetCode.leftPad(encodeText("Odbiór własny"), this.getLineWidth(), ' '), false, false, 0, false, 0);
				else
					printNonFiscalLine(lf, 1, encodeText("Kierowca: " + CharsetCode.leftPad(_data.getDriver(), 28, ' ')), false, false, 0, false, 0);
			}
			
			printEmptyLine(lf);
			
			//   Znajdź numerek i wydrukuj go
			boolean canceled = false;
			// The order number line uses 1 in the sixth argument, as do the table and status lines
			// below, while ordinary lines pass 0.
			printNonFiscalLine(lf, 1,
					encodeText((all == false ? 
							"Zlecenie nr " + _data.getOrderNumber() : 
							"Wszystkie zamówienia")), 
					false, false, 1, true, 0);
			
			// "-1" is treated as no table. getTable() is already dereferenced earlier without a
			// null check.
			if (_data.getTable() != null && _data.getTable().length() > 0 && !_data.getTable().equals("-1")) {
				printNonFiscalLine(lf, 1,
						"Stolik nr " + _data.getTable(), 
						true, false, 1, true, 0);
			}
			
			// s() prints as an empty line when it is null or empty, so this line always takes
			// space.
			printNonFiscalLine(lf, 1,
					(_data.s() != null && _data.s().length() > 0 ? _data.s() : ""),
					false, false, 0, true, 0);
			
			// canceled carries the order's cancellation into the price cell, where it turns every
			// priced item into "anul.".
			if (_data.isCancelled()) {
				printNonFiscalLine(lf, 1,
						"Anulowano",
						false, false, 1, true, 0);
				
				canceled = true;
			}
			
			// The table-change and changes markers are suppressed for a cancelled order. The
			// connection-break marker below is not.
			if (_data.isTableChanged() && !_data.isCancelled()) {
				printNonFiscalLine(lf, 1,
						"Zaktualizowano nr stolika",
						false, false, 1, true, 0);
			}
			
			if (_data.isChanged() && !_data.isCancelled()) {
				printNonFiscalLine(lf, 1,
						encodeText("Nastąpiły zmiany"),
						false, false, 1, true, 0);
			}
			
			if (_data.isConnectionBroken()) {
				printNonFiscalLine(lf, 1,
						encodeText("Przerwa w łączności"),
						false, false, 1, true, 0);
			}
			
			printEmptyLine(lf);
			
			// The table's rules are dashes padded to the full getLineWidth(), unlike the fixed
			// rules elsewhere in this class.
			printNonFiscalLine(lf, 1,
					CharsetCode.padRight("", getLineWidth(), getLineWidth(), '-'));
			printNonFiscalLine(lf, 1,
					"LP | PRODUKT                   | " + encodeText("ILOŚĆ"));
			printNonFiscalLine(lf, 1,
					CharsetCode.padRight("", getLineWidth(), getLineWidth(), '-'));
			
			// Items are sorted before the loop, and getItem(i) then indexes the sorted order.
			_data.sortItems();
			for (int i = 0; i < _data.getItemCount(); i++) {
			
				boolean remove = false;
				
				// An item whose getId() matches any getId() in getRemovedItems() is marked removed.
				// Its price shows "wyk." and it gets no "## " prefix. A null getId() never matches.
				for(int j=0; j<_data.getRemovedItems().length; j++){
					if(_data.getItem(i).getId() != null && _data.getItem(i).getId().equals(_data.getRemovedItems()[j].getId()))
						remove = true;
				}
				
				String[] modArray = _data.getItem(i).getModifiers();
				
				//   Numer pozycji (999 - bez numeru)
				String number = _data.getItem(i).getLineNumber() == 999 ? "" : Integer.toString(_data.getItem(i).getLineNumber());
				String name = encodeText(_data.getItem(i).getName());
				
				// Prefixes are applied in order: "## " for a changed, not removed item, then "-"
				// for m() or isRemoved(). A changed item with m() set reads "-## name".
				if(_data.getItem(i).isChanged() && !remove){
					name = "## " + name;
				}
				
				//   Obsłuż minusy
				if(_data.getItem(i).m())
					name = "-" + name;
				else if (_data.getItem(i).isRemoved())
					name = "-" + name;
				
				// price and signs start empty, so an item with a null getPrice() ends up with a
				// blank price column.
				String price = "";
				String signs = "";
				
				if (_data.getItem(i).getPrice() != null) {
					// The price cell follows a precedence. A cancelled item (isCancelled() with u()
					// "Normal") or a cancelled order gives "anul.". A removed item gives "wyk.". A
					// c() of -6 gives a blank. Anything else gives the amount with three decimals.
					// Items with a null getPrice() print no price at all.
					if (_data.getItem(i).isCancelled() && "Normal".equals(_data.getItem(i).u())
						|| canceled == true) {
						price = "anul.";
					} else if (remove == true) {
						price = "wyk.";
					} else if(_data.getItem(i).c() == -6){
						price = "";
						signs = "";
					} else {
						Amount priceAmount = _data.getItem(i).getPrice();
						// signs is filled only when isChanged() holds, so the price column is one
						// narrower only in that case.
						if(_data.isChanged()){
							// A positive price gives "+", and anything else, including zero, gives
							// "-". A negative price is flipped, so -2 becomes "-" followed by
							// "2.000".
							signs = priceAmount.isPositive() ? "+" : "-";
							if(priceAmount.isNegative())
								priceAmount = priceAmount.negate();
						}
						
						// Three decimals are used, so 1.5 prints as "1.500".
						price = priceAmount.format("0.000");
					}
				}
				
				//   Dodaj do listy
				name = name.trim();
				// Names over 27 characters keep 24 and gain "...", still 27 columns. Shorter names
				// are padded to 27, e.g. a 30-character name shows its first 24 characters.
				if(name.length() > 27)
					name = name.substring(0, 24).concat("...");
				else
					name = CharsetCode.padRight(name, 27, 27, ' ');
				
				// The item number is padded to 3 columns, so a blank number still keeps the cell
				// width.
				number = "" + CharsetCode.padRight(number, 3, 3, ' ');	
				
				String textLine = number + "|";
					   textLine +=	name + "|";
					   textLine +=	signs;
					   
				// Number 3 + "|" + name 27 + "|" + signs 0 or 1 gives 32 or 33 columns. The price
				// takes the rest of getLineWidth(), e.g. 10 or 9 at width 42.
				printNonFiscalLine(lf, 1, textLine +	CharsetCode.leftPad(price, this.getLineWidth() - textLine.length(), ' '));

				String comment = _data.getItem(i).getComment();
				if (comment != null && comment.length() > 0) {
					// Item comments wrap to 20 columns. The first piece follows "   |  * " and the
					// rest follow "   |    ". CR and LF are stripped, and each line is padded to
					// 28 before "|        ", 37 columns.
					String[] commentLines = CharsetCode.wrap(comment, 20);
					String prefix = "   |  * ";
					
					for (int m = 0; m < commentLines.length; m++) {
						printNonFiscalLine(lf, 1, 
								CharsetCode.padRight(prefix + encodeText(commentLines[m].replaceAll("(\\r|\\n)", "")), 28, 28, ' ') + "|        ");
						prefix = "   |    ";
					}
				}
				
				// modyfikatory nie są wypisywane dla usuniętej pozycji
				boolean isAddedModifire = _data.getItem(i).isRemoved() != true;
				// Modifiers use the first comment prefix, one per line without wrapping, and go
				// through the same 28-column padding. Removed items print none.
				if (isAddedModifire) {
					if (modArray != null) {
						for (int j = 0; j < modArray.length; j++) {
							printNonFiscalLine(lf, 1, 
								CharsetCode.padRight(
									"   |  * " + 
									encodeText(modArray[j].replaceAll("(\\r|\\n)", "")), 28, 28, ' ') + "|        ");
						}
					}
				}
			}
			
			printNonFiscalLine(lf, 1, CharsetCode.padRight("", getLineWidth(), getLineWidth(), '-'));
			
			if (_data.getComment() != null && _data.getComment().length() > 0) {
				// isCommentChanged() adds the same "## " marker that items get.
				if (_data.isCommentChanged()) {
					printNonFiscalLine(lf, 1, "## Komentarz", false, false, 0, true, 0);
				} else {
					printNonFiscalLine(lf, 1, "Komentarz", false, false, 0, true, 0);
				}
				
				// The order comment is encoded before wrapping, and each piece goes out through
				// the three-argument overload.
				String[] lines = CharsetCode.wrap(encodeText(_data.getComment()), this.getLineWidth());
				for(String str : lines)
					printNonFiscalLine(lf, 1, str);
			}
			printEmptyLine(lf);
			// closeNonFiscal is reached only when every line above printed without a
			// FiscalException.
			closeNonFiscal(lf);
			
		} catch (FiscalException _e) {
			throw new KitchenOrderException(
					"Błąd podczas wydruku zamówienia kuchennego", _e);
		}
	}
	
}
