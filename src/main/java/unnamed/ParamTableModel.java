package unnamed;

import java.awt.Component;

import javax.swing.table.AbstractTableModel;

public class ParamTableModel extends AbstractTableModel
{
   
   /**
    * Exposes a ParamSource as a two-column table, with names in column 0 and values in column 1.
    * Row indexes map directly to getParam(row), and the row count is read live from the source on
    * each call.
    */
   ParamTableModel( ParamSource params )
   {
      paramSource = params;
   }
   
   
   @Override
   public int getRowCount()
   {
      return paramSource.getCount();
   }
   
   
   @Override
   public int getColumnCount() 
   { 
      return columnNames.length; 
   }
    
   
   @Override
   public String getColumnName(int col) 
   {
      return new String( columnNames[col] );
   }
    
   
   @Override
   public boolean isCellEditable(int row, int col)
   {
      boolean editable = false;
      // Column 0 is never editable. For column 1, every call that finds the parameter editable
      // also calls startEditing, so asking whether a cell is editable has a side effect on that
      // parameter.
      if( col == 0 )
         editable = false;
      else
      {
         editable = paramSource.getParam(row).isEditable();
         if( editable )
            paramSource.getParam(row).startEditing();
      }
      return editable;
   }
   
   
   @Override
   public Object getValueAt(int row, int col)
   {
      if( col == 0 )
         return paramSource.getParam(row).getName();
      else
         return paramSource.getParam(row).getValue();
   }
   
   
   /**
    * Only the value column supplies an editor component; other columns get null.
    */
   public Component getCellComponent( int row, int col )
   {
      if( col != 1 )   
         return null;
      else
         return paramSource.getParam(row).getEditor();
   }

   
private ParamSource paramSource = null;

/**
 * The header text is looked up from MessagesBundle once, when the model is created.
 */
private String[] columnNames = { MessagesBundle.getInstance().getString( "TPcPos7ParamTableModel.Nazwa" ),
                                 MessagesBundle.getInstance().getString( "TPcPos7ParamTableModel.Wartosc" ) };
}
