package unnamed;

/** When an invoice is due: on a day, or a number of days after its issue. */
enum DueDateType {
    DAY
}
