/*
 * Collects device properties, screen size, hardware and app identifiers, and sensor presence into
 * one DeviceInfoRequest and sends it through a DeviceInfoRpc proxy. Before sending, it reads an
 * encrypted private file holding a time window, and the report is skipped while the current time
 * falls inside that window. The server reply can carry an open:close minute pair. A new window is
 * computed from that pair and written back to the same file, so each reply controls whether later
 * reports go out. Config read failures are logged and treated as having no window, so reporting
 * goes ahead.
 */
package com.ali.user.mobile.app.report;

import android.content.ContextWrapper;
import android.text.TextUtils;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.base.service.BaseBizService;
import com.ali.user.mobile.db.DataEncryptor;
import com.ali.user.mobile.info.AppInfo;
import com.ali.user.mobile.info.DeviceInfoUtil;
import com.ali.user.mobile.info.NetWorkInfoUtil;
import com.ali.user.mobile.info.SensorInfoUtil;
import com.ali.user.mobile.log.AliUserLog;
import com.ali.user.mobile.rpc.RpcFactory;
import com.ali.user.mobile.rpc.RpcManager;
import com.ali.user.mobile.util.DeviceProperties;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Calendar;

import unnamed.DeviceInfoRequest;
import unnamed.DeviceInfoResponse;
import unnamed.DeviceInfoRpc;
import unnamed.EmulatorDetector;

/**
 * 上报设备信息，包括设备属性、屏幕、传感器及应用标识
 */
public class ReportDeviceService extends BaseBizService<DeviceInfoRpc> {
    private static final String TAG="ReportDeviceService";
	/**
	 * The gateway-switch callback rebuilds the proxy so later calls use the new gateway; the
	 * direct assignment after it supplies a proxy before any switch happens.
	 */
	public ReportDeviceService(){
		mRpcManager = new RpcManager(new RpcFactory(new RpcFactory.SwitchGwFetcher() {
			@Override
			public void onSwitchGw() {
				mRpcInterface = mRpcManager.getRpcProxy(DeviceInfoRpc.class);
			}
		}));
		mRpcInterface = mRpcManager.getRpcProxy(DeviceInfoRpc.class);
	}

    public void reportDeviceInfo() {
        // The check returns false only inside a parsed, current window; every other case,
        // including read errors, lets the report proceed.
        if (!checkReportDeviceInfoConfig()) {
            return;
        }
        DeviceInfoRequest request = new DeviceInfoRequest();
        request.apdid = AppInfo.getInstance().getApdid();
        request.asdk = DeviceProperties.getProperties("ro.build.version.sdk");
        request.board = DeviceProperties.getProperties("ro.product.board");
        request.brand = DeviceProperties.getProperties("ro.product.brand");
        request.device = DeviceProperties.getProperties("ro.product.device");
        request.displayid = DeviceProperties.getProperties("ro.build.display.id");
        // Sent as a string flag: "1" for an emulator, "0" otherwise.
        request.em = EmulatorDetector.isEmulator(DataProviderFactory.getApplicationContext())?"1" : "0";
        request.h = DeviceInfoUtil.getHeightPix()+"";
        request.w = DeviceInfoUtil.getWidthPix()+"";
        request.imei = DeviceInfoUtil.getImei();
        request.imsi = DeviceInfoUtil.getImsi();
        request.ua = DeviceInfoUtil.getUA();

        request.incremental = DeviceProperties.getProperties("ro.build.version.incremental");
        request.mac = NetWorkInfoUtil.getWifiMac();
        request.manufacture = DeviceProperties.getProperties("ro.product.manufacturer");
        request.model = DeviceProperties.getProperties("ro.product.model");
        request.name = DeviceProperties.getProperties("ro.product.name");
        request.os = "ANDROID";
        // Height comes first, so a screen 1920 high and 1080 wide gives "1920x1080".
        request.px = request.h + "x" + request.w;
        request.qemu = DeviceProperties.getProperties("ro.kernel.qemu");
        request.release =  DeviceProperties.getProperties("ro.build.version.release");
        request.root = DeviceProperties.getProperties("ro.secure");
        request.tags = DeviceProperties.getProperties("ro.build.tags");

        String G = SensorInfoUtil.hasGravitySensor() ?"G1":"G0";
        String T = SensorInfoUtil.hasGyroscopeSensor() ?"T1":"T0";
        String L = SensorInfoUtil.hasLightSensor() ?"L1":"L0";
        String A = SensorInfoUtil.hasLinearAccelerationSensor() ?"A1":"A0";
        String M = SensorInfoUtil.hasMagneticFieldSensor() ?"M1":"M0";
        String D = SensorInfoUtil.hasProximitySensor() ?"D1":"D0";
        String W = SensorInfoUtil.hasTemperatureSensor() ?"W1":"W0";
        String P = SensorInfoUtil.hasPressureSensor() ?"P1":"P0";
        // Eight pairs in a fixed order; a device with only gravity and light sensors yields
        // "G1T0L1A0M0D0W0P0".
        request.sens = G+T+L+A+M+D+W+P;

        request.apdid = AppInfo.getInstance().getApdid();
        request.umid = AppInfo.getInstance().getUmid();
        request.utdid = AppInfo.getInstance().getUtdid();
        request.appkey = AppInfo.getInstance().getAppKey();
        request.appversion = AppInfo.getInstance().getProductVersion();
        request.sdkversion = AppInfo.getInstance().getSdkVersion();

        // Runs synchronously on the caller's thread; an RpcException is not caught in this method
        // and propagates to the caller.
        DeviceInfoResponse response = mRpcInterface.reportDeviceInfo(request);
        // A null reply leaves the stored window unchanged.
        if (response != null) {
            handleDeviceInfoResponse(response);
        }
    }


    private boolean checkReportDeviceInfoConfig(){
        try{
            String cfg = getReportDeviceInfoConfig();
            // Needs the PREFIX and a comma after the first character. For example,
            // "unifylogin$1000,2000" gives a begin of 1000 and an end of 2000 in epoch
            // milliseconds; anything else means report.
            if(!TextUtils.isEmpty(cfg) && cfg.startsWith(PREFIX) && cfg.indexOf(",") > 0 ){
                cfg = cfg.substring(PREFIX.length());
                String[] times = cfg.split(",");
                long noReportBeginTime = Long.valueOf(times[0]);
                long noReportEndTime = Long.valueOf(times[1]);
                long cur = System.currentTimeMillis();
                AliUserLog.d(TAG,"禁止报活开始时间："+noReportBeginTime);
                AliUserLog.d(TAG,"禁止报活结束时间："+noReportEndTime);
                AliUserLog.d(TAG,"当前时间："+cur);
                // Both ends are inclusive, so a current time exactly equal to either bound still
                // suppresses the report.
                if(cur >= noReportBeginTime && cur <= noReportEndTime){
                    return false;
                }
            }
        }catch(Exception e){
            // Malformed numbers fall through to reporting rather than suppressing it.
            AliUserLog.e(TAG,"report device info config exception", e);
        }

        return true;
    }

    private void handleDeviceInfoResponse(DeviceInfoResponse response) {
        String config = response.clientReportConfig;
        AliUserLog.d(TAG, "clientReportConfig："+config);
        // An empty value, a value without a colon, and "0:0" all leave the stored window as it is.
        if (!TextUtils.isEmpty(config) && config.contains(":") && !config.equals("0:0")) {
            String[] parts = config.split(":");
            int open = 0;
            int close = 0;
            try {
                open = Integer.valueOf(parts[0]);
                close = Integer.valueOf(parts[1]);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Offsets are minutes from now and chained: "10:30" opens the window 10 minutes
                // from now and closes it 30 minutes after that, which is 40 minutes from now.
                calendar.add(Calendar.MINUTE, open);
                long openTime = calendar.getTimeInMillis();
                calendar.add(Calendar.MINUTE, close);
                long closeTime = calendar.getTimeInMillis();
                AliUserLog.d(TAG, "服务器禁止报活开始时间："+openTime);
                AliUserLog.d(TAG, "服务器禁止报活结束时间："+closeTime);
                // Overwrites the file, replacing any earlier window.
                setReportDeviceInfoConfig(openTime,closeTime);
            } catch (NumberFormatException e) {
                // A non-numeric part skips saving, so the previous window stays in effect.
                e.printStackTrace();
            }
        }
    }

    private static final String CONFIG_FILE = ".DeviceInfoCfg";
    private static final String PREFIX = "unifylogin$";
    private void setReportDeviceInfoConfig(long open,long close){
        // Plain form before encryption is PREFIX followed by open and close milliseconds separated
        // by a comma, exactly the layout checkReportDeviceInfoConfig parses after decrypting.
        String cfg = PREFIX + String.valueOf(open) + "," + String.valueOf(close);
        FileOutputStream fOut = null;
        try {
            ContextWrapper cw = new ContextWrapper(DataProviderFactory.getApplicationContext());
            cfg = DataEncryptor.encrypt(cw, cfg);
            // Mode 0 is Context.MODE_PRIVATE, so the file is replaced rather than appended to.
            fOut = DataProviderFactory.getApplicationContext().openFileOutput(CONFIG_FILE,  0);
            fOut.write(cfg.getBytes("UTF-8"));
            fOut.flush();
        } catch (Exception e) {
            AliUserLog.e(TAG, "set device info config exception", e);
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (Exception e) {
                    AliUserLog.e(TAG, "close device info config exception", e);
                }
            }
        }
    }

    private String getReportDeviceInfoConfig(){
        String cfg = null;
        FileInputStream fIn = null;
        try {
            // Only one read of at most 256 bytes is done, so the stored ciphertext must fit within
            // that size to decrypt correctly.
            byte bytes[] = new byte[256];
            fIn = DataProviderFactory.getApplicationContext().openFileInput(CONFIG_FILE);
            int readlen =  fIn.read(bytes);
            cfg = new String(bytes, 0, readlen,"UTF-8");
            ContextWrapper cw = new ContextWrapper(DataProviderFactory.getApplicationContext());
            cfg = DataEncryptor.decrypt(cw, cfg);
        } catch (Exception e) {
            AliUserLog.e(TAG, "get device info config exception", e);
            // Any failure, such as a missing file before the first server reply, returns null,
            // which the check treats as no window.
            cfg = null;
        } finally {
            if (fIn != null) {
                try {
                    fIn.close();
                } catch (Exception e) {
                    AliUserLog.e(TAG, "close device info config exception", e);
                }
            }
        }
        
        return cfg;
    }
}
