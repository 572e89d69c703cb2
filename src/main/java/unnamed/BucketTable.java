/*
 * Files slots into buckets by code, then turns their free units into groups of one-unit Outcomes,
 * consuming slot units as it goes. Callers add entries and may call sortBuckets. They then build
 * groups either bucket by bucket (buildGroups) or round-robin across the buckets (collectGroups).
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;

//-----------------------------------------------------------------------
class BucketTable {

  private ArrayList<Bucket> buckets=new ArrayList<Bucket>();

  //---------------------------------
  public void addEntry(int index,String code,Amount freq,Amount orig,Amount cost) {
    Bucket bucket=findBucket(code);
    if (bucket==null) {
      bucket=new Bucket(code,orig);
      buckets.add(bucket);
    }
    // cost becomes the slot's starting units and freq becomes its limit.
    bucket.entries.add(new Slot(index,cost,freq));
  }

  //---------------------------------
  private Bucket findBucket(String code) {
    for (Bucket t : buckets) {
      if (t.key.compareTo(code)==0) return t;
    }
    return null;
  }

  //---------------------------------
  public int size() {
    return buckets.size();
  }

  //---------------------------------
  public ArrayList<Group> buildGroups(int numUnique) {
    ArrayList<Group> groups=new ArrayList<Group>();
    ArrayList<Outcome> pending=new ArrayList<Outcome>();
    for (Bucket table : buckets) {
      // Outcomes carry over from one bucket to the next, so a group can mix buckets. Outcomes left
      // over at the end are dropped. With a numUnique of zero or less, no group ever forms.
      while (table.sum().compareTo(Amounts.ONE) >= 0) {
        pending.add(table.extract(Amounts.ONE));
        if (pending.size()==numUnique) {
          // The group keeps the list it is given, so it needs a copy before pending is cleared.
          ArrayList<Outcome> extracts=new ArrayList<Outcome>();
          for (Outcome ext : pending) extracts.add(ext);
          groups.add(new Group(extracts));
          pending.clear();
        }
      }
    }
    return groups;
  }

  //---------------------------------
  public ArrayList<Group> collectGroups(int numUnique) {
    ArrayList<Group> groups=new ArrayList<Group>();
    // Each pass restarts at the first bucket. With three buckets and numUnique 2, a pass takes
    // from buckets 0 and 1 and stops, so bucket 2 is used only when an earlier bucket yields null.
    while (true) {
      ArrayList<Outcome> pending=new ArrayList<Outcome>();
      for (int i=0;i < buckets.size();i++) {
        Bucket table=buckets.get(i);
        Outcome got=table.extract(Amounts.ONE);
        if (got==null) {
          continue;
        } else {
          pending.add(got);
          if (pending.size()==numUnique) break;
        }
      }
      if (pending.size()==numUnique) {
        groups.add(new Group(pending));
      } else {
        // A short pass ends the loop, and the units it took stay consumed from their slots.
        break; // done
      }
    }
    return groups;
  }

  //-----------------
  public void sortBuckets() {
    Collections.sort(buckets,new BucketTableComparator(this));
    for (Bucket b : buckets) {
      b.sortEntries();
    }
  }

}
