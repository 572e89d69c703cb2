package unnamed;

/** The back office's menu command of a break: the menus give way to the locked wallpaper until an operator logs in again. */
final class BreakAction implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        ((MainMenuFrame) event).takeBreak();
    }
}
