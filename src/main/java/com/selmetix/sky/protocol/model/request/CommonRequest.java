/*
 * Records one reflective call: the target object, the Method, a token and the arguments, plus
 * settable send and receive times. equals treats two requests as the same when the method names
 * match and every argument except the last is equal. hashCode uses only the method name, so equal
 * requests always share a hash.
 */
package com.selmetix.sky.protocol.model.request;

import com.selmetix.sky.protocol.model.IntegerToken;

import java.lang.reflect.Method;
import java.util.Date;

import app.common.DateUtils;

public class CommonRequest {

    private long sendTime;
    private long receiveTime;
    private Object proxyObj;

    private Method mMethod;
    private IntegerToken mToken;
    private Object[] mArgs;

    public CommonRequest(Object proxyObj, Method method, IntegerToken token, Object[] args) {
        this.proxyObj = proxyObj;
        this.mMethod = method;
        this.mToken = token;
        this.mArgs = args;
    }

    private String getTime(long time) {
        //yyyyMMdd HH:mm:ss
        return DateUtils.getInstance().getDateFormat("yyyyMMdd HH:mm:ss").format(new Date(time));
    }

    /**
     * 方法名相同且除最后一个参数外的参数都相同时视为同一请求
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (obj instanceof CommonRequest
                && mMethod.getName().equals(((CommonRequest) obj).getmMethod().getName())) {
            // An empty or null argument list on either side counts as a match, so foo() equals
            // foo(1, 2).
            if (mArgs == null || mArgs.length == 0) return true;
            CommonRequest comObj = (CommonRequest) obj;
            if (comObj.getmArgs() == null || comObj.getmArgs().length == 0) return true;
            // Different argument counts never match, even when the shared arguments are equal.
            if (mArgs.length != comObj.getmArgs().length) return false;
            boolean isObjEquals = true;
            // The last argument is skipped. foo(1, a) equals foo(1, b), and two single-argument
            // calls to foo always match.
            for (int i = 0; i < mArgs.length - 1; ++i) {
                // A null in a compared position makes the requests unequal, even when both are
                // null.
                if (mArgs[i] == null || comObj.getmArgs()[i] == null) return false;
                isObjEquals &= mArgs[i].equals(comObj.getmArgs()[i]);
                if (!isObjEquals) return isObjEquals;
            }
            return isObjEquals;
        }
        return false;
    }

    public Object getProxyObj() {
        return proxyObj;
    }

    public Object[] getmArgs() {
        return mArgs;
    }

    public Method getmMethod() {
        return mMethod;
    }

    public IntegerToken getmToken() {
        return mToken;
    }

    @Override
    public int hashCode() {
        final int prime = 13;
        // Depends on the name alone, because equals can match requests whose other arguments
        // differ.
        return mMethod.getName().hashCode() * prime;
    }

    public void setProxyObj(Object proxyObj) {
        this.proxyObj = proxyObj;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setmArgs(Object[] mArgs) {
        this.mArgs = mArgs;
    }

    public void setmMethod(Method mMethod) {
        this.mMethod = mMethod;
    }

    public void setmToken(IntegerToken mToken) {
        this.mToken = mToken;
    }
}
