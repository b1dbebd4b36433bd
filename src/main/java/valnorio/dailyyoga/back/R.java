package valnorio.dailyyoga.back;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
        public static final int vpiCirclePageIndicatorStyle=0x7f010000;
        public static final int vpiLinePageIndicatorStyle=0x7f010001;
        public static final int vpiTitlePageIndicatorStyle=0x7f010002;
        public static final int vpiTabPageIndicatorStyle=0x7f010003;
        public static final int vpiUnderlinePageIndicatorStyle=0x7f010004;
        public static final int centered=0x7f010005;
        public static final int selectedColor=0x7f010006;
        public static final int strokeWidth=0x7f010007;
        public static final int unselectedColor=0x7f010008;
        public static final int fillColor=0x7f010009;
        public static final int pageColor=0x7f01000a;
        /**
         * Radius for circle indicator
         */
        public static final int radius=0x7f01000b;
        /**
         * Whether or not indicator should snap to fixed points when scrolling
         */
        public static final int snap=0x7f01000c;
        public static final int strokeColor=0x7f01000d;
        /**
         * Width of the line for line indicator
         */
        public static final int lineWidth=0x7f01000e;
        /**
         * Padding between line segments for line indicator
         */
        public static final int gapWidth=0x7f01000f;
        public static final int clipPadding=0x7f010010;
        public static final int footerColor=0x7f010011;
        public static final int footerLineHeight=0x7f010012;
        public static final int footerIndicatorStyle=0x7f010013;
        public static final int footerIndicatorHeight=0x7f010014;
        public static final int footerIndicatorUnderlinePadding=0x7f010015;
        public static final int footerPadding=0x7f010016;
        public static final int selectedBold=0x7f010017;
        public static final int titlePadding=0x7f010018;
        public static final int topPadding=0x7f010019;
        public static final int fades=0x7f01001a;
        /**
         * Length of time (in milliseconds) to wait before fading the indicator (see {@link com.viewpagerindicator.UnderlinePageIndicator#setFadeDelay(long) UnderlinePageIndicator.setFadeDelay(long)}).
         */
        public static final int fadeDelay=0x7f01001b;
        /**
         * Length of time (in milliseconds) to spend fading out the indicator (see {@link com.viewpagerindicator.UnderlinePageIndicator#setFadeLength(long) UnderlinePageIndicator.setFadeLength(long)}).
         */
        public static final int fadeLength=0x7f01001c;
    }
    public static final class bool {
        public static final int default_circle_indicator_centered=0x7f070000;
        public static final int default_circle_indicator_snap=0x7f070001;
        public static final int default_line_indicator_centered=0x7f070002;
        public static final int default_title_indicator_selected_bold=0x7f070003;
        public static final int default_underline_indicator_fades=0x7f070004;
    }
    public static final class color {
        /**
         * ViewPagerIndicator defaults
         */
        public static final int default_circle_indicator_fill_color=0x7f060008;
        public static final int default_circle_indicator_page_color=0x7f060009;
        public static final int default_circle_indicator_stroke_color=0x7f06000a;
        public static final int default_line_indicator_selected_color=0x7f06000b;
        public static final int default_line_indicator_unselected_color=0x7f06000c;
        public static final int default_title_indicator_footer_color=0x7f06000d;
        public static final int default_title_indicator_selected_color=0x7f06000e;
        public static final int default_title_indicator_text_color=0x7f06000f;
        public static final int default_underline_indicator_selected_color=0x7f060010;
        /**
         * ViewPagerIndicator color styles for each theme
         */
        public static final int vpi__background_holo_dark=0x7f060000;
        public static final int vpi__background_holo_light=0x7f060001;
        public static final int vpi__bright_foreground_disabled_holo_dark=0x7f060004;
        public static final int vpi__bright_foreground_disabled_holo_light=0x7f060005;
        public static final int vpi__bright_foreground_holo_dark=0x7f060002;
        public static final int vpi__bright_foreground_holo_light=0x7f060003;
        public static final int vpi__bright_foreground_inverse_holo_dark=0x7f060006;
        public static final int vpi__bright_foreground_inverse_holo_light=0x7f060007;
        public static final int vpi__dark_theme=0x7f060011;
        public static final int vpi__light_theme=0x7f060012;
    }
    public static final class dimen {
        public static final int default_circle_indicator_radius=0x7f090000;
        public static final int default_circle_indicator_stroke_width=0x7f090001;
        public static final int default_line_indicator_gap_width=0x7f090003;
        public static final int default_line_indicator_line_width=0x7f090002;
        public static final int default_line_indicator_stroke_width=0x7f090004;
        public static final int default_title_indicator_clip_padding=0x7f090005;
        public static final int default_title_indicator_footer_indicator_height=0x7f090007;
        public static final int default_title_indicator_footer_indicator_underline_padding=0x7f090008;
        public static final int default_title_indicator_footer_line_height=0x7f090006;
        public static final int default_title_indicator_footer_padding=0x7f090009;
        public static final int default_title_indicator_text_size=0x7f09000a;
        public static final int default_title_indicator_title_padding=0x7f09000b;
        public static final int default_title_indicator_top_padding=0x7f09000c;
    }
    public static final class drawable {
        public static final int _1=0x7f020000;
        public static final int _2=0x7f020001;
        public static final int _3=0x7f020002;
        public static final int _4=0x7f020003;
        public static final int button=0x7f020004;
        public static final int button_n=0x7f020005;
        public static final int button_t=0x7f020006;
        public static final int dailyyoga=0x7f020007;
        public static final int google_play=0x7f020008;
        public static final int icon=0x7f020009;
        public static final int line=0x7f02000a;
        public static final int play_check=0x7f02000b;
        public static final int play_false=0x7f02000c;
        public static final int play_true=0x7f02000d;
        public static final int prew=0x7f02000e;
        public static final int progress_seekbar_style=0x7f02000f;
        public static final int volum_button=0x7f020010;
        public static final int volum_false=0x7f020011;
        public static final int volum_true=0x7f020012;
        /**
         * ViewPagerIndicator defaults
         */
        public static final int vpi__tab_indicator=0x7f020013;
        public static final int vpi__tab_selected_focused_holo=0x7f020014;
        public static final int vpi__tab_selected_holo=0x7f020015;
        public static final int vpi__tab_selected_pressed_holo=0x7f020016;
        public static final int vpi__tab_unselected_focused_holo=0x7f020017;
        public static final int vpi__tab_unselected_holo=0x7f020018;
        public static final int vpi__tab_unselected_pressed_holo=0x7f020019;
    }
    public static final class id {
        /**
         * ViewPagerIndicator defaults
         */
        public static final int none=0x7f050000;
        public static final int triangle=0x7f050001;
        public static final int underline=0x7f050002;
        public static final int act_icon=0x7f050007;
        public static final int act_id=0x7f050008;
        public static final int act_position=0x7f050015;
        public static final int act_progress=0x7f050016;
        public static final int act_time=0x7f050009;
        public static final int actname=0x7f05000d;
        public static final int back=0x7f05000b;
        public static final int buttom=0x7f050013;
        public static final int exitScreen=0x7f05001d;
        public static final int fullScreen=0x7f050014;
        public static final int full_act_position=0x7f05001e;
        public static final int full_act_progress=0x7f05001f;
        public static final int full_act_time=0x7f050020;
        public static final int full_act_time_top=0x7f05001b;
        public static final int full_actname=0x7f05001a;
        public static final int full_buttom=0x7f05001c;
        public static final int full_volum=0x7f050021;
        public static final int fullscreen_layout=0x7f050019;
        public static final int googleplay=0x7f050006;
        public static final int gotolibrery=0x7f05000c;
        public static final int indicator=0x7f050004;
        public static final int next_act_name=0x7f050010;
        public static final int next_act_time=0x7f050011;
        public static final int pager=0x7f050003;
        public static final int play_check=0x7f050012;
        public static final int play_surface=0x7f05000e;
        public static final int play_top=0x7f05000f;
        public static final int plush_canvers=0x7f050022;
        public static final int prew=0x7f050005;
        public static final int session_list=0x7f050018;
        public static final int top=0x7f05000a;
        public static final int volum=0x7f050017;
    }
    public static final class integer {
        public static final int default_circle_indicator_orientation=0x7f080000;
        public static final int default_title_indicator_footer_indicator_style=0x7f080001;
        public static final int default_underline_indicator_fade_delay=0x7f080002;
        public static final int default_underline_indicator_fade_length=0x7f080003;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int ad_1=0x7f030001;
        public static final int ad_2=0x7f030002;
        public static final int ad_3=0x7f030003;
        public static final int ad_4=0x7f030004;
        public static final int session_item=0x7f030005;
        public static final int session_play=0x7f030006;
    }
    public static final class raw {
        public static final int background_sacredpools=0x7f040000;
    }
    public static final class string {
        public static final int ad_1_1=0x7f0b0001;
        public static final int ad_1_2=0x7f0b0002;
        public static final int ad_1_3=0x7f0b0003;
        public static final int ad_1_4=0x7f0b0004;
        public static final int ad_2_1=0x7f0b0005;
        public static final int ad_2_2=0x7f0b0006;
        public static final int ad_2_3=0x7f0b0007;
        public static final int ad_3_1=0x7f0b0008;
        public static final int ad_3_2=0x7f0b0009;
        public static final int ad_3_3=0x7f0b000a;
        public static final int ad_3_4=0x7f0b000b;
        public static final int ad_4_1=0x7f0b000c;
        public static final int ad_4_2=0x7f0b000d;
        public static final int ad_4_3=0x7f0b000e;
        public static final int ad_4_4=0x7f0b000f;
        public static final int app_name=0x7f0b0000;
        public static final int prew_end=0x7f0b0010;
        public static final int act_text_catposeviiright=0x7f0b0012;
        public static final int act_title_catposeviiright=0x7f0b0011;
    }
    public static final class style {
        /**
         * ViewPagerIndicator styles
         */
        public static final int Theme_PageIndicatorDefaults=0x7f0a0000;
        public static final int TextAppearance_TabPageIndicator=0x7f0a0003;
        public static final int Widget=0x7f0a0001;
        public static final int Widget_TabPageIndicator=0x7f0a0002;
    }
    public static final class styleable {
        public static final int[] CirclePageIndicator = {
            0x010100c4, 0x7f010005, 0x7f010007, 0x7f010009,
            0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d
        };
        public static final int CirclePageIndicator_android_orientation = 0;
        public static final int CirclePageIndicator_centered = 1;
        public static final int CirclePageIndicator_fillColor = 3;
        public static final int CirclePageIndicator_pageColor = 4;
        public static final int CirclePageIndicator_radius = 5;
        public static final int CirclePageIndicator_snap = 6;
        public static final int CirclePageIndicator_strokeColor = 7;
        public static final int CirclePageIndicator_strokeWidth = 2;
        public static final int[] LinePageIndicator = {
            0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008,
            0x7f01000e, 0x7f01000f
        };
        public static final int LinePageIndicator_centered = 0;
        public static final int LinePageIndicator_gapWidth = 5;
        public static final int LinePageIndicator_lineWidth = 4;
        public static final int LinePageIndicator_selectedColor = 1;
        public static final int LinePageIndicator_strokeWidth = 2;
        public static final int LinePageIndicator_unselectedColor = 3;
        public static final int[] TitlePageIndicator = {
            0x01010095, 0x01010098, 0x7f010006, 0x7f010010,
            0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014,
            0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018,
            0x7f010019
        };
        public static final int TitlePageIndicator_clipPadding = 3;
        public static final int TitlePageIndicator_footerColor = 4;
        public static final int TitlePageIndicator_footerIndicatorHeight = 7;
        public static final int TitlePageIndicator_footerIndicatorStyle = 6;
        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 8;
        public static final int TitlePageIndicator_footerLineHeight = 5;
        public static final int TitlePageIndicator_footerPadding = 9;
        public static final int TitlePageIndicator_selectedBold = 10;
        public static final int TitlePageIndicator_selectedColor = 2;
        public static final int TitlePageIndicator_titlePadding = 11;
        public static final int TitlePageIndicator_topPadding = 12;
        public static final int TitlePageIndicator_android_textSize = 0;
        public static final int TitlePageIndicator_android_textColor = 1;
        public static final int[] UnderlinePageIndicator = {
            0x7f010006, 0x7f01001a, 0x7f01001b, 0x7f01001c
        };
        public static final int UnderlinePageIndicator_fadeDelay = 2;
        public static final int UnderlinePageIndicator_fadeLength = 3;
        public static final int UnderlinePageIndicator_fades = 1;
        public static final int UnderlinePageIndicator_selectedColor = 0;
        public static final int[] ViewPagerIndicator = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 1;
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 3;
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 2;
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 4;
    };
}
