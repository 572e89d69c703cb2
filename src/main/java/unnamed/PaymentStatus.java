package unnamed;

/** Where a top-up or a bill payment stands: waiting to be processed, accepted, or cancelled. */
enum PaymentStatus {
    ss_2Active, ss_3Accepted, ss_4Cancelled
}
