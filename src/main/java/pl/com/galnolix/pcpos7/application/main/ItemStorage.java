/*
 * Declares a storage contract around PosItem. It has three members that return PosItem arrays, one
 * of them taking an ItemKey, and one that returns an Integer-to-String map. Four more take a
 * single PosItem or an array together with a File and declare IOException and SAXException.
 */
package pl.com.galnolix.pcpos7.application.main;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.xml.sax.SAXException;

import unnamed.CashierException;
import unnamed.ItemKey;

public abstract interface ItemStorage
{
  public abstract PosItem[] a()
    throws Exception;

  public abstract PosItem[] b()
    throws Exception;

  public abstract PosItem[] a(ItemKey key)
    throws Exception;

  public abstract HashMap<Integer, String> c()
    throws CashierException;

  public abstract void a(PosItem item, File file)
    throws IOException, SAXException;

  public abstract void a(PosItem[] items, File file)
    throws IOException, SAXException;

  public abstract void b(PosItem item, File file)
    throws IOException, SAXException;

  /**
   * Only this array-and-File overload also declares NoSuchFieldException and CashierException, so
   * its callers must handle both.
   */
  public abstract void b(PosItem[] items, File file)
    throws IOException, NoSuchFieldException, SAXException, CashierException;
}
