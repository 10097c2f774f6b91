package com.vondear.rxarcgiskit;

public final class R {
    //禁止外部创建
    private R() {
    }

    //drawable 目录下的静态变量
    public static final class drawable {
        public static final int plotting_scale_new = 2131231368;

        private drawable() {
        }

    }

    //string.xml 文件下的静态变量
    public static final class string {
        public static final int app_name = 2131820575;

        private string() {
        }
    }



}
