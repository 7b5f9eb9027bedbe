package uk.co.privevel.mwt;

/**
 * A generic comparison interface.
 */
public interface Comparable
{

 /**
  * Compares this item with another. See java.lang.Comparable for details.
  */
 public int compare(Comparable what);

}
