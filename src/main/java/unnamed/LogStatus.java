package unnamed;

/**
 * The kind of a label scale's log line: plain, success, warning, error, or a progress total.
 */
enum LogStatus {
    LPV_None, LPV_Ok, LPV_Warning, LPV_Error, LPV_Percent
}
