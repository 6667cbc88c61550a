/*
 * Static entry points for the logging engine. onError, writeLog and update2Server each return
 * without action when the context is null or LogConfig.enabled is false. Otherwise they hand the
 * work to LogWriter or LogUploader. Any Exception is caught and only passed to LogUtil.Logd, so
 * none reaches the caller. initClient and unInit register and unregister a ProductInfo with the
 * LogClientManager singleton, while init does nothing.
 */
package unnamed;

import android.content.Context;

/**
 * 日志引擎类
 */
public class LogAgent {

    public static void init() {

    }

    /**
     * 异常上报：当程序发生异常时，需要调用此方法新增日志记录
     * 
     * @param context
     *            应用 Context
     * @param errorInfo
     *            写日志错误信息
     */
    public static void onError(Context context, ErrorInfo errorInfo) {
        try {
            if (context == null || !LogConfig.enabled) {
                return;
            }
            // Error entries pass the fixed value 4 as LogWriter's last argument; a null errorInfo
            // throws here and ends in the catch block.
            new LogWriter(context, errorInfo.getErrorStr(), errorInfo.getExceptionType(), errorInfo.getViewID(),
                    4).writeLog();
        } catch (Exception e) {
            // Appending "" turns a null message into the text "null" before logging.
            LogUtil.Logd("LogAgent", e.getMessage() + "");
        }
    }

    public static void writeLog(Context context, BehaviourLogData behaviourLogData) {
        try {
            if (context == null || !LogConfig.enabled) {
                return;
            }
            // Uses the application context, whereas onError passes the given context through
            // unchanged.
            new LogWriter(context.getApplicationContext(), behaviourLogData.getBehaviourIdEnum(), behaviourLogData.getBehaviourStatus(), behaviourLogData.getStatusMessage(),
                    behaviourLogData.getAppID(), behaviourLogData.getAppVersion(), behaviourLogData.getViewID(), behaviourLogData.getRefViewID(), behaviourLogData.getSeed(), behaviourLogData.getUrl(),
                    behaviourLogData.getBehaviourPro(), behaviourLogData.getLogPro(), behaviourLogData.getExtendParams()).writeLog();
        } catch (Exception e) {
            LogUtil.Logd("LogAgent", e.getMessage() + "");
        }
    }

    /**
     * 日志上传
     * 
     * @param context
     *            应用 Context
     */
    public static void update2Server(Context context) {
        try {
            // The context is only tested for null here, since uploadLog takes no arguments.
            if (context == null || !LogConfig.enabled) {
                return;
            }
            // 日志上传
            LogUploader.uploadLog();
        } catch (Exception e) {
            LogUtil.Logd("LogAgent", e.getMessage() + "");
        }
    }
    
    public static void unInit(){
        LogClientManager.getInstance().unRegistClient();
    }
    
    public static void initClient(ProductInfo productInfo){
        LogClientManager.getInstance().registClient(productInfo);
    }

}
