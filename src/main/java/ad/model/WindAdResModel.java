package ad.model;

import java.util.List;

/**
 * The terminal ad reply: the ads, each with its image, address and title.
 */
public class WindAdResModel {
    private List<AdData> data;

    public List<AdData> getData() {
        return data;
    }

    public void setData(List<AdData> data) {
        this.data = data;
    }

    public static class AdData {
        public int id;
        public String title;
        public String imageUrl;
        public String redirectCommand;
    }
}
