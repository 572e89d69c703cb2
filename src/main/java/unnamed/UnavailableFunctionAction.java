package unnamed;

/**
 * A command of the back office's menu whose function this program does not hold: it tells the
 * operator so. The menu's commands of that kind extend it.
 */
abstract class UnavailableFunctionAction implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        event.showInfo(Messages.a().getString("TMiniMarketFunctions.Informacja"), Messages.a().getString("TMiniMarketFunctions.Funkcja_niedostepna"));
    }
}
