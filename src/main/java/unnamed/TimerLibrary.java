package unnamed;

import android.annotation.SuppressLint;

import java.util.Collection;
import java.util.HashMap;
import java.util.Timer;

import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.TwoArgFunction;
import org.luaj.vm2.lib.VarArgFunction;

/**
 * Lua library that installs the "win" table into the environment.
 *
 * 这个类的构造方法，返回的是一个api表，初始化函数列表
 * TimerLibrary 这个列表由12个函数组成,
 * alert, confirm, toast,submit, dismiss, exit, open, setInterval, clearInterval, setTimeout, clearTimeout, readSms
 *
 */
public class TimerLibrary extends TwoArgFunction implements Attributed {

    /**
     * The position of each name is its dispatch index: LibraryFunction switches on that index, so
     * inserting, removing or reordering a name here must be matched by its cases.
     */
    final public String[] functionNames = { "alert", "confirm", "toast",
        "submit", "dismiss", "exit", "open", "setInterval",
        "clearInterval", "setTimeout", "clearTimeout", "readSms" };

    PayHostBridge host;
    /**
     * Maps timer id (the Timer's hash code) to its Timer. scheduleTimer and cancelTimerById both
     * synchronize on this library before touching it.
     */
    private HashMap timers = new HashMap();

    @SuppressLint("UseSparseArrays")
    public TimerLibrary(PayHostBridge host) {
        super();
        this.setHost(host);
    }

    /**
     * Schedules func on a new timer, once after interval ms when delay is true,
     * otherwise repeatedly every interval ms.
     *
     * @return the timer id, or NIL if nothing was scheduled
     */
    private synchronized LuaValue scheduleTimer(LuaValue func,
            int interval, boolean delay) {
        LuaValue result = LuaValue.NIL;
        // A non-positive interval schedules nothing and yields NIL. setInterval and setTimeout
        // already reject such intervals before calling.
        if (interval <= 0) {
            result = LuaValue.NIL;
        } else {
            Timer timer = new Timer();
            // This id is what Lua later passes to clearTimeout or clearInterval.
            int timerID = timer.hashCode();
            TimerCallbackTask task = new TimerCallbackTask(this, timerID, func);
            try {
                if (delay) { // 延迟计划
                    timer.schedule(task, interval);
                } else { // 间隔计划
                    // A repeating timer fires once at once (delay 0) and then every interval ms.
                    // Example: interval 1000 runs at 0, 1000, 2000 ms and so on.
                    timer.schedule(task, 0, interval);
                }
                // The id is recorded only after scheduling succeeded, so a failed schedule leaves
                // no map entry and returns NIL.
                timers.put(timerID, timer);
                result = LuaValue.valueOf(timerID);
            } catch (Exception e) {
                result = LuaValue.NIL;
            }
        }
        return result;
    }

    /**
     * Cancel a timer
     */
    private void cancelTimer(Timer timer) {
        // Accepts null so callers can pass a map lookup result directly.
        if (timer == null)
            return;
        try {
            timer.cancel();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Cancel a timer by timer id
     */
    synchronized boolean cancelTimerById(int timerID) {
        // The entry is removed before cancelling, so a second call with the same id returns false.
        if (timers.containsKey(timerID)) {
            this.cancelTimer((Timer) timers.remove(timerID));
            return true;
        }
        return false;
    }

    /*
     * win.alert(), 不做任何处理
     */
    public Varargs alert(Varargs args) {
        return null;
    }

    /**
     * getter of host
     */
    public PayHostBridge getHost() {
        return host;
    }

    /**
     * setter of host
     */
    public void setHost(PayHostBridge host) {
        this.host = host;
    }

    /*
     * win.confirm(), 不做任何处理
     */
    public Varargs confirm(Varargs args) {
        return null;
    }

    /*
     * win.toast(string) 把第一个参数交给宿主显示
     */
    public Varargs toast(Varargs args) {
        // A missing argument is a no-op. A bad argument makes checkjstring raise, which is handed
        // to LuaErrorHandler rather than passed back to Lua.
        if (args.narg() < 1) {
            return LuaValue.NONE;
        }

        try {
            String str = args.checkjstring(1);
            host.showMessage(str);
        } catch (Exception e) {
            LuaErrorHandler.handle(e);
        }
        return LuaValue.NONE;
    }

    @Override
    public LuaValue call(LuaValue modname, LuaValue env) {
        // Each entry keeps its index into functionNames for dispatch. The table is both stored as
        // "win" in env and returned.
        final LuaTable win = new LuaTable();
        for (int i = 0; i < functionNames.length; i++) {
            win.set(functionNames[i], new LibraryFunction(i, functionNames[i],
                    this));
        }
        env.set("win", win);
        return win;
    }

    /*
     * win.submit(), 不做任何处理
     */
    public Varargs submit(Varargs args) {
        return null;
    }

    @Override
    public void dispose() {
        // Every scheduled timer is cancelled so its thread starts no further runs. After this call
        // host and timers are null.
        host = null;
        if (timers != null) {
            for (Object t : timers.values()) {
                this.cancelTimer((Timer) t);
            }
            timers.clear();
            timers = null;
        }
    }

    /*
     * win.dismiss()
     * 输入格式：无需参数
     */
    public Varargs dismiss(Varargs args) {
        // Takes no arguments and relies on host being set.
        host.dismissLoading();
        return LuaValue.NONE;
    }

    /*
     * win.exit()
     * 输入格式：无需参数
     */
    public Varargs exit(Varargs args) {
        host.closeWindow();
        return LuaValue.NONE;
    }

    /*
     * win.open(string) 把第一个参数以"服务协议"为标题交给宿主
     */
    public Varargs open(Varargs args) {
        if (args.narg() < 1) {
            return LuaValue.NONE;
        }
        try {
            String str = args.checkjstring(1);
            // The first argument goes to the host as the event name, under a fixed group title.
            host.reportEvent("服务协议", str);
        } catch (LuaError e) {
            LuaErrorHandler.handle(e);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return LuaValue.NONE;
    }

    /**
     * win.setInterval(function, interval) 开启一个重复执行的定时器
     *
     * 返回计时器的ID
     */
    public Varargs setInterval(Varargs args) {
        // With fewer than two arguments, Lua gets no values instead of an id.
        if (args.narg() < 2) {
            return LuaValue.NONE;
        }
        try {
            LuaValue func = args.checkfunction(1);
            int interval = args.checkint(2);
            // The interval is in milliseconds and must be positive. Example: setInterval(f, 500)
            // calls f at once and then every 500 ms.
            if (!func.isnil() && interval > 0) {
                return this.scheduleTimer(func, interval, false);
            } else {
                return LuaValue.NONE;
            }
        } catch (LuaError e) {
            // Argument errors are handled here, so Lua receives no values rather than an error.
            LuaErrorHandler.handle(e);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        return LuaValue.NONE;
    }

    /*
     * win.setTimeout(function, delay) 创建一个只执行一次的延时计时器
     *
     * 返回计时器的ID
     */
    public Varargs setTimeout(Varargs args) {
        if (args.narg() < 2) {
            return LuaValue.NONE;
        }
        try {
            LuaValue func = args.checkfunction(1);
            int interval = args.checkint(2);
            // Example: setTimeout(f, 500) calls f once, 500 ms later.
            if (!func.isnil() && interval > 0) {
                return this.scheduleTimer(func, interval, true);
            } else {
                return LuaValue.NONE;
            }
        } catch (LuaError e) {
            LuaErrorHandler.handle(e);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        return LuaValue.NONE;
    }

    /**
     * 用于取消一个由 setInterval() 或 setTimeout() 方法建立的计时器
     * win.clearTimeout(timerID)
     * 返回是否取消成功
     */
    public Varargs clearTimeout(Varargs args) {
        // Both clear functions share one map, so either one cancels a timer from setInterval or
        // setTimeout. Returns false for no argument or an unknown id.
        if (args.narg() < 1) {
            return LuaValue.valueOf(false);
        }

        boolean result = false;
        try {
            int timerID = args.checkint(1);
            result = this.cancelTimerById(timerID);
        } catch (LuaError e) {
            LuaErrorHandler.handle(e);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return LuaValue.valueOf(result);
    }

    /**
     * 用于取消一个由 setInterval() 或 setTimeout() 方法建立的计时器
     * win.clearInterval(timerID)
     * 返回是否取消成功
     */
    public Varargs clearInterval(Varargs args) {
        if (args.narg() == 0) {
            return LuaValue.valueOf(false);
        }

        boolean result = false;
        try {
            int intervalID = args.checkint(1);
            result = this.cancelTimerById(intervalID);
        } catch (LuaError e) {
            LuaErrorHandler.handle(e);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return LuaValue.valueOf(result);
    }

    /*
     * win.readSms(key, value) 把两个字符串参数交给宿主保存
     * 返回 true or false
     */
    public Varargs readSms(Varargs args) {
        // Needs two string arguments. Returns true only once host.putValue has returned without
        // throwing.
        if (args.narg() < 2) {
            return LuaValue.valueOf(false);
        }

        boolean result = false;
        try {
            String k = args.checkjstring(1);
            String v = args.checkjstring(2);
            host.putValue(k, v);
            result = true;
        } catch (LuaError e) {
            LuaErrorHandler.handle(e);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return LuaValue.valueOf(result);
    }

    /**
     * Lua callable entry of the "win" table; dispatches by index in
     * functionNames to the library method of the same name.
     */
    final static class LibraryFunction extends VarArgFunction {
        private TimerLibrary library;

        public LibraryFunction(int opcode, String name, TimerLibrary library) {
            this.opcode = opcode;
            this.name = name;
            this.library = library;
        }

        @Override
        public Varargs invoke(Varargs args) {
            Varargs result = null;
            switch (opcode) {
            case 0:
                // subargs(2) skips the first argument, so scripts pass the table first, as
                // win:toast(s) does.
                result = library.alert(args.subargs(2));
                break;
            case 1:
                result = library.confirm(args.subargs(2));
                break;
            case 2:
                result = library.toast(args.subargs(2));
                break;
            case 3:
                result = library.submit(args.subargs(2));
                break;
            case 4:
                result = library.dismiss(args.subargs(2));
                break;
            case 5:
                result = library.exit(args.subargs(2));
                break;
            case 6:
                result = library.open(args.subargs(2));
                break;
            case 7:
                result = library.setInterval(args.subargs(2));
                break;
            case 8:
                result = library.clearInterval(args.subargs(2));
                break;
            case 9:
                result = library.setTimeout(args.subargs(2));
                break;
            case 10:
                result = library.clearTimeout(args.subargs(2));
                break;
            case 11:
                result = library.readSms(args.subargs(2));
                break;
            default:
                // Indices outside 0..11 fall back to the base class.
                result = super.invoke(args);
                break;
            }
            return result;

        }

    }

}
