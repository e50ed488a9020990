package share.model;

/**
 * What is shared: an image file, a text or a link.
 */
public class ShareParams {
    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }

    public static class Builder {
        private final ShareParams params = new ShareParams();

        public Builder setImagePath(String imagePath) {
            params.imagePath = imagePath;
            return this;
        }

        public ShareParams build() {
            return params;
        }
    }
}
