package com.gg0.recommendialogres;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static final int dialog_bg = 2131165451;
        public static final int dialog_close = 2131165458;
        public static final int dialog_sure = 2131165463;
    }
}
