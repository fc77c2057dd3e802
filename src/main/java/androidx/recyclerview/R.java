package androidx.recyclerview;

public final class R {
  private R() {}

  public static final class attr {
    
    public static int fastScrollEnabled = 2130969319;
    
    public static int fastScrollHorizontalThumbDrawable = 2130969320;
    
    public static int fastScrollHorizontalTrackDrawable = 2130969321;
    
    public static int fastScrollVerticalThumbDrawable = 2130969332;
    
    public static int fastScrollVerticalTrackDrawable = 2130969333;
    
    public static int layoutManager = 2130969541;
    
    public static int recyclerViewStyle = 2130969942;
    
    public static int reverseLayout = 2130969953;
    
    public static int spanCount = 2130970125;
    
    public static int stackFromEnd = 2130970142;

    private attr() {}
  }

  public static final class dimen {
    
    public static int fastscroll_default_thickness = 2131165592;
    
    public static int fastscroll_margin = 2131165594;
    
    public static int fastscroll_minimum_range = 2131165595;
    
    public static int item_touch_helper_max_drag_scroll_per_frame = 2131165649;
    
    public static int item_touch_helper_swipe_escape_max_velocity = 2131165650;
    
    public static int item_touch_helper_swipe_escape_velocity = 2131165651;

    private dimen() {}
  }

  public static final class id {
    
    public static int item_touch_helper_previous_elevation = 2131428252;

    private id() {}
  }

  public static final class styleable {
    
    public static int RecyclerView_android_clipToPadding = 1;
    
    public static int RecyclerView_android_descendantFocusability = 2;
    
    public static int RecyclerView_android_orientation = 0;
    
    public static int RecyclerView_carbon_headerMinHeight = 3;
    
    public static int RecyclerView_carbon_headerParallax = 4;
    
    public static int RecyclerView_carbon_headerTint = 5;
    
    public static int RecyclerView_fastScrollEnabled = 6;
    
    public static int RecyclerView_fastScrollHorizontalThumbDrawable = 7;
    
    public static int RecyclerView_fastScrollHorizontalTrackDrawable = 8;
    
    public static int RecyclerView_fastScrollVerticalThumbDrawable = 9;
    
    public static int RecyclerView_fastScrollVerticalTrackDrawable = 10;
    
    public static int RecyclerView_layoutManager = 11;
    
    public static int RecyclerView_reverseLayout = 12;
    
    public static int RecyclerView_spanCount = 13;
    
    public static int RecyclerView_stackFromEnd = 14;
    
    public static int[] RecyclerView = new int[] {
      16842948, 16842987, 16842993, 2130968836, 2130968837, 2130968838, 2130969319, 2130969320, 2130969321, 2130969332, 2130969333, 2130969541, 2130969953, 2130970125, 2130970142    };

    private styleable() {}
  }
}
