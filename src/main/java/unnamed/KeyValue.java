/*
 * Declares a pair of string accessors, one for a key and one for its value.
 */
package unnamed;

public abstract interface KeyValue
{
  public abstract String getKey();
  
  public abstract String getValue();
}
