/*
 * Lets the user pick a label format file for the dialog. The selector opens at the dialog's
 * current path and filter. A chosen file's absolute path is saved in the dialog, and the name
 * label shows only its file name.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

class FileChooseListener implements ActionListener {

    final ConfigOwner owner;
    final ConfigDialog dialog;
    final ConfigStore2 settings;

    FileChooseListener(ConfigDialog gd, ConfigOwner c, ConfigStore2 s) {
        this.dialog = gd;
        this.owner = c;
        this.settings = s;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {

        File f = new FileSelector().select(dialog.labelFormatPath, dialog.labelFormatFilter);
        // A null result means nothing was chosen, so the stored path and the label stay as they
        // were.
        if (f != null) {
            dialog.labelFormatPath = f.getAbsolutePath();
            try {
                File ft = new File(settings.getString("LabelPrinter", "FormatFileName", ""));
                // Any exception in this block is swallowed. The path above has already been
                // updated by then.
                dialog.labelFormatNameLabel.setText(f.getName());
            } catch (Exception ex) {
            }
        }

    }
}
