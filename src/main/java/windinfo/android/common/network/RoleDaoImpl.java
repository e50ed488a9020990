/*
 * Implements IRoleDao by building RequestSkyData descriptions and passing each to
 * BaseBo.dealSkyOperation, which returns the IntegerToken. getRoleList and getRoleByUser use
 * RoleListRequest and RoleByUserRequest, which share RoleRequest's app class 1006. getData3 builds
 * an anonymous request with app class 1351 and command 3833. Every public method catches any
 * Throwable, logs it and returns null.
 */
package windinfo.android.common.network;

import com.selmetix.log.log1.Logger;
import com.selmetix.sky.api.BaseHandle;
import com.selmetix.sky.protocol.impl.BaseRequestListListener;
import com.selmetix.sky.protocol.impl.BaseRequestObjectListener;
import com.selmetix.sky.protocol.model.IntegerToken;
import com.selmetix.sky.protocol.model.request.RequestSkyData;
import com.selmetix.sky.protocol.model.util.CommonUtil;
import com.selmetix.sky.protocol.processor.BaseBo;
import com.selmetix.sky.SkyLog;

import callback.ReceiveCallback;

import java.util.List;

import windinfo.android.common.model.RoleModel;
import windinfo.android.common.model.SkyDefaultData;
import windinfo.android.common.model.SkyDefaultList;

public class RoleDaoImpl extends BaseBo implements IRoleDao {
	public RoleDaoImpl(BaseHandle handle) {
		super(handle);
	}

	@Override
	public IntegerToken getRoleList(int pageIndex, int pageSize,
			BaseRequestObjectListener<SkyDefaultList<RoleModel>> listener) {
		try {
			// Passing this lets the request create its reply handler as an inner class of this
			// instance.
			return dealSkyOperation(new RoleListRequest(this, pageIndex, pageSize, listener));
		} catch (Throwable e) {
			Logger.getInstance().tryCatchLog(
					"windinfo.android.common.network.RoleDaoImpl", e);
		}
		return null;
	}

	@Override
	public IntegerToken getRoleByUser(int userId,
			BaseRequestObjectListener<SkyDefaultData<Integer>> listener) {
		try {
			return dealSkyOperation(new RoleByUserRequest(this, userId, listener));
		} catch (Throwable e) {
			Logger.getInstance().tryCatchLog(
					"windinfo.android.common.network.RoleDaoImpl", e);
		}
		return null;
	}
	
	// 角色请求基类
	public abstract class RoleRequest implements RequestSkyData{
		/**
		 * Has package access, so subclasses must live in this package and call it through a
		 * RoleDaoImpl instance, as in roleDao.super().
		 */
		RoleRequest() {
		}

		@Override
		public int getAppClass() {
			// All role requests share this app class. Subclasses add only the command id, the
			// data, the log and the listener.
			return 1006;
		}
	}

	@Override
	public IntegerToken getData3(final int id, final byte userId, final String version,
			final BaseRequestListListener<Byte> listener) {
		try {
			return dealSkyOperation(new RequestSkyData() {

				@Override
				public int getAppClass() {
					return 1351;
				}

				@Override
				public int getCommandId() {
					return 3833;
				}

				@Override
				public SkyLog getSkylog() {
					// This request supplies no SkyLog, unlike the two role requests.
					return null;
				}

				@Override
				public List<?> reqeustData() {
					try {
						// Parameters are sent in this order: id, userId, version.
						return CommonUtil.add(id, userId, version);
					} catch (Throwable e) {
						Logger.getInstance().tryCatchLog("windinfo.android.common.network.RoleDaoImpl$3",e);
					}return null;
				}

				@Override
				public ReceiveCallback getListener() {
					try {
						// Unlike the role requests, the handler is built from the listener alone,
						// with no reply class argument.
						return new DefaultSkyCallbackHandler<Byte>(listener){};
					} catch (Throwable e) {
						Logger.getInstance().tryCatchLog("windinfo.android.common.network.RoleDaoImpl$3",e);
					}return null;
				}});
		} catch (Throwable e) {
			Logger.getInstance().tryCatchLog("windinfo.android.common.network.RoleDaoImpl",e);
		}return null;
	}
}
