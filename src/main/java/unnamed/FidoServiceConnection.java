/*
 * Keeps a Fido.ServiceHolder's IFidoService in step with the binding. On connect it stores the
 * binder's interface if the component comes from the expected package, and otherwise unbinds. In
 * both cases it then posts an empty message to the handler, which wakes a thread waiting on Fido's
 * lock when the handler is a FidoHandler. On disconnect the stored service is cleared to null.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import com.garletra.android.framework.agent.Fido;
import com.garletra.android.framework.service.IFidoService;

/**
 * 调用service 的connection，实现了ServiceConnection
 *
 */
public class FidoServiceConnection implements ServiceConnection {
    final Fido.ServiceHolder callback;
    /**
     * Gets one empty message after every connect, whether or not the service was accepted, so a
     * waiting thread is released either way.
     */
    final Handler handler;

    public FidoServiceConnection(Fido.ServiceHolder callback, Handler handler) {
        super();
        this.callback = callback;
        this.handler = handler;
    }

    /**
     * service获得链接时执行的方法
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // 判断连接的组件是否属于 com.noknok.android.framework.service 包
        if (name.getPackageName().equals("com.noknok.android.framework.service")) {
            // 如果是，保存该binder对应的IFidoService接口
            Fido.ServiceHolder.setService(this.callback, IFidoService.Stub.asInterface(service));
        } else {
            // Any other package is unbound through the holder's context, and the service stays
            // unset.
            Fido.ServiceHolder.getContext(this.callback).unbindService(this);
        }
        // 在handler里发送一个空消息
        this.handler.sendEmptyMessage(0);
    }


    @Override
    public void onServiceDisconnected(ComponentName name) {
        // 断开时清除service引用
        Fido.ServiceHolder.setService(this.callback, null);
    }
}
