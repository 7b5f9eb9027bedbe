/*
 * Integer codes 0 to 8 for eight compass positions plus fill; interface fields are implicitly
 * public, static and final.
 */
package uk.co.privevel.mwt;

public interface ScrollConstants
{

	public final int	kSouthEast = 0;
	public final int	kSouthWest = 1;
	public final int	kNorthEast = 2;
	public final int	kNorthWest = 3;
	public final int	kSouth     = 4;
	public final int	kNorth     = 5;
	public final int	kEast      = 6;
	public final int	kWest      = 7;
	public final int	kFill      = 8;
}
