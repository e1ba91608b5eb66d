package me.dm7.barcodescanner.core;

public final class R {
    public static final class color {
        public static final int viewfinder_border = 2131689635;
        public static final int viewfinder_laser = 2131689636;
        public static final int viewfinder_mask = 2131689637;
    }
    
    public static final class layout {
        public static final int merge_camera_preview_view_finder = 2130968673;
    }
    
    public static final class id {
        public static final int camera_preview = 2131755277;
        public static final int view_finder_view = 2131755278;
    }
    
    public static final class integer {
        public static final int viewfinder_border_length = 2131427328;
        public static final int viewfinder_border_width = 2131427329;
    }
}
