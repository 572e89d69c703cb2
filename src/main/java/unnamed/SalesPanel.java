package unnamed;

/**
 * The gastro sales tab, which the gastro cashier's workspace keeps open.
 */
interface SalesPanel extends DialogContent {
}
