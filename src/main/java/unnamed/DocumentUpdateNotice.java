package unnamed;

import java.util.logging.Level;
import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * Only logs the document key at SEVERE; nothing else is updated.
 */
class DocumentUpdateNotice {

   private String key;
   final PendingDocumentManager manager;

   public DocumentUpdateNotice(PendingDocumentManager manager, String key) {
      this.manager = manager;
      this.key = null;
      this.key = key;
   }

   public String getKey() {
      return key;
   }

   public void notifyUpdate() {
      AppContext.getLogger().log(Level.SEVERE, "Aktualizacja dokumentu. " +
         "Dokument powinien zostać zaaktualizowany. " + getKey());
   }
}
