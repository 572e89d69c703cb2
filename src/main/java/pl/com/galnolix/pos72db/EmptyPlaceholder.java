/*
 * Declares an empty package-private class that has no fields or methods.
 */
package pl.com.galnolix.pos72db;

class EmptyPlaceholder {
	
}
