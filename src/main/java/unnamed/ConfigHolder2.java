package unnamed;

public class ConfigHolder2 {
    private static ConfigHolder2 instance = null;
    private String value = null;
    private boolean enabled = false;

    public static ConfigHolder2 getInstance() {
        if (instance == null) {
            instance = new ConfigHolder2();
        }
        return instance;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setEnabled(boolean isEnabled) {
        this.enabled = isEnabled;
    }

    /**
     * The stored value is visible only while enabled; disabling hides it without clearing it.
     */
    public String getValue() {
        return (enabled) ? value : null;
    }


}
