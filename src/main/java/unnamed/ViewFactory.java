/*
 * Builds widgets from the JSON "type" label: the label is resolved through ViewType2.fromLabel and
 * each kind is mapped to a new, unconfigured widget instance, with parsing attributes left as a
 * separate step. assignId gives ids to views that lack one, from a counter of its own.
 */
package unnamed;

import android.view.View;

public class ViewFactory {
	private static int nextViewId = 0;

	public static Widget create(JsonObj obj) {
		if (obj == null) {
			return (null);
		}

		// A missing or unknown label resolves to null, which the switch skips, so the result is
		// null.
		ViewType2 type =  ViewType2.fromLabel(obj.getString("type"));

		return (create(type));
	}

	public static Widget create(ViewType2 type) {
		Widget view = null;

		if (type != null) {
		    switch (type) {
		    case SelectButton:
			view = new SelectButtonView();
			break;
		    case Title:
			view = new BlockComponent();
			break;
			case Label:
				view = new TextLabel();
				break;
			case RichText:
				view = new RichTextView();
				break;
			case Input:
				view = new BaseInputWidget();
				break;
			case TextArea:
				view = new TextAreaComponent();
				break;
			case Password:
				view = new PasswordView();
				break;
			case SimplePassword:
				view = new SimplePasswordComponent();
				break;
			case CheckBox:
				view = new CheckboxComponent();
				break;
			case Switch:
				view = new CheckboxComponent2();
				break;
			case Radio:
				view = new RadioView();
				break;
			case RadioGroup:
				view = new RadioGroupView();
				break;
			case Span:
				view = new TextComponent();
				break;
			case Link:
				view = new LinkView();
				break;
			case Combox:
				view = new ComboboxComponent();
				break;
			case Img:
			// img and icon share one widget class.
			case Icon:
			    view = new ImageElement();
				break;
		    case IndexList:
			view = new CountryListElement();
			break;
			case Button:
				view = new CountdownButton();
				break;
			case Cell:
			    view = new ViewPairToggle();
			    break;
			case Block:
			    view = new ComponentBase2();
			    break;
			case Sbmit:
				view = new ButtonComponent();
				break;
			case Component:
				view = new ContainerComponent();
				break;
			case WebView:
				view = new WebViewComponent();
				break;
			case Line:
			    view = new LineView();
			    break;
			case FingerPwd:
			    view = new FingerprintButton();
			    break;
			}
		}

		return (view);
	}

	public static void assignId(View view) {
		if (view != null) {
			// Only views still at NO_ID get an id; the counter is assigned and then incremented,
			// so ids from here start at 0, independent of ViewBase's counter.
			if (view.getId() == View.NO_ID) {
				view.setId(nextViewId);
			nextViewId ++;
			}
		}
	}
}
