package unnamed;

import java.util.UUID;

//-----------------------------------------------------------------------
/**
 * One basket line offered to a promotion's share-out: its quantity, unit price and bounds, taken
 * from a Term. ScoreComparator orders the lines by score (the unit price), then by tieBreak (the
 * line's place).
 */
class ItemDescriptor {

  Amount value;
  Amount limit;
  Amount ceiling;
  Amount cap;
  Amount floor;
  int id;
  UUID uuid;
  Amount score;
  Integer tieBreak;

  //---------------------------------
  ItemDescriptor(Amount value,Amount limit,Amount ceiling,Amount cap,Amount floor,int id,UUID uuid) {
    this.value=value;
    this.limit=limit;
    this.ceiling=ceiling;
    this.cap=cap;
    this.floor=floor;
    this.id=id;
    this.uuid=uuid;
    this.score=limit;
    this.tieBreak=id;
  }

}
