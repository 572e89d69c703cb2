/*
 * Adapts a PosServiceCore to the PosServiceApi interface. Each call delegates to the core and
 * rewraps CashierException and ItemLookupException in PosServiceException with the same message
 * and cause. write converts the DataRecord through PosRecordMapper first, and readAll builds a
 * PosItemRecordCursor from the core's records at that moment.
 */
package pl.com.galnolix.pcpos7.application.main;

import unnamed.ItemLookupException;
import unnamed.CashierException;
import unnamed.PosServiceCore;
import unnamed.PosServiceApi;
import unnamed.PosItemRecord;
import unnamed.PosRecordMapper;
import unnamed.PosServiceException;
import unnamed.ResultCursor;
import unnamed.ItemKey;
import unnamed.DataRecord;

class PosServiceWrapper
  implements PosServiceApi
{
  private PosServiceCore delegate = null;

  public void delete(ItemKey key) throws PosServiceException
  {
    try {
      this.delegate.delete(key);
    }
    catch (CashierException ex) {
      throw new PosServiceException(ex.getMessage(), ex);
    }
  }

  public ResultCursor readAll() {
    // The cursor gathers the records when it is built, so later writes are not reflected in it.
    return new PosItemRecordCursor(this.delegate);
  }

  public boolean isAvailable() {
    // Always returns true, independent of the core; isReady asks the core.
    return true;
  }

  public PosItemRecord read(ItemKey key) throws PosServiceException {
    try {
      return this.delegate.load(key);
    }
    catch (CashierException ex) {
      throw new PosServiceException(ex.getMessage(), ex);
    }
    catch (ItemLookupException ex) {
      throw new PosServiceException(ex.getMessage(), ex);
    }
  }

  public void write(DataRecord item) throws PosServiceException {
    try {
      PosItemRecord rec = PosRecordMapper.fromRecord(item);

      this.delegate.write(rec);
    }
    catch (CashierException ex)
    {
      throw new PosServiceException(ex.getMessage(), ex);
    }
  }

  public boolean isReady() {
    return this.delegate.isReady();
  }

  public PosServiceWrapper(PosServiceCore core)
  {
    this.delegate = core;
  }
}
