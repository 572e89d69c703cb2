/*
 * Item error categories, written by name into the ItemError field of a PosErrorPacket.
 */
package pl.com.galnolix.posvimana;

public enum ItemError
{
    Unknown,
    Restricted,
    NotFound,
    NeedDob,
    NeedQuantity,
    NeedPrice,
    NeedWeight,
    Excise
}
