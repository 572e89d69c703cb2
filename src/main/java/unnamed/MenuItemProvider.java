/*
 * Source of menu items, supplied as an array.
 */
package unnamed;

public interface MenuItemProvider
{
	MenuItem[] getItems();
}
