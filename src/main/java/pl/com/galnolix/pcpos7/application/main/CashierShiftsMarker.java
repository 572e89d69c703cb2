/*
 * Declares an empty package-private class with no members or behaviour.
 */
package pl.com.galnolix.pcpos7.application.main;

class CashierShiftsMarker {}
