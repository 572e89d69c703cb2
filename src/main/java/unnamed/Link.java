package unnamed;

//-----------------------------------------------------------------------
public class Link {

  int count=0;
  Discount d=null;
  Amount sign;

  //---------------------------------
  public Link(int count,Discount d,Amount sign) {
    // Fields are stored as given, without checks.
    this.d=d;
    this.count=count;
    this.sign=sign;
  }

}
