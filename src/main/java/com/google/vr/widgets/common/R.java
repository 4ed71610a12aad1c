package com.google.vr.widgets.common;

public final class R {
    public static final class style {
        public static final int ControlButton = 2131886286;
    }

    public static final class layout {
        public static final int ui_view_embed = 2131493682;
    }

    public static final class id {
        public static final int control_layout = 2131296858;
        public static final int fullscreen_back_button = 2131297184;
        public static final int fullscreen_button = 2131297185;
        public static final int info_button = 2131297496;
        public static final int vr_mode_button = 2131299279;
        public static final int vrwidget_inner_view = 2131299280;
    }

    public static final class drawable {
        public static final int quantum_ic_cardboard_white_24 = 2131231968;
        public static final int quantum_ic_close_white_24 = 2131231972;
        public static final int quantum_ic_fullscreen_white_24 = 2131231979;
        public static final int quantum_ic_info_white_24 = 2131231980;
    }

    public static final class dimen {
        public static final int button_padding = 2131165281;
    }
}
