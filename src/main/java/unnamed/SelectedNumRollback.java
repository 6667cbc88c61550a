/*
 * Restores a component's selected count by writing the stored number back under selectedNum in the
 * owner's data.
 */
package unnamed;

class SelectedNumRollback
  implements Rollback
{
  final int selectedNum;
  final ComponentData owner;
  
  SelectedNumRollback(ComponentData owner, int selectedNum)
  {
    this.owner = owner;
    this.selectedNum = selectedNum;
  }
  
  @Override
  public void rollback()
  {
    this.owner.data.put("selectedNum", Integer.valueOf(this.selectedNum));
  }
}
