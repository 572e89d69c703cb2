package unnamed;

/** The kitchen's state of an order that the progress view shows. */
enum OrderItemState {
    fsWaiting,
    fsDone
}
