/*
 * Resolves a scanned code to a customer with a discount group, or to a stock item with a name and
 * price. Each lookup first tries to convert the raw code through a matching format: a card format
 * for customers and a weight-code format for items. When no format matches, it keeps the raw code.
 * Lookup failures become CodeLookupException, while an unknown customer or an item with no key
 * gives null. The stock manager and the dataset opened in the constructor both come from the one
 * database connection passed in.
 */
package pl.com.galnolix.pcpos7.application.main;

import java.util.logging.Level;

import unnamed.AppLogger;
import unnamed.AppContext2;
import unnamed.CardCode;
import unnamed.CardCodeFactory;
import unnamed.CardFormat;
import unnamed.CardFormatException;
import unnamed.CashierException;
import unnamed.CodeLookup;
import unnamed.CodeLookupException;
import unnamed.CustomerMatchInfo;
import unnamed.CustomerNotFoundException;
import unnamed.DatabaseConnection;
import unnamed.Dataset;
import unnamed.FormatMissingException;
import unnamed.ItemFormatException;
import unnamed.ItemLookupInfo;
import unnamed.OfficeRecord;
import unnamed.Product;
import unnamed.PropertyReader;
import unnamed.StockManager;
import unnamed.WeightCodeException;
import unnamed.ItemKey;
import unnamed.Amount;

class CodeLookupService implements CodeLookup {
	private DatabaseConnection service = null;
	private AppLogger logger = null;
	private StockManager itemService = null;

	private Dataset session = null;

	CodeLookupService( DatabaseConnection service, AppLogger logger ) {
		this.service = service;
		this.logger = PropertyReader.createLogger( "PRC", logger );
		itemService = service.getStockManager();
		session = itemService.createDataset();
		session.open();
	}

	@Override
	public CustomerMatchInfo findCustomer( String code ) throws CodeLookupException {
		// digits keeps the raw code unless an enabled card format extracts another form from it,
		// and only digits feeds the discount-group lookup.
		String digits = code;
		try {
			CardFormat fmt = service.getCardFormats().findCardFormat( code );
			if ( fmt.isEnabled() ) {
				digits = fmt.extractCode( code );
			}
		} catch ( FormatMissingException e ) {
			logger.log( Level.FINER, "Brak formatu karty dla kodu [" + code + "]" );
		} catch ( CardFormatException e ) {
			throw new CodeLookupException( "Błąd formatu karty klienta", e );
		}
		// The card code is built from the raw code, not from digits, so the customer record is
		// matched on the full scanned value.
		CardCode cc = CardCodeFactory.create( code, PosConfig.getCardCodeScheme(), PosConfig.getCardCodeVariant() );
		cc.setCode( code );
		try {
			OfficeRecord cRec = service.getCustomers().findByCard( cc );
			Amount discountGroup = service.getDiscountGroups().getDiscount( digits );
			return new CustomerMatch( this, cRec.getCardNumber(), discountGroup );
		} catch ( CashierException e ) {
			throw new CodeLookupException( "Błąd wyszukiwania klienta", e );
		} catch( CustomerNotFoundException e ) {
			// An unknown card is not an error: callers get null instead of an exception.
			return null;
		}
	}

	@Override
	public ItemLookupInfo findItem( String code ) throws CodeLookupException {
		// A weight code with a matching format is turned into its item code; with no format, id
		// stays the raw code.
		String id = code;
		try {
			id = service.getWeightCodeFormats().findWeightFormat( code ).toItemCode( code );
		} catch ( FormatMissingException e ) {
			logger.log( Level.FINER, "Brak formatu kodu ważonego dla [" + code + "]" );
		} catch ( WeightCodeException e ) {
			throw new CodeLookupException( "Błąd wyszukiwania towaru po kodzie ważonym", e );
		}
		try {
			ItemKey[] keys = itemService.findKeys( id );
			// Only the first key is used because the loop returns on its first pass; an empty key
			// array falls through to the final null.
			for ( ItemKey key : keys ) {
				Product product = AppContext2.createProduct( itemService.loadRecord( key ), id );
				return new ItemLookupResult( this, product );
			}
		} catch ( CashierException e ) {
			throw new CodeLookupException( "Błąd wyszukiwania towaru", e );
		} catch ( ItemFormatException e ) {
			// A product that cannot be built is only logged, and the lookup then reports not found
			// by returning null.
			logger.log( Level.FINER, "Brak formatu towaru dla kodu [" + id + "]" );
		}
		return null;
	}
}
