package unnamed;

/** A request kept in a loyalty service's queue until it is sent again. */
interface QueuedRequest {
}
