package com.taltalia.cloud;

public final class R {
    private R() {
    }

    public final static class string {
        public final static int app_name = 2131820573;

        private string() {
        }
    }

    public final static class style {
        public final static int AppBaseTheme = 2131886088;
        public final static int AppTheme = 2131886089;

        private style() {
        }
    }
}
