/*
 * Callback that receives the ResultCode once a response has completed.
 */
package unnamed;

public interface ResponseListener
{
	void NotifyResponseCompleted(ResultCode result);
}
