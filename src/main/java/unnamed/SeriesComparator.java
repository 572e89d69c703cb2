/*
 * Orders series by ascending weightedSum for TermIndex.sortedSeries. Each comparison recomputes
 * both sums by walking every term of both series.
 */
package unnamed;

import java.util.Comparator;

//-----------------------------------------------------------------------
class SeriesComparator implements Comparator {

  final TermIndex index;

  //---------------------------------
  SeriesComparator(TermIndex index) {
    this.index=index;
  }

  //---------------------------------
  public int compareSeries(Series a,Series b) {
    Amount a1=a.weightedSum();
    Amount b1=b.weightedSum();
    return a1.compareTo(b1);
  }

  //---------------------------------
  public int compare(Object o1,Object o2) {
    return compareSeries((Series)o1,(Series)o2);
  }

}
