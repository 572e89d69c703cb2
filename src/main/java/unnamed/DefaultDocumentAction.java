/*
 * Action that builds the default column configuration for the given panel and reports any document
 * failure through the settings.
 */
package unnamed;

final class DefaultDocumentAction implements ActionHandler3
{
  @Override
  public void perform(DocumentEvent panel)
  {
    try
    {
      MiniMarketActions.createDefaultColumnConfig(panel);
    }
    catch (DocumentException e)
    {
      Settings.getInstance().reportError("", e.getMessage(), e);

      e.printStackTrace();
    }
  }
}
