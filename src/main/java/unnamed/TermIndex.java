/*
 * Builds one Series per term name at construction and serves lookups, orderings and consumption
 * over them. By-id lookups search the series in HashMap order, so if an id occurs in more than one
 * series, which term is found is not fixed. termsFor draws quantity from a named series' own
 * terms, changing their remaining amounts.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

//-----------------------------------------------------------------------
// terms grouped into series by name
//-----------------------------------------------------------------------
public class TermIndex {

  public HashMap<String,Series> termsByName=new HashMap<String,Series>();
  private PaymentConfig scope=null;
  private int offset;

  //---------------------------------
  public TermIndex(PaymentConfig scope,ArrayList<Term> importDate,int offset) {
    this.scope=scope;
    this.offset=offset;
    for (Term min : importDate) {
      Series series=null;
      // Terms keep their input order within a series, and putting an existing series back changes
      // nothing.
      if (termsByName.containsKey(min.name)) {
        series=termsByName.get(min.name);
      } else {
        series=new Series();
      }
      series.terms.add(min);
      termsByName.put(min.name,series);
    }
  }

  //---------------------------------
  public PaymentConfig getScope() {
    return scope;
  }

  //---------------------------------
  public int countFlagged() {
    int count=0;
    for (Series series : termsByName.values()) {
      List<Term> entryTerms=series.getTerms();
      for (Term min : entryTerms) {
        if (min.enabled) ++count;
      }
    }
    // offset is added as given: offset 2 with 3 enabled terms gives 5.
    return offset + count;
  }

  //---------------------------------
  public Term findTerm(int termId) {
    for (Series series : termsByName.values()) {
      Term t=series.findTerm(termId);
      if (t!=null) {
        return t;
      }
    }
    return null;
  }

  //---------------------------------
  public String nameOf(int termId) {
    for (Series series : termsByName.values()) {
      String s=series.nameOf(termId);
      if (s!=null) {
        return s;
      }
    }
    return null;
  }

  //---------------------------------
  public Amount valueOf(int termId) {
    for (Series series : termsByName.values()) {
      Amount x=series.valueOf(termId);
      if (x!=null) {
        return x;
      }
    }
    return null;
  }

  //---------------------------------
  public Amount limitOf(int termId) {
    for (Series series : termsByName.values()) {
      Amount x=series.exponentOf(termId);
      if (x!=null) {
        return x;
      }
    }
    return null;
  }

  //---------------------------------
  public Amount factorOf(int termId) {
    for (Series series : termsByName.values()) {
      Amount x=series.factorOf(termId);
      if (x!=null) {
        return x;
      }
    }
    return null;
  }

  //---------------------------------
  public Amount getUnitPrice(int termId) {
    // Returns the term's limit through limitOf; getLineTotal likewise returns cap.
    return limitOf(termId);
  }

  //---------------------------------
  public Amount getLineTotal(int termId) {
    return factorOf(termId);
  }

  //---------------------------------
  public UUID uuidOf(int termId) {
    for (Series series : termsByName.values()) {
      UUID uuid=series.uuidOf(termId);
      if (uuid!=null) {
        return uuid;
      }
    }
    return null;
  }

  //---------------------------------
  public HashMap<String,Series> getTermsByName() {
    return termsByName;
  }

  //---------------------------------
  public ArrayList<Series> sortedSeries() {
    ArrayList<Series> list=new ArrayList<Series>();
    for (Series series : termsByName.values()) {
      list.add(series);
    }
    Collections.sort(list,new SeriesComparator(this));
    return list;
  }

  //-----------------
  public List<Term> flatTerms() {
    // Works on copies, so the index's terms stay untouched. Example for one limit with values 3,
    // 2, 1, 0.5, 0.25 (the sort's descending order): the one gives 1, the values above one stay as
    // 3, 2, and the fractions reverse to 0.25, 0.5. The run emits 1, 3, 2, 0.25, 0.5.
    List<Term> list=new ArrayList<Term>();
    for (Series series : termsByName.values()) {
      for (Term term : series.getTerms()) {
        list.add(term.copy());
      }
    }
    Collections.sort(list,new TermOrderComparator(this));
    List<Term> apply=new ArrayList<Term>();
    List<Term> ones=new ArrayList<Term>();
    List<Term> greater=new ArrayList<Term>();
    List<Term> lesser=new ArrayList<Term>();
    Amount current=Amounts.ZERO;
    for (Term term : list) {
      // A change of limit flushes the previous run. On the first term the lists are still empty,
      // so nothing is emitted early.
      if (term.limit.compareTo(current)!=0) {        // new set
        current=term.limit;
        apply.addAll(ones);
        apply.addAll(greater);
        Collections.reverse(lesser);
        apply.addAll(lesser);
        ones.clear();
        greater.clear();
        lesser.clear();
      }
      if (term.value.compareTo(Amounts.ONE)==0) {  // then compare value
        ones.add(term); // 1
      } else
      if (term.value.compareTo(Amounts.ONE)==1) {
        greater.add(term);  // above 1
      } else
      if (term.value.compareTo(Amounts.ONE)==-1) {
        lesser.add(term); // fractions
      }
    }
    // last set: the 1's, the values above 1, then the fractions in reverse order
    apply.addAll(ones);
    apply.addAll(greater);
    // The final run's fractions are reversed here too, giving ascending order like earlier runs.
    for (int x=lesser.size() - 1;x >= 0;x--) {
      apply.add(lesser.get(x));
    }
    return apply;
  }

  //---------------------------------
  public ArrayList<Term> termsFor(String name,Amount freq) {
    // The name must be present: an unknown name gives a null series, and the consume call then
    // throws a NullPointerException.
    Series series=termsByName.get(name);
    // subtract the used amount from the matching terms
    ArrayList<Term> consumed=series.consume(freq);
    // Returns copies holding the amounts taken, while the series' terms record the use, so
    // repeated calls draw the same terms down further.
    return consumed;
  }

}
