/*
 * Maps each constant to a fixed code string, from "cfg1" to "cfg13" in declaration order, which
 * getCode returns.
 */
package unnamed;

/**
 * 所有的监控点类型
 */
public enum MonitorType {

    /**
     * 网络
     */
    Netwrok("cfg1"),
    /**
     * UI
     */
    UI("cfg2"),
    /**
     * Push
     */
    Push("cfg3"),
    /**
     * Lbs
     */
    Lbs("cfg4"),
    /**
     * 应用内的错误
     */
    AppError("cfg5"),
    /**
     * App崩溃
     */
    AppCrash("cfg6"),
    /**
     * Lua错误
     */
    LuaError("cfg7"),
    /**
     * 服务器data中的错误
     */
    ServerDataError("cfg8"),
    /**
     * 网络性能
     */
    NetPerformance("cfg9"),
    /**
     * UI性能
     */
    UIPerformance("cfg10"),
    /**
     * lua性能
     */
    LuaPerformance("cfg11"),
    /**
     * 应用安装运行性能
     */
    ExcutePerFormance("cfg12"),
    /**
     * pay主动退出监控
     */
    PayExit("cfg13");

    /**
     * Set once by the constructor and never reassigned in this enum.
     */
    private String code;

    private MonitorType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

}
