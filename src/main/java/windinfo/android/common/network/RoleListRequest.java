/*
 * Describes a paged role list request: command 773 under app class 1006. It sends pageIndex and
 * then pageSize, and decodes the reply with RoleModel for the listener. RoleDaoImpl.getRoleList
 * builds it. Each getter logs any Throwable and returns null.
 */
package windinfo.android.common.network;

import com.selmetix.log.log1.Logger;
import com.selmetix.sky.protocol.impl.BaseRequestObjectListener;
import com.selmetix.sky.protocol.model.util.CommonUtil;
import com.selmetix.sky.protocol.processor.BaseBo;
import com.selmetix.sky.SkyLog;

import callback.ReceiveCallback;

import java.util.List;

import windinfo.android.common.model.RoleModel;

public class RoleListRequest extends RoleDaoImpl.RoleRequest {
	private final RoleDaoImpl roleDao;
	private final int pageIndex;
	private final int pageSize;
	private final BaseRequestObjectListener listener;

	public RoleListRequest(final RoleDaoImpl roleDao, int pageIndex,
			int pageSize, BaseRequestObjectListener listener) {
		// Binds the inner RoleRequest to roleDao as its enclosing instance. A null roleDao throws
		// NullPointerException here.
		roleDao.super();
		this.roleDao = roleDao;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.listener = listener;
	}

	@Override
	public int getCommandId() {
		return 773;
	}

	@Override
	public List<?> reqeustData() {
		try {
			// The order is pageIndex then pageSize. Values are passed as given with no checks, so
			// zero or negative values go out unchanged.
			return CommonUtil.add(pageIndex, pageSize);
		} catch (Throwable e) {
			Logger.getInstance().tryCatchLog(
					"windinfo.android.common.network.RoleDaoImpl$2", e);
		}
		return null;
	}

	@Override
	public SkyLog getSkylog() {
		try {
			// This label goes into the SkyLog attached to the request.
			return new SkyLog("获取角色列表");
		} catch (Throwable e) {
			Logger.getInstance().tryCatchLog(
					"windinfo.android.common.network.RoleDaoImpl$2", e);
		}
		return null;
	}

	@Override
	public ReceiveCallback getListener() {
		try {
			// The handler is created through roleDao because it is an inner class. RoleModel.class
			// is passed as the reply's data type.
			return roleDao.new DefaultSkyCallbackHandler<RoleModel>(listener, RoleModel.class) {};
		} catch (Throwable e) {
			Logger.getInstance().tryCatchLog(
					"windinfo.android.common.network.RoleDaoImpl$2", e);
		}
		return null;
	}
}
