package unnamed;

/**
 * A command of the fiscal printer that a remote worker carries out; RemoteCallMapper gives each its
 * wire name.
 */
enum PrinterCommand {
	beginFiscalReceipt, cancelReceipt, cashIn, cashOut, closeConnection, displayMessage, endFiscalReceipt,
	getDeviceDateTime, getMaxLinesCount, getPrinterStatus, getRecItemRoundupMethod, initialize, isCashCalculated,
	isDepositAsOnlyItemAllowed, isDepositInFirstLineAllowed, isDepositReturnedInFirstLineAllowed, isInTransaction,
	isPackageFractionalQuantityAllowed, openDrawer, operatorLogOff, operatorLogOn, paperFeed, printCustomReport,
	printDailyReport, printPeriodicReport, printRecItem, printRecPackage, printRTAP, printRTAS, printRTC, printRTD,
	printRTE, printSubTotal, printTotalCash, setParams, stornoRecItem, stornoRecPackage, isZeroTotalizersAllowed,
	printKitchenDoc, printPreliminaryBill, printOrderNumber
}
