package unnamed;

/** What becomes of a queued request that could not be sent: tried again, dropped as failed, or dropped at once. */
enum QueueResult {
    ueRetry,
    ueFail,
    ueAbort
}
