package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

/**
 * The kinds of data that the permanent synchronisation copies, each on its own schedule.
 */
public enum PosPremiumTypeData {
	posGroup, printer, params, operatorProfile, operator, vatRate, unitName, productGroup, category,
	categoryGroup, paymentForm, currency, discountLevel, country, consent, consentText, personType,
	customer, barcodeFormat, codeDefinition, article, product, customerCardFormat, ingredient,
	pricePlan, stock, paramsSpecial, pointsRule, gastroElement
}
