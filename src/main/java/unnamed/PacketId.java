package unnamed;

/**
 * Number of a fiscal printer packet; a reply carries the number of its request.
 */
class PacketId {

    final int value;

    PacketId(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return Integer.toString(value);
    }
}
