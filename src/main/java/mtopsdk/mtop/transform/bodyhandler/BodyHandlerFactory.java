/*
 * Abstract factory for the StreamReader that supplies a request's post body.
 */
package mtopsdk.mtop.transform.bodyhandler;

import unnamed.StreamReader;

public abstract class BodyHandlerFactory {

    public abstract StreamReader createBodyHandler();

}
