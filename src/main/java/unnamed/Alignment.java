/*
 * Lists the three alignments a value can take: center, left or right.
 */
package unnamed;

public enum Alignment
{
	center,
	left,
	right
}
