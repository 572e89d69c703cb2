/*
 * Three-valued status with the constants ADDED, NOTADDED and NONE.
 */
package unnamed;

enum AddStatus {
    
    ADDED,
    NOTADDED,
    NONE;
}
