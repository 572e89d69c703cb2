package unnamed;

/**
 * The recipient filter of a document list panel: the recipient is chosen in the contractors'
 * list that the panel was opened from, with the list's filter on it.
 */
class RecipientLookup {

    /** A recipient chosen, or none: then its key is null. */
    static final class Recipient {

        private final ItemKey id;
        private final String name;

        Recipient(ItemKey id, String name) {
            this.id = id;
            this.name = name;
        }

        ItemKey getId() {
            return id;
        }

        String getName() {
            return name;
        }
    }

    final DocumentListPanel panel;
    final ContractorListHost host;
    final ListFilter listFilter;
    final FilterSet filter;
    private Recipient selected = new Recipient(null, null);
    /** The date that goes with the recipient filter; the list takes it as its date filter. */
    final DateTimePicker datePicker = new DateTimePicker(DisplayMode.Date);

    RecipientLookup(DocumentListPanel panel, ContractorListHost host, ListFilter listFilter, FilterSet filter) {
        this.panel = panel;
        this.host = host;
        this.listFilter = listFilter;
        this.filter = filter;
    }

    Recipient getSelected() {
        return selected;
    }

    FilterSet getFilter() {
        return filter;
    }

    /** Takes the contractor chosen in the host's list, filtered by the list filter, as the recipient. */
    void choose() {
        host.getSelection().getList().setFilter(listFilter);
        host.getSelection().getList().refresh();
        OfficeRecord chosen = host.getSelection().getSelected();
        if (chosen != null) {
            selected = new Recipient(chosen.getId(), chosen.getName());
            filter.setValues(new FilterValue(chosen.getId(), chosen.getName()), null, true);
        }
    }

    /** Back to all recipients. */
    void clear() {
        selected = new Recipient(null, null);
        filter.setValues(null, null, false);
    }
}
