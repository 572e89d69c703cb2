/*
 * Declares no members, so it adds no behavior to this package.
 */
package pl.com.galnolix.pos72db;

class Placeholder {
}
