/*
 * Restores a quantity component by writing the stored earlier quantity back under quantity in the
 * owner's data, as an integer.
 */
package unnamed;

class QuantityRollback
  implements Rollback
{
  final int quantity;
  final QuantityComponent owner;
  
  QuantityRollback(QuantityComponent owner, int quantity)
  {
    this.owner = owner;
    this.quantity = quantity;
  }
  
  @Override
  public void rollback()
  {
    this.owner.data.put("quantity", Integer.valueOf(this.quantity));
  }
}
