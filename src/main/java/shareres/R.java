package shareres;

/**
 * Resource ids of the share panel, read from the app's R so they match the packaged resources.
 */
public final class R {
    private R() {
    }

    public static final class color {
        public static final int transparent = cn.com.selmetix.alice.R.color.transparent;
        public static final int wind_half_transparent_white = cn.com.selmetix.alice.R.color.wind_half_transparent_white;
        public static final int wind_neutral_normal_text_color_black = cn.com.selmetix.alice.R.color.wind_neutral_normal_text_color_black;
        public static final int wind_neutral_normal_text_color_white = cn.com.selmetix.alice.R.color.wind_neutral_normal_text_color_white;
        public static final int default_search_btn_bg_b = cn.com.selmetix.alice.R.color.default_search_btn_bg_b;
        public static final int default_search_btn_bg_w = cn.com.selmetix.alice.R.color.default_search_btn_bg_w;

        private color() {
        }
    }

    public static final class id {
        public static final int preview_layout = cn.com.selmetix.alice.R.id.preview_layout;
        public static final int mask_layout = cn.com.selmetix.alice.R.id.mask_layout;
        public static final int line1 = cn.com.selmetix.alice.R.id.line1;
        public static final int line2 = cn.com.selmetix.alice.R.id.line2;
        public static final int line3 = cn.com.selmetix.alice.R.id.line3;
        public static final int closePopUp = cn.com.selmetix.alice.R.id.closePopUp;
        public static final int bottomShare = cn.com.selmetix.alice.R.id.bottomShare;
        public static final int divideLine = cn.com.selmetix.alice.R.id.divideLine;
        public static final int radio_group_chose = cn.com.selmetix.alice.R.id.radio_group_chose;
        public static final int share_link_rbtn = cn.com.selmetix.alice.R.id.share_link_rbtn;

        private id() {
        }
    }

    public static final class layout {
        public static final int share_preview_view = cn.com.selmetix.alice.R.layout.share_preview_view;

        private layout() {
        }
    }
}
