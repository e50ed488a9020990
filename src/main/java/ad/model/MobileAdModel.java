/*
 * Wraps the ads of one position in a nested Data holder, so readers go through
 * getData().getOrderAdList(), and either step is null when the reply lacks it.
 */
package ad.model;

import java.util.List;

/**
 * The mobile ad reply: the ads of the asked position.
 */
public class MobileAdModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<OrderAdListBean> orderAdList;

        public List<OrderAdListBean> getOrderAdList() {
            return orderAdList;
        }

        public void setOrderAdList(List<OrderAdListBean> orderAdList) {
            this.orderAdList = orderAdList;
        }
    }
}
