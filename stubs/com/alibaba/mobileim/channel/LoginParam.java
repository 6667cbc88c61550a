/*
 * Stand-in for the maker's IM SDK, written for this app: the login parameters of an IM account
 * (password, token or single-sign-on parameter and their kind), sent with the login call, and
 * what the channel service's login reads of them: the app, the listener for the results and the
 * client's details (none of which this app sets: the service is not rebuilt). In a parcel only the
 * login fields travel, the listener does not.
 */
package com.alibaba.mobileim.channel;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.mobileim.channel.service.IIChannelListener;

import unnamed.ChannelTypes;

public class LoginParam implements Parcelable {
    private String password;
    private String token;
    private String ssoParam;
    private int pwdType;
    private int appId = IMChannel.sAppId;
    private IIChannelListener listener;

    public LoginParam() {
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSsoParam() {
        return ssoParam;
    }

    public void setSsoParam(String ssoParam) {
        this.ssoParam = ssoParam;
    }

    public ChannelTypes.PwdType getPwdType() {
        return ChannelTypes.PwdType.valueOf(pwdType);
    }

    public void setPwdType(int pwdType) {
        this.pwdType = pwdType;
    }

    public int getAppId() {
        return appId;
    }

    public IIChannelListener getListener() {
        return listener;
    }

    public String getAuthCode() { return null; }
    public String getAuthUrl() { return null; }
    public String getLastIp() { return null; }
    public String getUuid() { return null; }
    public String getAllotUrl() { return null; }
    public byte getAllotType() { return 0; }
    public String getWxVersion() { return IMChannel.getIMVersion(); }
    public byte getDevType() { return 0; }
    public String getOsType() { return "android"; }
    public String getOsVer() { return android.os.Build.VERSION.RELEASE; }
    public String getSessionId() { return null; }
    public String getSecret() { return null; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(password);
        out.writeString(token);
        out.writeString(ssoParam);
        out.writeInt(pwdType);
        out.writeInt(appId);
    }

    public static final Creator<LoginParam> CREATOR = new Creator<LoginParam>() {
        @Override
        public LoginParam createFromParcel(Parcel in) {
            LoginParam param = new LoginParam();
            param.password = in.readString();
            param.token = in.readString();
            param.ssoParam = in.readString();
            param.pwdType = in.readInt();
            param.appId = in.readInt();
            return param;
        }

        @Override
        public LoginParam[] newArray(int size) {
            return new LoginParam[size];
        }
    };
}
