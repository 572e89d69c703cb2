package unnamed;

//-----------------------------------------------------------------------
/**
 * Where a promotion's round of calculation ended: done, to be run again, lines to be split first,
 * or a split that could not be made (the next round runs without splits).
 */
enum RecalcStatus {
  PRZELICZONO,
  PRZELICZ_JESZCZE_RAZ,
  ROZBIJ,
  NIE_UDALO_ROZBIC_SIE_POZYCJI
}
