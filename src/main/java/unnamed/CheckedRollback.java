/*
 * Undoes a checked-state change by writing the opposite of the stored flag back under checked in
 * the owner's data.
 */
package unnamed;

class CheckedRollback
  implements Rollback
{
  final boolean checked;
  final ComponentData owner;
  
  CheckedRollback(ComponentData owner, boolean checked)
  {
    this.owner = owner;
    this.checked = checked;
  }
  
  @Override
  public void rollback()
  {
    this.owner.data.put("checked", Boolean.valueOf(!this.checked));
  }
}
