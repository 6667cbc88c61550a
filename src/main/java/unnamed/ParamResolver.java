/*
 * Exposes fields of an ActionCall by string name, so callers can read them without knowing its
 * getters.
 */
package unnamed;

public class ParamResolver {
	private ActionCall request;

	public ParamResolver(ActionCall request) {
		this.request = request;
	}

	/**
	 * Returns null for a null request or an unrecognised name; boolean fields come back as "true"
	 * or "false".
	 */
	public String getParam(String name) {
		String param = null;
		if (request == null) {
			return param;
		}

        // Names are matched exactly and case-sensitively by equals, so "Host" yields null.
        if ("name".equals(name)) {
            param = request.getName();
        } else if ("host".equals(name)) {
            param = request.getHost();
        } else if ("params".equals(name)) {
            param = request.getParams();
        } else if ("enctype".equals(name)) {
            param = request.getEnctype();
        } else if ("request_param".equals(name)) {
            param = request.getRequestParam();
        } else if ("validate".equals(name)) {            
            param = String.valueOf(request.isValidate());
        } else if("https".equals(name)){
            param = String.valueOf(request.isHttps());
        } else if ("formSubmit".equals(name)) {
            param = String.valueOf(request.isFormSubmit());
        } else if ("namespace".equals(name)) {
            param = request.getNamespace();
        } else if ("apiVersion".equals(name)) {
            param = request.getApiVersion();
        } else if ("apiName".equals(name)) {
            param = request.getApiName();
        }

		return param;
	}

	/**
	 * Returns the same ActionCall given to the constructor, possibly null.
	 */
	public ActionCall getRequest() {
		return request;
	}
}
