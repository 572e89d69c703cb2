/*
 * Keeps its terms in insertion order. It offers by-id lookups, weightedSum for SeriesComparator,
 * and two ways to allocate. chooseTerms picks a subset whose values cover a required amount
 * without changing any term. consume draws a quantity down in place: it treats each term's
 * remaining as its used amount and returns copies that hold what was taken.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.UUID;

//-----------------------------------------------------------------------
// a list of terms that share the same name
//-----------------------------------------------------------------------
public class Series {

  ArrayList<Term> terms=new ArrayList<Term>();

  //---------------------------------
  Series() {}

  //---------------------------------
  public Amount weightedSum() {
    // Accumulates limit × value, passing the running total through divide(2) at each step, then
    // divides the result by the summed values.
    Amount n=Amounts.ZERO;
    Amount s=Amounts.ZERO;
    for (Term min : terms) {
      n=n.add(min.limit.multiply(min.value)).divide(2);
      s=s.add(min.value);
    }
    return n.divide(s,2);
  }

  //---------------------------------
  public ArrayList<Term> getTerms() {
    return terms;
  }

  //---------------------------------
  public void setTerms(ArrayList<Term> terms) {
    this.terms=terms;
  }

  //---------------------------------
  public Term findTerm(int termId) {
    // Same linear scan as the other by-id lookups: the first term with the id wins, and a missing
    // id gives null.
    for (Term term : terms) {
      if (term.id==termId) {
        return term;
      }
    }
    return null;
  }

  //---------------------------------
  public String nameOf(int termId) {
    for (Term term : terms) {
      if (term.id==termId) {
        return term.name;
      }
    }
    return null;
  }

  //---------------------------------
  public Amount valueOf(int termId) {
    for (Term term : terms) {
      if (term.id==termId) {
        return term.value;
      }
    }
    return null;
  }

  //---------------------------------
  public Amount exponentOf(int termId) {
    for (Term term : terms) {
      if (term.id==termId) {
        return term.limit;
      }
    }
    return null;
  }

  //---------------------------------
  public Amount factorOf(int termId) {
    for (Term term : terms) {
      if (term.id==termId) {
        return term.cap;
      }
    }
    return null;
  }

  //---------------------------------
  public UUID uuidOf(int termId) {
    for (Term term : terms) {
      if (term.id==termId) {
        return term.uuid;
      }
    }
    return null;
  }

  //---------------------------------
  public Amount sumValues() {
    Amount result=Amounts.ZERO;
    for (Term min : terms) {
      result=result.add(min.value);
    }
    return result;
  }

  //---------------------------------
  public Amount sumIncrements() {
    Amount result=Amounts.ZERO;
    for (Term min : terms) {
      result=result.add(min.increment);
    }
    return result;
  }

  //---------------------------------
  public ArrayList<Term> orderFor(Amount keyFreq) {
    // Stable split: values 2, 1, 3, 1 with keyFreq 1 give 1, 1, 2, 3, and each part keeps its
    // original order.
    ArrayList<Term> odd=new ArrayList<Term>();
    ArrayList<Term> even=new ArrayList<Term>();
    for (Term min : terms) {
      // save the ones that match keyFreq - these have priority
      if (min.value.compareTo(keyFreq)==0) {
        odd.add(min);
      } else {
        even.add(min);
      }
    }
    // put even at the end
    odd.addAll(even);
    return odd;
  }

  //---------------------------------
  public ArrayList<Term> select(Amount keyFreq) {
    if (terms.size()==1) {
      // A single term comes back as the series' own list, not a copy, so changes to that list
      // reach the series.
      return terms;
    }
    return chooseTerms(keyFreq,terms);
  }

  //-----------------
  public static ArrayList<Term> chooseTerms(Amount required,ArrayList<Term> apply) {
    // Works on a sorted copy, so apply is never reordered. With no surplus, the whole sorted list
    // comes back. With a surplus, it tries these steps in order: ones that sum to required; ones
    // plus one other term equal to what is left; dropping one term equal to the excess; then
    // dropping terms, largest first, while they fit in the excess.
    Amount appSum=Amounts.ZERO;
    for (Term min : apply) appSum=appSum.add(min.value);
    if (apply.size()==1) return apply; // can only have 1 option
    ArrayList<Term> list=new ArrayList<Term>();
    list.addAll(apply);
    Collections.sort(list,new TermComparator());
    Amount excess=appSum.subtract(required);
    if (excess.isPositive()) {
      // more is available than required
      ArrayList<Term> matchOnes=new ArrayList<Term>();
      Amount matchSum=Amounts.ZERO;
      for (Term min : list) {
        if (min.value.compareTo(Amounts.ONE)!=0) continue; // only for 1
        if (matchSum.add(min.value).compareTo(required) > 0) break;
        matchSum=matchSum.add(min.value);
        matchOnes.add(min);
        // Values 1, 1, 2, 3 with required 2 return the two ones.
        if (matchSum.compareTo(required)==0)
          return matchOnes;
      }

      // we've just used up all the ONE terms
      // so maybe can get exact match using space leftover
      Amount leftOver=required.subtract(matchSum);
      for (Term min : list) {
        if (min.value.compareTo(Amounts.ONE)==0) continue;
        // Values 1, 2, 4 with required 3: the one gives 1, leaving 2, and the term of value 2
        // completes [1, 2].
        if (min.value.compareTo(leftOver)==0) {
          matchOnes.add(min);
          return matchOnes;
        }
      }
      // if can't, then drop terms to cut the excess
      HashSet<Term> exclude=new HashSet<Term>();
      // look for a single term equal to the excess
      for (int i=list.size() - 1;i >= 0;i--) {
        Term min=list.get(i);
        if (min.value.compareTo(excess)==0) {
          exclude.add(min);
          break;
        }
      }
      if (exclude.size() > 0) {
        for (Term min : exclude) {
          list.remove(min);
        }
        return list; // new smaller list
      }
      // drop terms, largest first, that still fit in the excess
      for (int i=list.size() - 1;i >= 0;i--) {
        Term min=list.get(i);
        if (min.value.compareTo(excess) <= 0) {
          excess=excess.subtract(min.value);
          exclude.add(min);
        }
        if (excess.isZero()) break;
      }
      if (exclude.size() > 0) {
        for (Term min : exclude) {
          list.remove(min);
        }
        return list; // new smaller list
      }
    }
    // Reached when there is no surplus, or when every term is larger than the excess.
    return list;
  }

  //-----------------
  public ArrayList<Term> consume(Amount quantity) {
    // Example: a term of value 3 with 1 used and a term of value 2 with none used, quantity 3. The
    // first gives its 2 free units and becomes fully used; the second gives 1 and records 1 used.
    // If the series runs out first, the copies hold less than was asked.
    ArrayList<Term> output=new ArrayList<Term>();
    for (Term min : terms) {
      Amount available=min.value.subtract(min.remaining);
      if (available.isZero()) continue;
      Term term=min.copy();
      if (available.compareTo(quantity) >= 0) {
        term.remaining=Amounts.copy(quantity);        // as much as we want
        min.remaining=min.remaining.add(quantity);    // mark as used
      } else {
        term.remaining=available;                     // what we got
        min.remaining=Amounts.copy(min.value); // nothing left
      }
      output.add(term);
      quantity=quantity.subtract(term.remaining);
      if (quantity.isZero()) {
        break;
      }
    }
    return output;
  }

}
