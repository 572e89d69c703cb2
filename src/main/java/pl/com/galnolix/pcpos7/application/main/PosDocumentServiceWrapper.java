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

  public void a(ItemKey key) throws PosDocumentServiceException
  {
    try {
      this.delegate.b(key);
    }
    catch (CashierException ex) {
      throw new PosDocumentServiceException(ex.getMessage(), ex);
    }
  }

  public ResultCursor a() {
    return new DiscountCursor(this.delegate);
  }

  public boolean b() {
    return true;
  }

  public Discount2 b(ItemKey key) throws PosDocumentServiceException {
    try {
      return this.delegate.a(key);
    }
    catch (CashierException ex) {
      throw new PosDocumentServiceException(ex.getMessage(), ex);
    }
    catch (ItemLookupException ex) {
      throw new PosDocumentServiceException(ex.getMessage(), ex);
    }
  }

  public void a(DataRecord item) throws PosDocumentServiceException {
    try {
      Discount2 rec = PosDocumentMapper.a(item);

      this.delegate.a(rec);
    }
    catch (CashierException ex)
    {
      throw new PosDocumentServiceException(ex.getMessage(), ex);
    }
  }

  public boolean c() {
    return this.delegate.d();
  }

  public PosDocumentServiceWrapper(PosDocumentServiceCore core)
  {
    this.delegate = core;
  }
}
