/*
 * Plain record for one term, whose public fields Series and TermIndex read and write directly.
 * Series.consume uses remaining as a running used amount on originals and as the amount taken on
 * copies.
 */
package unnamed;

import java.util.UUID;

//-----------------------------------------------------------------------
public class Term {

  public int id;
  public String name="";
  public Amount value=Amounts.ZERO;
  public Amount remaining=Amounts.ZERO;
  public Amount limit=Amounts.ZERO;
  public Amount cap=Amounts.ZERO;
  public Amount floor=Amounts.ZERO;
  public Amount ceiling=Amounts.ZERO;
  public Amount increment=Amounts.ZERO;
  public UUID uuid;
  public boolean enabled=false;
  public boolean locked=false;
  public boolean frozen=false;
  public boolean repeating=false;

  //---------------------------------
  public Term(String name,int id,Amount value,Amount exp,Amount factor,Amount floor,Amount ceil,Amount inc,UUID uuid,boolean repeating) {
    this.name=name;
    this.id=id;
    this.value=value;
    // exp is stored as limit, and factor as cap.
    this.limit=exp;
    this.cap=factor;
    this.floor=floor;
    this.ceiling=ceil;
    this.increment=inc;
    this.uuid=uuid;
    this.repeating=repeating;
  }

  //---------------------------------
  public Term copy() {
    // The copy gets fresh Amounts and a fresh name, shares the immutable UUID, and carries over
    // the three flags. Its remaining starts at zero, because the constructor leaves it at its
    // default.
    Term t=new Term(new String(name),id,
            Amounts.copy(value),
            Amounts.copy(limit),
            Amounts.copy(cap),
            Amounts.copy(floor),
            Amounts.copy(ceiling),
            Amounts.copy(increment),
            uuid,
            repeating);
    t.enabled=enabled;
    t.frozen=frozen;
    t.locked=locked;
    return t;
  }

}
