package unnamed;

/**
 * The settings that the loyalty rebate service is made with.
 */
interface RebateSettings {
}
