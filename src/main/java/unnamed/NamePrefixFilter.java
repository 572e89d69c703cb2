package unnamed;

import java.io.File;
import java.io.FilenameFilter;

class NamePrefixFilter implements FilenameFilter {

    
    @Override
    public boolean accept(File dir, String name) {

       // Compares the name up to its first dot, ignoring case. Prefix abc accepts ABC.txt and
       // abc.tar.gz but not abcd.txt.
       String[] tab = name.split("[.]");

       if (tab.length > 0) {

        String s = tab[0];

        if (s.equalsIgnoreCase(prefix)) {
            return true;
        }
       }

        return false;
    }

    NamePrefixFilter(DeliveryVisualEditor owner, String prefix) {
        this.owner = owner;
        this.prefix = prefix;
    }

    private final String prefix;
    private final DeliveryVisualEditor owner;
}
