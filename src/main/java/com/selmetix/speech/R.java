package com.selmetix.speech;

/**
 * Class containing all references to application resources.
 */
public final class R {
    private R() {
    }

    public static final class color {

        public static final int black = 0x7f06004f;
        public static final int purple_200 = 0x7f060460;
        public static final int purple_500 = 0x7f060461;
        public static final int purple_700 = 0x7f060462;
        public static final int teal_200 = 0x7f06052d;
        public static final int teal_700 = 0x7f06052e;
        public static final int white = 0x7f060568;

        private color() {
        }
    }

    public static final class drawable {

        public static final int ic_launcher_background = 0x7f080310;
        public static final int ic_launcher_foreground = 0x7f080311;

        private drawable() {
        }
    }

    public static final class mipmap {

        public static final int ic_launcher = 0x7f0f0000;
        public static final int ic_launcher_round = 0x7f0f0001;

        private mipmap() {
        }
    }

    public static final class string {

        public static final int app_name = 0x7f1201be;

        private string() {
        }
    }

    public static final class style {

        public static final int Theme_WindSpeech = 0x7f130290;

        private style() {
        }
    }
}
