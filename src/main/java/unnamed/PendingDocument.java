package unnamed;

class PendingDocument {

   private ItemKey key;
   private int type;
   private CalendarDate lastUpdate;
   private boolean active;
   private int pendingState;
   private boolean unprocessed;
   private CalendarDate contractStart;
   private CalendarDate contractEnd;
   private String pendingOwner;

   static PendingDocument fromDocument(DataRecord record) throws DataException2 {
      PendingDocument doc = new PendingDocument();
      doc.key = record.getKey("DocId");
      doc.type = record.getInteger("Type").intValue();
      doc.lastUpdate = CalendarDates.of(record.getTimestamp("LastUpdate"));
      doc.active = record.getInteger("IsActive").intValue() == 1;
      // A null IsPending column counts as state 0, not pending.
      doc.pendingState =
         record.getInteger("IsPending") == null ? 0 : record.getInteger("IsPending").intValue();
      doc.pendingOwner = record.getString("PendingOwner");
      doc.unprocessed = true;
      // Documents get today's date for both contract bounds. The buffer only checks these bounds
      // for type 1011.
      doc.contractStart = CalendarDates.now();
      doc.contractEnd = CalendarDates.now();
      return doc;
   }

   static PendingDocument fromContract(DataRecord record) throws DataException2 {
      PendingDocument doc = new PendingDocument();
      doc.key = record.getKey("ContractId");
      // Every contract row gets the fixed type 1011, which getKey and the buffer treat as the
      // contract type.
      doc.type = 1011;
      doc.lastUpdate = CalendarDates.of(record.getTimestamp("LastUpdate"));
      doc.active = record.getInteger("IsActive").intValue() == 1;
      doc.pendingState = 0;
      // The owner is empty, so isEdiImport is false for every contract.
      doc.pendingOwner = "";
      doc.unprocessed = true;
      doc.contractStart = CalendarDates.of(record.getTimestamp("ContractStart"));
      doc.contractEnd = CalendarDates.of(record.getTimestamp("ContractEnd"));
      return doc;
   }

   // contracts (type 1011) are prefixed "K:", all other documents "R:"
   String getKey() {
      // A key whose string form is 42 becomes K:42 as a contract and R:42 otherwise, so a document
      // and a contract with the same id can sit in one map.
      String s = this.key.asString();
      String s1;
      if (this.type == 1011)
         s1 = "K:" + s;
      else
         s1 = "R:" + s;
      return s1;
   }

   int getType() {
      return this.type;
   }

   CalendarDate getLastUpdate() {
      return this.lastUpdate;
   }

   boolean isActive() {
      return this.active;
   }

   int getPendingState() {
      return this.pendingState;
   }

   boolean isUnprocessed() {
      return this.unprocessed;
   }

   void markProcessed() {
      this.unprocessed = false;
   }

   boolean isContractValid() {
      // Both bounds are inclusive: the contract is valid when start <= today <= end, so a contract
      // that ends today still counts. If the comparison throws, valid stays true.
      boolean valid = true;
      try {
         CalendarDate today = CalendarDates.now().getDate();
         if (today.compareTo(this.contractStart) < 0 ||
            today.compareTo(this.contractEnd) > 0)
            valid = false;
      } catch (java.lang.Throwable t) {
      }
      return valid;
   }

   boolean isEdiImport() {
      if (pendingOwner.equalsIgnoreCase("EdiImport"))
         return true;
      return false;
   }

   String describe() {
      return (this.key.toString() + "," + this.active + "," +
         Integer.toString(this.pendingState) +
         "," + this.lastUpdate.toString());
   }
}
