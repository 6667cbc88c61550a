package unnamed;

import com.alibaba.fastjson.JSONObject;

public class QuantityComponent
  extends Component
{
  public QuantityComponent() {}
  
  public QuantityComponent(JSONObject json)
  {
    super(json);
  }
  
  public int getMax()
  {
    // Never below the minimum, even when "max" is missing (read as 0).
    int min = getMin();
    int max = this.data.getIntValue("max");
    if (max <= min) {
      return min;
    }
    return max;
  }
  
  public int getMin()
  {
    int min = this.data.getIntValue("min");
    // A missing or zero minimum counts as 1.
    if (min == 0) {
      return 1;
    }
    return min;
  }
  
  public int getQuantity()
  {
    return this.data.getIntValue("quantity");
  }
  
  public int getStep()
  {
    int step = this.data.getIntValue("step");
    // A missing or zero step counts as 1, which keeps the division in setQuantity away from zero.
    if (step == 0) {
      return 1;
    }
    return step;
  }
  
  public void setQuantity(int quantity)
  {
    // Compared before clamping, so a value equal to the current one does nothing.
    if (quantity != getQuantity())
    {
      ComponentManager manager = ComponentManager.getInstance();
      RollbackContext context = manager.getContext();
      int min = getMin();
      int max = getMax();
      int step = getStep();
      if (quantity < min) {
        quantity = min;
      } else if (quantity > max) {
        quantity = max;
      }
      int oldQuantity = getQuantity();
      // The old quantity is recorded before the new one is stored.
      context.setRollbackProtocol(new QuantityRollback(this, oldQuantity));
      // round up to the next whole step above the minimum, staying within the maximum
      int steps = (step - 1 + (quantity - min)) / step;
      if (min + steps * step > max) {
        steps--;
      }
      // With min 1, step 3 and quantity 5: steps = (2 + 4) / 3 = 2, so 7 is stored, as a string.
      this.data.put("quantity", String.valueOf(min + steps * step));
      // Trace and notifications run only after the new value is in data.
      manager.addToTrace(this);
      postSetNotification();
      notifyLinkageDelegate();
    }
  }
  
  /**
   * The cart's form of the change: writes into the backing JSON without the order form's rollback
   * and notifications, so later reads and toString see the new value.
   */
  public void setQuantity(long quantity)
  {
    json.put("quantity", quantity);
  }
  
  /**
   * Reads 0 when missing.
   */
  public int getMultiple()
  {
    return json.getIntValue("multiple");
  }
  
  public String getTitle()
  {
    return json.getString("title");
  }
  
  @Override
  public String toString()
  {
    return super.toString() + " - QuantityComponent " + "[quantity=" + getQuantity() + ", max=" + getMax() + ", min=" + getMin() + ", multiple=" + getMultiple() + ", title=" + getTitle() + "]";
  }
}
