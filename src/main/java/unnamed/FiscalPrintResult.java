package unnamed;

/** What a loyalty system computed for a printed document: its points, the bonus collected and deducted, the extra lines. */
interface FiscalPrintResult {

    Amount getPoints();

    Amount getCollectedBonus();

    Amount getDeductedBonus();

    PrintItem[] getExtraItems();
}
