package unnamed;

/**
 * The contractors' list window that a document list panel was opened from: the panel chooses its
 * recipient there and takes its filter off the list when it closes.
 */
public interface ContractorListHost {

    Selection getSelection();

    /** The list shown in the window and the contractor chosen in it. */
    interface Selection {

        FilteredList getList();

        /** The contractor chosen, null when none is. */
        OfficeRecord getSelected();
    }

    /** The rows of the contractors' list, read again through the filter set on it. */
    interface FilteredList {

        void setFilter(ListFilter filter);

        void refresh();
    }
}
