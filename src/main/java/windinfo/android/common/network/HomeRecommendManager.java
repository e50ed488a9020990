/*
 * Holds the OperateUserDataModel that RecommendRequestCall parses from a response, in a shared
 * static field. It also declares an empty RecommendListener interface and a serializable
 * RecommendWidget bean with two strings.
 */
package windinfo.android.common.network;

import com.selmetix.init.iface.IData;

import java.io.Serializable;

import windinfo.android.common.model.OperateUserDataModel;

public class HomeRecommendManager {
	/**
	 * Static and shared by all callers. It is null until a response parses, and each successful
	 * parse replaces it.
	 */
	public static OperateUserDataModel operateUserData;
    
    public static interface RecommendListener {
        
    }
    
    public static class RecommendWidget implements Serializable, IData{
        
        private String recommend;
        
        private String role;
        
        public String getRecommend() {
            return recommend;
        }
        
        public String getRole() {
            return role;
        }

        public void setRecommend(String recommend) {
            this.recommend = recommend;
        }

        public void setRole(String role) {
            this.role = role;
        }
        
    }
}
