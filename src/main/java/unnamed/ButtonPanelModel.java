package unnamed;

/**
 * Same as ButtonModel, under the name that the bill, grid and CRM models use.
 */
interface ButtonPanelModel extends ButtonModel {
}
