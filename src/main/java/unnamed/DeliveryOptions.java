package unnamed;

/**
 * What the delivery dialog shows: the order's description to type, the kinds of delivery to
 * choose from and the delivery service's notice.
 */
final class DeliveryOptions {

    final boolean description;
    final boolean types;
    final boolean notice;

    DeliveryOptions(boolean description, boolean types, boolean notice) {
        this.description = description;
        this.types = types;
        this.notice = notice;
    }
}
