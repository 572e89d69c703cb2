/*
 * Operation phases, written by name into the OperationType field of a PosErrorPacket.
 */
package pl.com.galnolix.posvimana;

public enum OperationType
{
    Unknown, 
    RetrievingData, 
    SellingItem, 
    Totalling, 
    AddingTender,
    Authorising,
    FiscalError
}
