/*
 * Mutable holder for a customer's name, printed by toString with an HTSCCustomer label.
 */
package unnamed;

public class Customer
{
	private String name;

	public String getName()
	{
		return name;
	}

	public void setName( String name )
	{
		this.name = name;
	}

	@Override
	public String toString()
	{
		return "HTSCCustomer [name=" + name + "]";
	}

}
