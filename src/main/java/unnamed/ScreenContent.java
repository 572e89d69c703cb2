package unnamed;

/**
 * Content that a task shows in a dialog over the sale window.
 */
interface ScreenContent extends DialogContent {
}
