/*
 * Exposes a PosDocumentServiceCore through the PosDocumentServiceApi interface. Each operation
 * forwards to the core and rethrows CashierException or ItemLookupException as
 * PosDocumentServiceException, keeping the message and cause. write first maps the generic
 * DataRecord into a Discount2, and readAll gathers the core's current records into a
 * DiscountCursor.
 */
package pl.com.galnolix.pcpos7.application.main;

import unnamed.ItemLookupException;
import unnamed.CashierException;
import unnamed.PosDocumentServiceCore;
import unnamed.PosDocumentServiceApi;
import unnamed.Discount2;
import unnamed.PosDocumentServiceException;
import unnamed.PosDocumentMapper;
import unnamed.ResultCursor;
import unnamed.ItemKey;
import unnamed.DataRecord;

class PosDocumentServiceWrapper
  implements PosDocumentServiceApi
{
  private PosDocumentServiceCore delegate = null;

  public void delete(ItemKey key) throws PosDocumentServiceException
  {
    try {
      this.delegate.delete(key);
    }
    catch (CashierException ex) {
      throw new PosDocumentServiceException(ex.getMessage(), ex);
    }
  }

  public ResultCursor readAll() {
    // The cursor reads all records while it is built, so records written after this call do not
    // appear in it.
    return new DiscountCursor(this.delegate);
  }

  public boolean isAvailable() {
    // Always reports availability; readiness comes from the core's isReady.
    return true;
  }

  public Discount2 read(ItemKey key) throws PosDocumentServiceException {
    try {
      return this.delegate.load(key);
    }
    catch (CashierException ex) {
      throw new PosDocumentServiceException(ex.getMessage(), ex);
    }
    catch (ItemLookupException ex) {
      throw new PosDocumentServiceException(ex.getMessage(), ex);
    }
  }

  public void write(DataRecord item) throws PosDocumentServiceException {
    try {
      // Mapping happens inside the try, but only a CashierException from here or from the core's
      // write is converted.
      Discount2 rec = PosDocumentMapper.fromRecord(item);

      this.delegate.write(rec);
    }
    catch (CashierException ex)
    {
      throw new PosDocumentServiceException(ex.getMessage(), ex);
    }
  }

  public boolean isReady() {
    return this.delegate.isReady();
  }

  public PosDocumentServiceWrapper(PosDocumentServiceCore core)
  {
    this.delegate = core;
  }
}
