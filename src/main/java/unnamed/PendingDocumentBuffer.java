package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Level;

class PendingDocumentBuffer {

   private HashMap<String, PendingDocument> documents;
   final PendingDocumentManager manager;

   PendingDocumentBuffer(PendingDocumentManager manager) {
      this.manager = manager;
      documents = null;
      documents = new HashMap<String, PendingDocument>();
   }

   /**
    * Reads every row and keeps only the types listed in manager.documentTypes; a row read again
    * replaces its old entry. Returns the newest LastUpdate among the kept rows, or null when none
    * was kept, and in that case the poller leaves its watermark unchanged.
    */
   synchronized CalendarDate updateFromDocuments(ResultCursor pendingSet) throws Exception {
      CalendarDate lastUpdate = null;
      String documentKeys = "";
      try {
         while (pendingSet.moveNext()) {
            PendingDocument doc = PendingDocument.fromDocument(pendingSet.getRecord());
            if (manager.documentTypes.containsKey(new Integer(doc.getType()))) {
               if (documentKeys.length() > 0)
                  documentKeys += ";";
               documentKeys += doc.describe();
               documents.put(doc.getKey(), doc);
               if (lastUpdate == null ||
                  doc.getLastUpdate().compareTo(lastUpdate) > 0)
                  lastUpdate = doc.getLastUpdate();
            }
         }
         manager.logger.log(Level.INFO, "pending docs: " + documentKeys);
      } catch (java.lang.Throwable e) {
         manager.logger.log(Level.SEVERE, "[TPendingBuf.updateFromIteratorDoc]", e);
         throw new Exception(e.getMessage(), e);
      } finally {
         pendingSet.close();
      }
      return lastUpdate;
   }

   /**
    * Works like updateFromDocuments for contract rows. Every contract has type 1011, so rows are
    * kept only when 1011 is in manager.documentTypes.
    */
   synchronized CalendarDate updateFromContracts(ResultCursor contractSet) throws Exception {
      CalendarDate lastUpdate = null;
      String documentKeys = "";
      try {
         while (contractSet.moveNext()) {
            PendingDocument doc = PendingDocument.fromContract(contractSet.getRecord());
            if (manager.documentTypes.containsKey(new Integer(doc.getType()))) {
               if (documentKeys.length() > 0)
                  documentKeys += ";";
               documentKeys += doc.describe();
               documents.put(doc.getKey(), doc);
               if (lastUpdate == null ||
                  doc.getLastUpdate().compareTo(lastUpdate) > 0)
                  lastUpdate = doc.getLastUpdate();
            }
         }
         manager.logger.log(Level.INFO, "contracts: " + documentKeys);
      } catch (java.lang.Throwable e) {
         manager.logger.log(Level.SEVERE, "[TPendingBuf.updateFromIteratorContract]", e);
         throw new Exception(e.getMessage(), e);
      } finally {
         contractSet.close();
      }
      return lastUpdate;
   }

   /**
    * Maps to TRUE each type with at least one qualifying document and leaves the other types out,
    * without touching the unprocessed flags. Type 1017 in pending state 1 counts even when
    * inactive, while the other types need the active flag.
    */
   synchronized HashMap<Integer, Boolean> getActiveTypes() {
      HashMap map = new HashMap();
      String key;
      PendingDocument doc;
      for (Iterator it = documents.keySet().iterator(); it.hasNext(); )
         if ((doc = documents.get(key = (String)it.next())).getType() == 1017 && doc.getPendingState() == 1)
            map.put(new Integer(doc.getType()), Boolean.TRUE);
         else
            // an active pending document of type 1023 marks type 1002
            if (doc.isActive() && doc.getType() == 1023 && doc.getPendingState() == 1)
               map.put(new Integer(1002), Boolean.TRUE);
            else
               if (doc.isActive() && doc.getType() != 1011 && doc.getPendingState() == 1)
                  map.put(new Integer(doc.getType()), Boolean.TRUE);
               else
                  if (doc.isActive() && doc.getType() == 1011 && doc.isContractValid())
                     map.put(new Integer(doc.getType()), Boolean.TRUE);
      return map;
   }

   /**
    * For watched types each document is reported once, because every document examined is marked
    * processed; unwatched types are examined on every call. TRUE always wins, since FALSE is
    * written only when the type has no entry yet. Example: one active pending 1002 and one
    * inactive 1002 give 1002=TRUE in either order.
    */
   synchronized HashMap<Integer, Boolean> getTypeStates() {
      HashMap map = new HashMap();
      PendingDocument doc;
      for (Iterator it = documents.keySet().iterator(); it.hasNext(); ) {
         String key = (String)it.next();
         doc = documents.get(key);
         boolean watched = manager.isWatchedType(doc.getType());
         // already reported documents are skipped for watched types
         if (doc.isUnprocessed() || !watched) {
            if (doc.getType() == 1017)
               map.put(new Integer(doc.getType()), Boolean.TRUE);
            // A 1017 set to TRUE above stays TRUE, because the FALSE branch skips types that
            // already have an entry. Active pending documents owned by EdiImport get FALSE unless
            // another document sets TRUE.
            if (doc.isActive() && doc.getType() == 1023 && doc.getPendingState() == 1)
               map.put(new Integer(1002), Boolean.TRUE);
            else
               if (doc.isActive() && doc.getType() != 1011 && doc.getPendingState() == 1 && doc.isEdiImport() == false)
                  map.put(new Integer(doc.getType()), Boolean.TRUE);
               else
                  if (doc.isActive() && doc.getType() == 1011 && doc.isContractValid())
                     map.put(new Integer(doc.getType()), Boolean.TRUE);
                  else
                     if (map.get(new Integer(doc.getType())) == null)
                        map.put(new Integer(doc.getType()), Boolean.FALSE);
            doc.markProcessed();
         }
      }

      return map;
   }

   /**
    * Keeps non-contract documents in pending state 1 and contracts whose dates include today, and
    * removes everything else. Keys are collected first and removed after the loop, since removing
    * from a HashMap while iterating its key set throws ConcurrentModificationException.
    */
   synchronized void prune() {
      ArrayList obsoleted = new ArrayList();
      for (Iterator it = documents.keySet().iterator(); it.hasNext();) {
         String key = (String)it.next();
         PendingDocument doc = documents.get(key);
         if (doc.getType() == 1011 || doc.getPendingState() == 1) {
            if (doc.getType() != 1011 || doc.isContractValid())
               continue;
            obsoleted.add(key);
         } else {
            obsoleted.add(key);
         }
      }

      for (int i = 0; i < obsoleted.size(); i++)
         documents.remove(obsoleted.get(i));

   }
}
