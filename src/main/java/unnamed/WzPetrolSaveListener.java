/*
 * Saves the current document as a fuel WZ. On an empty receipt in online mode it switches the
 * document into online WZ mode instead of saving. Document-type rejections come first, then the
 * WZ_PETROL privilege check. When items are present, online mode requires the document to already
 * be an online WZ in the WZOnline presentation. The online flags set on the empty-receipt path
 * stay on, both globally and on the document, until a successful save clears them.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.Privilege;

class WzPetrolSaveListener implements ActionListener
{
   final ProductListModel model;

   WzPetrolSaveListener(ProductListModel model)
   {
      this.model = model;
   }

   @Override
   public void actionPerformed(ActionEvent ev)
   {
      // Receipt-only and receipt-with-invoice documents are rejected before authorization, so no
      // privilege prompt appears for them.
      if (model.document.isReceiptOnly())
      {
         model.frame.showMessage("Błąd", "Dokument może być wyłącznie zapisany jako Paragon.");
         return;
      }
      
      if (model.document.isReceiptWithInvoice())
      {
         model.frame.showMessage("Błąd", "Dokument może być wyłącznie zapisany jako Paragon. Po zapisie"
                  + " zostanie też wystawiona faktura do paragonu.");
         return;
      }
      
      if (!Settings.getSession().authorize(Privilege.WZ_PETROL, "Możliwość wystawienia WZ paliwowej")) return;
      
      boolean onLinemode = AppContext.getStation().isOnlineMode();

      // On an empty receipt the method always returns without saving. Offline nothing happens;
      // online, the first press turns online WZ on.
      if (!model.document.getLines().hasItems()) //Żadnej zawartości paragonu
      {
         if (onLinemode)
         {
            // Once the document is flagged, later presses skip the type change.
            if (!model.document.isOnlineWz())
            {
               // Ustaw tryb online
               AppContext.getWzState().setOnline(true);
               // Ustaw flagę na dokumencie
               model.document.setOnlineWz(true);

               // Przełącz model na WZ Online !!
               new DocumentTypeChangeListener(model, PresentType.WZOnline).actionPerformed(null);
               // Odśwież kontrolki
               model.refreshControls();
            }
         }
         return;
      }

      // "Paragon" zawiera coś zawartości !!
      if (onLinemode)
      {
         // With items present in online mode, the save goes ahead only for a document already
         // flagged as online WZ and presented as WZOnline. Items entered before the switch block
         // the save.
         if (!model.document.isOnlineWz()) //!!
         {
            model.frame.showMessage("Zapis WZ nie jest możliwy",
                "Zapis WZ nie jest możliwy jeśli na paragonie znajdują się już pozycję. W trybie online - klawisz 'Zapisz WZ paliwową'  należy użyć przed wprowadzeniem pozycji na paragon. ");
            return;
         }
         else
         {
            if (model.document.getPresentType() != PresentType.WZOnline)
            {
               model.frame.showMessage("Zapis WZ nie jest możliwy",
                   "Paragon jest w innym trybie pracy. Zapis WZ na tym paragonie nie jest możliwy. ");
               return;
            }
         }
         // Wszyko OK, schodzimy do zapisu
      }
        
      // In tab mode, the receipt tab is selected before the save.
      if (model.config.tabMode.enabled) 
      {
         model.tabs.setSelectedComponent(model.receiptTab);          
      }  
      
      // The transport order is copied into the model before saveDocument runs.
      model.transportOrder = model.document.getTransportOrder();
      boolean saveSucceeded = false;      
      try
      {
         saveSucceeded = model.saveDocument(DocumentMode.WZ_PETROL, null);
         // The controls are refreshed after the save returns, whether or not it succeeded, as long
         // as the button panel and the document both exist.
         if (model.buttonPanel != null && model.document != null) model.refreshControls();
         if (saveSucceeded)
         {
            // Portable print runs only after a successful save, and only when the print option is
            // YES or YESSILENT.
            if (model.config.portablePrint == PrintOption.YES || model.config.portablePrint == PrintOption.YESSILENT)
               model.PERFORM_PORTABLE_PRINT(true);  
         }
      }
      finally
      {
         // The finally block also runs if saveDocument throws, but saveSucceeded is then still
         // false, so the online flags stay set; only a successful save clears them.
         if (saveSucceeded)
         {
            if (model.document.isOnlineWz()) 
            {
               // Wyłącz tryb online
               AppContext.getWzState().setOnline(false);
               // Wyłacz w dokuemncie
               model.document.setOnlineWz(false);
            }   
         }                               
      }
   }
}
