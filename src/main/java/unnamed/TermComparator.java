/*
 * Series.chooseTerms sorts with this, so its scan of ones runs from the smallest values and its
 * drops run from the largest values at the back.
 */
package unnamed;

import java.util.Comparator;

//-----------------------------------------------------------------------
// ascending order of value
//-----------------------------------------------------------------------
final class TermComparator implements Comparator {

  //-----------------
  public int compareValues(Term a,Term b) {
    return a.value.compareTo(b.value);
  }

  //-----------------
  public int compare(Object o1,Object o2) {
    return compareValues((Term)o1,(Term)o2);
  }

}
