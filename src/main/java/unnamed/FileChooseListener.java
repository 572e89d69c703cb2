package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

class FileChooseListener implements ActionListener {

    final ConfigOwner c;
    final ConfigDialog d;
    final ConfigStore2 settings;

    FileChooseListener(ConfigDialog gd, ConfigOwner c, ConfigStore2 s) {
        this.d = gd;
        this.c = c;
        this.settings = s;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {

        File f = new FileSelector().select(d.labelFormatPath, d.labelFormatFilter);
        // A null result leaves the stored path and the label unchanged.
        if (f != null) {
            d.labelFormatPath = f.getAbsolutePath();
            try {
                File ft = new File(settings.getString("LabelPrinter", "FormatFileName", ""));
                // The label shows only the file name. The absolute path is kept in labelFormatPath
                // and is the starting point of the next selection.
                d.labelFormatNameLabel.setText(f.getName());
            } catch (Exception ex) {
            }
        }

    }
}
