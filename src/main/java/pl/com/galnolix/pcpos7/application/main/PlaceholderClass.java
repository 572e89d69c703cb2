/*
 * Declares an empty package-private class with no fields or methods.
 */
package pl.com.galnolix.pcpos7.application.main;

class PlaceholderClass {
}
