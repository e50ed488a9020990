/*
 * Holds four strings that can be set only through Builder; fields left unset stay null. The share
 * items treat a non-empty image path as the choice of an image share over title, text and link.
 */
package share.model;

/**
 * What is shared: an image file, or a title and text with a link.
 */
public class ShareParams {
    private String imagePath;
    private String title;
    private String text;
    private String shareUrl;

    public String getImagePath() {
        return imagePath;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public static class Builder {
        /**
         * The builder writes straight into this one instance, and each setter returns the builder
         * so calls can be chained.
         */
        private final ShareParams params = new ShareParams();

        public Builder setImagePath(String imagePath) {
            params.imagePath = imagePath;
            return this;
        }

        public Builder setTitle(String title) {
            params.title = title;
            return this;
        }

        public Builder setText(String text) {
            params.text = text;
            return this;
        }

        public Builder setShareUrl(String shareUrl) {
            params.shareUrl = shareUrl;
            return this;
        }

        /**
         * Each call returns the same instance, so a setter called after build still changes params
         * that were already handed out.
         */
        public ShareParams build() {
            return params;
        }
    }
}
