/*
 * Client-side wrapper that binds an Android app to a remote FIDO service over AIDL and exchanges
 * JSON request strings with it. One shared instance holds the bound connection. init binds it, and
 * the request paths (process, getMFACInfo and the background notify task) all go through
 * ensureService, which rebinds and waits on the shared lock when the connection is missing or
 * dead. Each request is serialized with Gson into a one-element string list, and the reply is read
 * back as that list's second element. The integer status is mapped to a ResultCode, and the reply
 * JSON is unpacked into Response2 or MfacInfo.
 */
package com.garletra.android.framework.agent;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.RemoteException;

import com.garletra.android.framework.service.IFidoService;

import java.util.ArrayList;
import java.util.List;

import unnamed.ServiceVersionChecker;
import unnamed.FidoHandler;
import unnamed.FidoServiceConnection;
import unnamed.NotifyResponseListener;
import unnamed.FidoMessage;
import unnamed.MfacInfo;
import unnamed.NotifyResultData;
import unnamed.MessageData;
import unnamed.FidoResponseData;
import unnamed.ResultCode;
import unnamed.JsonConfig;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import unnamed.ProtocolMessage;

// The android API of the Fido service.
public class Fido {
    // Status values, indexed by the result code of the service
    private static ResultCode[] statusValues = ResultCode.values();

    // Private members
    private static Fido instance = null;
    /**
     * Static, so it outlives a single init call; init compares against it to detect that a caller
     * switched to a different context.
     */
    private static Context context = null;
    /**
     * Null means not bound. init sets it only after bindService succeeds; uninit and ensureService
     * clear it when the connection fails.
     */
    private ServiceHolder service = null; // The holder for the FIDO service
    /**
     * Monitor that ensureService waits on after starting a bind; getLock hands it to other code so
     * that code can wake the waiter.
     */
    private Object lock = new Object();
    /**
     * Handler passed to init when ensureService rebinds on its own, as opposed to the handler an
     * app passes to init directly.
     */
    private Handler handler = new FidoHandler(this);

    // Gives the connection handler access to the lock
    public static Object getLock(Fido fido) {
        return fido.lock;
    }

    // Private Constructor
    private Fido() {
    }

    // Getting the singleton instance of Fido
    public static Fido Instance() {
        // Lazily created on first call; later calls return the same object, so the bound service
        // is shared by all callers.
        if (instance == null) {
            instance = new Fido();
        }

        return instance;
    }

    // Open the connection to the service
    public ResultCode init(Context context, Handler handler) {
        if (Fido.context == null) {
            Fido.context = context;
        } else if (!Fido.context.equals(context)) {
            // The existing holder was bound with the old context, so it is unbound before the new
            // context replaces it.
            uninit();
            Fido.context = context;
        }

        ResultCode rc;
        if (service == null) {
            // Map the installed service version to a status
            switch (ServiceVersionChecker.checkServiceVersion(context)) {
                // The checker's return value selects the outcome: -1 gives NOT_INSTALLED, 0
                // attempts a bind, 1 gives NOT_COMPATIBLE, and any other value throws.
                case -1:
                    rc = ResultCode.NOT_INSTALLED;
                    break;
                case 0:
                    try {
                        // The holder constructor throws ServiceException when handler or context
                        // is null, which lands in the catch below as NOT_INSTALLED.
                        ServiceHolder s = new ServiceHolder(Fido.context, handler);
                        // SUCCESS here only means the bind request was accepted; the AIDL
                        // interface arrives later through the connection.
                        if (s.bind()) {
                            service = s;
                            rc = ResultCode.SUCCESS;
                        } else {
                            rc = ResultCode.NOT_INSTALLED;
                        }
                    } catch (ServiceException e) {
                        instance.uninit();
                        rc = ResultCode.NOT_INSTALLED;
                    }
                    break;
                case 1:
                    rc = ResultCode.NOT_COMPATIBLE;
                    break;
                default:
                    throw new EnumConstantNotPresentException(
                                    null,
                                    "service version returned illegal state");
            }
        } else {
            // Already bound: signal the handler right away
            handler.sendEmptyMessage(0);
            // A bound holder is reused without a version check or rebind, and the handler is
            // signalled at once so it sees the same event as a fresh connection.
            rc = ResultCode.SUCCESS;
        }

        return rc;
    }

    // Nullify the service object and unbind, if needed
    public void uninit() {
        // Unbinding a holder that was never bound is tolerated, because unbind swallows the
        // platform's IllegalArgumentException.
        if (service != null) {
            service.unbind();
        }
        service = null;
    }

    // Send request to Fido
    public Response2 process(MessageData msgData, String op, String useName) throws RequestException,
                    ServiceException {
        // Gson is configured by JsonConfig, so field naming and null handling follow that shared
        // setup for every request and response.
        Gson gson = JsonConfig.GsonBuilder().create();

        // Create the request object
        FidoMessage req = new FidoMessage();
        req.d = ProtocolMessage.MessageType.OSTP.name();
        req.b = op;

        // Copy the message fields into a new object
        MessageData params = new MessageData();
        // A null msgData is not an error; the request then carries a MessageData with default
        // field values.
        if (msgData != null) {
            params.a = msgData.a;
            params.c = msgData.c;
            params.b = msgData.b;
            params.d = msgData.d;
        }

        // Push the data and handle
        req.c = useName;
        req.e = (JsonObject) gson.toJsonTree(params);

        List<String> message = new ArrayList<String>();
        // The list starts with exactly one element, the request JSON; the service call is expected
        // to append the reply as element 1.
        message.add(gson.toJson(req));
        ResultCode rc = ensureService().sendRequest(message);

        // sendRequest throws unless element 1 exists, so get(1) is reached only after a reply was
        // appended; Response2 then parses that reply JSON.
        return new Response2(rc, message.get(1));
    }

    // Notify the service of a response result
    public void NotifyResponse(final String dialogID, final NotifyResponseListener callback) {
        // A null dialogID returns without starting a task, so the listener is never called in that
        // case.
        if (null == dialogID) {
            return;
        }

        // On Honeycomb and later, execute() runs tasks one after another, so the thread pool is
        // chosen to let notifications run in parallel with other AsyncTasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new NotifyTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, dialogID, callback);
        } else {
            new NotifyTask().execute(dialogID, callback);
        }
    }

    // Get the MFAC information from the service
    public MfacInfo getMFACInfo() throws RequestException, ServiceException {
        Gson gson = JsonConfig.GsonBuilder().create();

        // Create the request object
        FidoMessage req = new FidoMessage();
        req.d = ProtocolMessage.MessageType.MFAC.name();

        // Execute request
        List<String> message = new ArrayList<String>();
        message.add(gson.toJson(req));

        // Any status other than SUCCESS yields null rather than an exception; exceptions come only
        // from ensureService or validateStatus.
        if (ensureService().sendRequest(message) != ResultCode.SUCCESS) {
            return null;
        }

        // Parse response
        req = gson.fromJson(message.get(1), FidoMessage.class);
        // The payload field may be absent in a successful reply, in which case the caller also
        // gets null.
        if (req.f != null) {
            return gson.fromJson(req.f, MfacInfo.class);
        } else {
            return null;
        }
    }

    // See if the AIDL is still connected. One caller at a time, so a pending bind that another
    // caller waits on is not taken for a lost one and unbound.
    private synchronized ServiceHolder ensureService() throws ServiceException {
        // A holder whose interface never arrived, or whose binder no longer answers a ping, is
        // treated as lost and unbound so a fresh bind follows.
        if ((service != null && service.service == null)
                        || (service != null && !service.service.asBinder().pingBinder())) {
            instance.uninit();
        }
        if (service == null) {
            synchronized (lock) {
                try {
                    // A failed init is turned into InterruptedException only to share the catch
                    // below, which reports both that case and a real interrupt as
                    // ServiceException.
                    if (!instance.init(context, handler).equals(ResultCode.SUCCESS)) {
                        throw new InterruptedException();
                    } else {
                        // Blocks until another thread calls notify on lock; init itself does not
                        // wake it when it starts a new bind.
                        lock.wait();
                    }
                } catch (InterruptedException e) {
                    throw new ServiceException("Fido not connected");
                }
            }

            // Waking up does not prove the bind worked, so the field is checked again before
            // returning.
            if (service == null) {
                throw new ServiceException("Fido not connected");
            }
        }

        return service;
    }

    // The connection to the service
    public static class ServiceHolder {
        // Private members
        private IFidoService service = null;
        private ServiceConnection connection = null;
        private Context context = null;

        // Gives the service connection access to the context
        public static Context getContext(ServiceHolder holder) {
            // Static accessor, because the context field is private to the holder.
            return holder.context;
        }

        // Lets the service connection store the bound service
        public static IFidoService setService(ServiceHolder holder, IFidoService service) {
            // Returns the same object it stores, so the caller can assign and use it in one
            // expression.
            holder.service = service;
            return service;
        }

        // Private Constructor
        private ServiceHolder(Context context, Handler handler) throws ServiceException {
            if (handler == null || context == null) {
                throw new ServiceException("Invalid parameter exception");
            }
            this.context = context;
            service = null;

            // The connection object gets this holder and the handler, which lets it store the
            // bound interface through setService.
            connection = new FidoServiceConnection(this, handler);
        }

        // Bind to the AIDL service
        private boolean bind() {
            // The intent's action string is the AIDL interface's fully qualified class name.
            Intent serviceIntent = new Intent(IFidoService.class.getName());
            return (context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE));
        }

        // Unbind from the AIDL service
        private void unbind() {
            try {
                context.unbindService(connection);
            } catch (IllegalArgumentException illegalArgE) {
                // The platform throws IllegalArgumentException when the connection is not
                // registered; that is logged and ignored so uninit can still clear its state.
                illegalArgE.printStackTrace();
            }
            service = null;
        }

        // Send the request to the AIDL
        private ResultCode sendRequest(List<String> msgData) throws RequestException, ServiceException {
            try {
                // Passes the reply string (element 1) to validateStatus only if the service
                // appended one; otherwise null, which validateStatus rejects.
                return validateStatus(service.processXmlCommand(msgData),
                                msgData.size() > 1 ? msgData.get(1) : null);
            } catch (RemoteException e) {
                instance.uninit();
                throw new ServiceException("Remote exception");
            } catch (NullPointerException e) {
                instance.uninit();
                throw new ServiceException("Null pointer exception");
            }
        }

        // Validate the status message
        private ResultCode validateStatus(final int response, final String validate)
                        throws RequestException, ServiceException {
            String errorMsg = (validate != null) ? validate : "Validate string is null";
            // Valid codes are enum ordinals: with five ResultCode constants, 0 to 4 map to a
            // constant, 5 gives RequestException, and -1 or 6 give ServiceException.
            if (response >= 0 && response < statusValues.length) {
                ResultCode rc = statusValues[response];
                // Even a valid code is rejected if the service appended no reply, since callers
                // read element 1 right after.
                if (validate == null) {
                    throw new ServiceException(errorMsg);
                }
                return rc;
            } else if (response == statusValues.length) {
                throw new RequestException(errorMsg);
            } else {
                throw new ServiceException(errorMsg);
            }
        }
    }

    // The AIDL service task that notify response
    class NotifyTask extends AsyncTask<Object, Void, ResultCode> {
        // Private members
        NotifyResponseListener callback = null;

        private NotifyTask() {
        }

        @Override
        protected ResultCode doInBackground(Object... params) {
            // Runs off the main thread, because ensureService may block waiting for a bind.
            return sendNotification(params);
        }

        @Override
        protected void onPostExecute(ResultCode result) {
            // Runs on the thread that owns AsyncTask's main looper, so the listener is called
            // there.
            notifyCompleted(result);
        }

        protected ResultCode sendNotification(Object... params) {
            String dialogID = null;
            ResultCode status = ResultCode.FAILURE;
            // Parameters arrive as an untyped array in the order dialogID, listener; missing
            // entries leave null.
            if (params.length > 0) {
                dialogID = (String) params[0];
            }

            if (params.length > 1) {
                callback = (NotifyResponseListener) params[1];
            }

            try {
                // Create the notify result object
                Gson gson = JsonConfig.GsonBuilder().create();
                NotifyResultData notifyResultObj = new NotifyResultData();

                notifyResultObj.a = dialogID;

                // Create Fido UAF message
                FidoMessage requestObj = new FidoMessage();
                requestObj.d = ProtocolMessage.MessageType.NotifyResult.name();
                requestObj.e = (JsonObject) gson.toJsonTree(notifyResultObj);
                List<String> message = new ArrayList<String>();
                message.add(gson.toJson(requestObj));

                // Send the request
                status = ensureService().sendRequest(message);
                // The Response2 object is built only to check that the reply parses; a parse
                // failure throws and ends in FAILURE, otherwise the status is unchanged.
                Response2 response = new Response2(status, message.get(1));
                status = response.status();
            } catch (Exception e) {
                // Every failure, including a lost connection or a request error, collapses to
                // FAILURE, so the listener never sees an exception.
                status = ResultCode.FAILURE;
            }

            return status;
        }

        protected void notifyCompleted(ResultCode result) {
            if (callback != null) {
                // Send the status to the app layer
                callback.NotifyResponseCompleted(result);
            }
        }
    }

    // Public exceptions
    public static class RequestException extends Exception {
        private static final long serialVersionUID = 1L;

        private RequestException(String arg0) {
            super(arg0);
        }
    }

    public static class ServiceException extends Exception {
        private static final long serialVersionUID = 1L;

        private ServiceException(String arg0) {
            super(arg0);
        }
    }

    // The return response class
    public static class Response2 {
        private ResultCode statusCode;
        /**
         * Defaults remain when the reply has no payload: an empty message, empty lists, and null
         * params and ID.
         */
        private String message = "";
        private List<String> registeredUsers = new ArrayList<String>();
        private List<String> syncedTokens = new ArrayList<String>();
        private String responseParams;
        private String registrationId = null;

        private Response2(ResultCode rcode, String res) throws ServiceException {
            statusCode = rcode;
            try {
                Gson gson = JsonConfig.GsonBuilder().create();
                // Any parse error, including a null result from Gson for a null string, is caught
                // below and rethrown as ServiceException.
                FidoMessage rspObj = gson.fromJson(res, FidoMessage.class);
                if (rspObj.f != null) {
                    FidoResponseData respUserArr = gson.fromJson(rspObj.f, FidoResponseData.class);
                    message = respUserArr.a;
                    // The parsed lists replace the empty defaults and may themselves be null if
                    // the payload omits them.
                    registeredUsers = respUserArr.b;
                    syncedTokens = respUserArr.c;
                    responseParams = respUserArr.d;
                    registrationId = respUserArr.e;
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw new ServiceException("Failed to parse response");
            }
        }

        public ResultCode status() {
            return statusCode;
        }

        public String message() {
            return message;
        }

        public List<String> registeredUserList() {
            return registeredUsers;
        }

        public List<String> syncedRegTokens() {
            return syncedTokens;
        }

        public boolean isRegistered() {
            // False both for a null list and for an empty one, so callers need no separate null
            // check.
            return (registeredUsers != null && registeredUsers.size() != 0);
        }

        public String getResponseParams() {
            return responseParams;
        }

        /**
         * The only mutator, letting a caller replace the parsed params after construction.
         */
        public void setResponseParams(String aResponseParams) {
            responseParams = aResponseParams;
        }

        public String getRegistrationID() {
            return registrationId;
        }
    }
}
