package pl.com.galnolix.pcpos7.application.main;

import java.io.File;

/**
 * The folders of the program under its working folder ([LocalResources] WorkingDir).
 */
public class Directories {

    private final String workingDir;

    Directories(String workingDir) {
        this.workingDir = workingDir;
    }

    /** The folder of the data files, ending with the separator: WorkingDir/data/. */
    public String getDataPath() {
        return workingDir + File.separator + "data" + File.separator;
    }
}
