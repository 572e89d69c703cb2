/*
 * Two-valued sort direction with the constants ASC and DESC.
 */
package unnamed;

public enum SortDirection {
  
    ASC,
    DESC
}
