package unnamed;

/**
 * The answer to an account binding.
 */
public class BindingResult {
    public int resultStatus;
    public String memo;
}
