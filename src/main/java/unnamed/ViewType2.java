/*
 * Fixed mapping between widget kinds and the labels used in the JSON "type" attribute.
 */
package unnamed;

public enum
ViewType2 {
    Label("label"),
    RichText("richtext"),
    Input("input"),
    TextArea("textarea"),
    Password("password"),
    SimplePassword("spassword"),
    CheckBox("checkbox"),
    Radio("radio"),
    Span("span"),
    Link("link"),
    Combox("combox"),
    Icon("icon"),
    Img("img"),
    Button("button"),
    Sbmit("submit"),
    Component("component"),
    WebView("web"),
    Line("line"),
    SelectButton("selectButton"),
    Title("title"),
    Block("block"),
    Cell("cell"),
    IndexList("indexlist"),
    Switch("switch"),
    RadioGroup("radiogroup"),
    FingerPwd("fingerpwd")
    ;
	
	private String label;

	private
	ViewType2(String label) {
		this.label = label;
	}
	
	public static
	ViewType2 fromLabel(String label) {
		ViewType2[] values = values();
		for (ViewType2 v : values) {
			if (v.getLabel().equalsIgnoreCase(label)) {
				return (v);
			}
		}
		return (null);
	}

	public String getLabel() { return (label); }
}
