/*
 * Builds the popup menu for configuring receipt buttons. The menu adds items in three stages:
 * per-panel items in the order of the given array, then items enabled by the special, safe,
 * quick-sale and frozen flags, and finally the layout item. Each item gets a listener that holds
 * this menu and the model. The listeners reach the model through this menu's model field, so that
 * field is what connects every handler to the screen being configured.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * The model field is set once in the constructor and is read by every listener created here.
 */
class ButtonConfigMenu extends JPopupMenu
{
   final ProductListModel model;

   /**
    * modifiedPanes decides which per-panel items appear. A panel listed twice gets its items
    * twice. An empty array yields only the flag-driven items and the layout item, and a null array
    * throws NullPointerException in the for-each loop.
    */
   ButtonConfigMenu(ProductListModel model, final RcptPanel[] modifiedPanes, boolean canAddSpecialButtons, boolean canAddSafeButton, boolean canAddQuickButtons,
                           boolean canAddFrozenButtons)
   {
      super();
      this.model = model;

      for (final RcptPanel inImageFlag : modifiedPanes)
      {
         // A null element in the array throws NullPointerException when it reaches this switch on
         // the enum.
         switch (inImageFlag)  
         {
            // Bottom-left gets only an add item. The shared bottom-panel configuration item is
            // added under the bottom-right case, so it appears only when RcptPanel_BottomRight is
            // in the array.
            case RcptPanel_BottomLeft:
            {
               JMenuItem mi = new JMenuItem("Dodaj przyciski - panel dolny lewy");

               mi.addActionListener(new AddBottomLeftButtonsListener(this, model, inImageFlag));
               
               add(mi);

               break;
            }
            case RcptPanel_BottomRight:
            {
               JMenuItem mi = new JMenuItem("Dodaj przyciski - panel dolny prawy");

               mi.addActionListener(new AddBottomRightButtonsListener(this, model, inImageFlag));

               add(mi);

               mi = new JMenuItem("Konfiguracja przycisków - panel dolny lewy / prawy");

               mi.addActionListener(new BottomPanelConfigListener(this, model, inImageFlag));

               add(mi);

               break;
            }               
            // The side, function tab, numeric and customer cases each add an add item followed by
            // a configure item.
            case RcptPanel_Side:
            {
               JMenuItem mi = new JMenuItem("Dodaj przyciski - panel boczny");

               mi.addActionListener(new AddSideButtonsListener(this, model, inImageFlag));

               add(mi);

               mi = new JMenuItem("Konfiguracja przycisków - panel boczny");

               mi.addActionListener(new SidePanelConfigListener(this, model, inImageFlag));

               add(mi);

               break;
            }
            case RcptPanel_Tab:
            {
               JMenuItem mi = new JMenuItem("Dodaj przyciski - zakładka funkcyjna");

               mi.addActionListener(new AddFunctionTabButtonsListener(this, model, inImageFlag));

               add(mi);

               mi = new JMenuItem("Konfiguracja przycisków - zakładka funkcyjna");

               mi.addActionListener(new FunctionTabConfigListener(this, model, inImageFlag));

               add(mi);

               break;
            }
            case RcptPanel_NumericButtons:
            {
               JMenuItem mi = new JMenuItem("Dodaj przyciski - zakładka numeryczna");

               mi.addActionListener(new AddNumericButtonsListener(this, model, inImageFlag));

               add(mi);

               mi = new JMenuItem("Konfiguracja przycisków - zakładka numeryczna");

               mi.addActionListener(new NumericPanelConfigListener(this, model, inImageFlag));

               add(mi);

               break;
            }
            case RcptPanel_CustomerButtons:
            {
               JMenuItem mi = new JMenuItem("Dodaj przyciski - zakładka kontrahenta");

               mi.addActionListener(new AddCustomerButtonsListener(this, model, inImageFlag));

               add(mi);

               mi = new JMenuItem("Konfiguracja przycisków - zakładka kontrahenta");

               mi.addActionListener(new CustomerTabConfigListener(this, model, inImageFlag));

               add(mi);

               break;
            }
            // The sale-list item passes no panel to its listener and has no configuration item.
            case RcptPanel_SaleButtons:
            {
               JMenuItem mi = new JMenuItem("Dodaj przyciski - lista towarów");

               mi.addActionListener(new AddSaleButtonsListener(this, model));

               add(mi);

               break;
            }
            // Self-service bottom also gets only an add item.
            case RcptPanel_SelfService_Bottom:
            {
               JMenuItem mi = new JMenuItem("Dodaj przyciski - panel dolny (tryb samoobsługowy)");

               mi.addActionListener(new AddSelfServiceButtonsListener(this, model, inImageFlag));

               add(mi);

               break;
            }
            // Any panel value not listed above, such as RcptPanel_Gastro, adds nothing here.
            default:
               break;
         }
      }   
      
      // The special tab gets an add item and a configure item, and neither handler takes a panel
      // value.
      if (canAddSpecialButtons)
      {
         JMenuItem mi = new JMenuItem("Dodaj przyciski - zakładka specjalna");

         mi.addActionListener(new AddSpecialTabButtonsListener(this, model));

         add(mi);

         mi = new JMenuItem("Konfiguracja przycisków - zakładka specjalna");

         mi.addActionListener(new SpecialTabConfigListener(this, model));

         add(mi);
      }
      
      // The safe tab gets only an add item.
      if (canAddSafeButton)
      {
         JMenuItem mi = new JMenuItem("Dodaj przyciski - zakładka sejfu");

         mi.addActionListener(new AddSafeTabButtonsListener(this, model));

         add(mi);
      }
      
      // Quick-sale items come as an add and configure pair; the configure handler reloads the
      // buttons from the global configuration.
      if (canAddQuickButtons)
      {
         JMenuItem mi = new JMenuItem("Dodaj przyciski - klawisze szybkiej sprzedaży");

         mi.addActionListener(new AddQuickSaleButtonsListener(this, model));

         add(mi);

         mi = new JMenuItem("Konfiguracja przycisków - klawisze szybkiej sprzedaży");

         mi.addActionListener(new QuickSaleConfigListener(this, model));

         add(mi);
      }
      
      // Frozen-bill items come as a pair, and their configure handler targets the fixed
      // RcptPanel_Gastro panel.
      if (canAddFrozenButtons)
      {
         JMenuItem mi = new JMenuItem("Dodaj przyciski - panel z zamrożonymi rachunkami");

         mi.addActionListener(new AddFrozenBillsButtonsListener(this, model));

         add(mi);

         mi = new JMenuItem("Konfiguracja przycisków - panel z zamrożonymi rachunkami");

         mi.addActionListener(new FrozenBillsConfigListener(this, model));

         add(mi);
      }
      
      // The layout configuration item is added unconditionally, so every menu ends with it.
      JMenuItem mi = new JMenuItem("Konfiguracja warstwy wizualnej");

      mi.addActionListener(new ReceiptLayoutConfigListener(this, model));

      add(mi);
   }
}
