/*
 * Declares the contract for a POS item. It covers its PosItemSettings, an AuthorizationState per
 * ApplicationButton that can be read and set, and an address setter. Letter-named members return a
 * String, two ItemKeys and a boolean, and one may throw CashierException.
 */
package pl.com.galnolix.pcpos7.application.main;

import unnamed.CashierException;
import unnamed.PosItemSettings;
import unnamed.AuthorizationState;
import unnamed.ApplicationButton;
import unnamed.ItemKey;

public abstract interface PosItem {
   String b();

   ItemKey a();

   ItemKey e();

   PosItemSettings getSettings();

   AuthorizationState getAuthorizationState(ApplicationButton button);

   boolean b(ApplicationButton button);

   void d() throws CashierException;

   void setAuthorizationState(ApplicationButton button, AuthorizationState state);

   void setAddress(String address);
}
