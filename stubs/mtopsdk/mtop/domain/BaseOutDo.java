/*
 * Stand-in for the MTOP SDK's mtopsdk.mtop.domain.BaseOutDo: the base of the output classes a
 * whole MTOP answer is converted into. Each subclass keeps the answer's "data" in a field named
 * data and returns it here.
 */
package mtopsdk.mtop.domain;

public abstract class BaseOutDo implements IMTOPDataObject {

    public abstract Object getData();
}
