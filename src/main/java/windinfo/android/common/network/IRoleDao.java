/*
 * Declares three role requests, each returning an IntegerToken. getRoleList and getRoleByUser
 * deliver one object wrapped in a Sky reply type, and getData3 delivers a list of Byte values
 * through a list listener.
 */
package windinfo.android.common.network;

import com.selmetix.sky.protocol.impl.BaseRequestListListener;
import com.selmetix.sky.protocol.impl.BaseRequestObjectListener;
import com.selmetix.sky.protocol.model.IntegerToken;

import windinfo.android.common.model.RoleModel;
import windinfo.android.common.model.SkyDefaultData;
import windinfo.android.common.model.SkyDefaultList;

/**
 * The role requests (RoleDaoImpl).
 */
public interface IRoleDao {
    IntegerToken getRoleList(int pageIndex, int pageSize, BaseRequestObjectListener<SkyDefaultList<RoleModel>> listener);

    IntegerToken getRoleByUser(int userId, BaseRequestObjectListener<SkyDefaultData<Integer>> listener);

    IntegerToken getData3(int id, byte userId, String version, BaseRequestListListener<Byte> listener);
}
