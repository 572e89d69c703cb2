/*
 * Orders item descriptors by ascending score. Descriptors whose scores compare equal fall back to
 * comparing tieBreak, also ascending.
 */
package unnamed;

import java.util.Comparator;

//-----------------------------------------------------------------------
class ScoreComparator implements Comparator {

  public int compareScores(ItemDescriptor a,ItemDescriptor b) {
    int a1=a.score.compareTo(b.score);
    if (a1==0) {
      a1=a.tieBreak.compareTo(b.tieBreak);
    }
    return a1;
  }

  public int compare(Object o1,Object o2) {
    return compareScores((ItemDescriptor)o1,(ItemDescriptor)o2);
  }

}
