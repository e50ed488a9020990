/*
 * Describes the request for a user's role: command 771 under RoleRequest's app class 1006. It
 * sends the user id as its only parameter and decodes the reply as Integer for the listener.
 * RoleDaoImpl.getRoleByUser builds it and passes it to dealSkyOperation. Each getter logs any
 * Throwable and returns null.
 */
package windinfo.android.common.network;

import com.selmetix.log.log1.Logger;
import com.selmetix.sky.protocol.impl.BaseRequestObjectListener;
import com.selmetix.sky.protocol.model.util.CommonUtil;
import com.selmetix.sky.protocol.processor.BaseBo;
import com.selmetix.sky.SkyLog;

import callback.ReceiveCallback;

import java.util.List;

public class RoleByUserRequest extends RoleDaoImpl.RoleRequest {
	private final RoleDaoImpl roleDao;
	private final int userId;
	private final BaseRequestObjectListener listener;

	public RoleByUserRequest( final RoleDaoImpl roleDao, int userId,
			BaseRequestObjectListener listener) {
		// RoleRequest is an inner class of RoleDaoImpl, so roleDao supplies its enclosing
		// instance. A null roleDao throws NullPointerException here.
		roleDao.super();
		this.roleDao = roleDao;
		this.userId = userId;
		this.listener = listener;
	}

	@Override
	public int getCommandId() {
		return 771;
	}

	@Override
	public List<?> reqeustData() {
		try {
			// The user id is the only parameter in the request data.
			return CommonUtil.add(userId);
		} catch (Throwable e) {
			Logger.getInstance().tryCatchLog(
					"windinfo.android.common.network.RoleDaoImpl$1", e);
		}
		return null;
	}

	@Override
	public SkyLog getSkylog() {
		try {
			return new SkyLog("获取用户角色");
		} catch (Throwable e) {
			Logger.getInstance().tryCatchLog(
					"windinfo.android.common.network.RoleDaoImpl$1", e);
		}
		return null;
	}

	@Override
	public ReceiveCallback getListener() {
		try {
			// The handler is also an inner class of RoleDaoImpl, so it is created through roleDao.
			// Integer.class is passed as the reply's data type.
			return roleDao.new DefaultSkyCallbackHandler<Integer>(listener, Integer.class) {};
		} catch (Throwable e) {
			Logger.getInstance().tryCatchLog(
					"windinfo.android.common.network.RoleDaoImpl$1", e);
		}
		return null;
	}

}
