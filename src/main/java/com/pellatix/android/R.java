package com.pellatix.android;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static int notification_icon=0x7f020000;
        public static int pellatix_message_button=0x7f020001;
        public static int pellatix_message_button_down=0x7f020002;
        public static int pellatix_message_button_up=0x7f020003;
    }
    public static final class id {
        public static int pellatix_theme_dialog_button_cancel=0x7f050005;
        public static int pellatix_theme_dialog_button_ok=0x7f050006;
        public static int pellatix_theme_dialog_button_wrapper=0x7f050004;
        public static int pellatix_theme_dialog_expiration=0x7f050007;
        public static int pellatix_theme_dialog_image=0x7f050001;
        public static int pellatix_theme_dialog_message=0x7f050008;
        public static int pellatix_theme_dialog_root=0x7f050000;
        public static int pellatix_theme_dialog_title=0x7f050003;
        public static int pellatix_theme_dialog_watermark=0x7f050002;
    }
    public static final class layout {
        public static int pellatix_theme_dialog=0x7f030000;
    }
    public static final class string {
        public static int app_name=0x7f040000;
    }
}
