package unnamed;

import java.awt.Component;

/**
 * The parameters that a ParamTableModel shows, by row.
 */
interface ParamSource {

    int getCount();

    Param getParam(int row);

    /** One parameter: its name, its value and the component that edits it. */
    interface Param {

        String getName();

        Object getValue();

        boolean isEditable();

        /** Called when the table asks whether the value may be edited and it may. */
        void startEditing();

        Component getEditor();
    }
}
