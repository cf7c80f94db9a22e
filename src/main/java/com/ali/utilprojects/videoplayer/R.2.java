/*
 * Holds integer resource ids for the video player in nested constant groups, one for each Android
 * resource type: drawables, view ids, layouts and strings. Other code passes these ints to Android
 * resource and view lookups, so each name has to keep naming a resource of the matching type.
 * Nothing here computes or changes a value, and the numbers carry no meaning to work out by hand.
 */
package com.ali.utilprojects.videoplayer;

/**
 * Every field is a static final int set from a literal, so Java treats it as a constant and copies
 * the value into each class that reads it. A changed value therefore reaches callers only after
 * they are recompiled.
 */
public final class R {
    /**
     * Image resource ids, listed by name. Several icons come as a base name plus a twin ending in
     * _click, and the seekbar point has a twin ending in _pressed.
     */
    public static final class drawable {
        public static final int bg_player_progress = 2130837686;
        public static final int bg_player_progress_back = 2130837687;
        public static final int bg_player_progress_progress = 2130837688;
        public static final int bg_player_progress_second = 2130837689;
        public static final int ico_player_airplay = 2130838016;
        public static final int ico_player_airplay_click = 2130838017;
        public static final int ico_player_airplaybig = 2130838018;
        public static final int ico_player_back = 2130838019;
        public static final int ico_player_biglock_click = 2130838020;
        public static final int ico_player_biglock_normal = 2130838021;
        public static final int ico_player_definition_arrow = 2130838022;
        public static final int ico_player_episode = 2130838023;
        public static final int ico_player_episode_click = 2130838024;
        public static final int ico_player_expand_screen = 2130838025;
        public static final int ico_player_expand_screen_click = 2130838026;
        public static final int ico_player_expands_creen = 2130838027;
        public static final int ico_player_fastback = 2130838028;
        public static final int ico_player_fastforward = 2130838029;
        public static final int ico_player_loading = 2130838030;
        public static final int ico_player_lockscreen = 2130838031;
        public static final int ico_player_lockscreen_click = 2130838032;
        public static final int ico_player_next = 2130838033;
        public static final int ico_player_next_click = 2130838034;
        public static final int ico_player_openscreen = 2130838035;
        public static final int ico_player_openscreen_click = 2130838036;
        public static final int ico_player_pause = 2130838037;
        public static final int ico_player_pause_click = 2130838038;
        public static final int ico_player_play = 2130838039;
        public static final int ico_player_play_click = 2130838040;
        public static final int ico_player_playpoint = 2130838041;
        public static final int ico_player_refresh = 2130838042;
        public static final int ico_player_seekbar_point = 2130838043;
        public static final int ico_player_seekbar_point_pressed = 2130838044;
        public static final int ico_player_small_screen = 2130838045;
        public static final int ico_player_small_screen_click = 2130838046;
        public static final int ico_player_subscribe = 2130838047;
        public static final int ico_player_subscribe_click = 2130838048;
        public static final int ico_player_subscribed = 2130838049;
        public static final int ico_player_voicebig = 2130838050;
        public static final int ico_player_voicepoint = 2130838051;
        public static final int ico_player_voicesmall = 2130838052;
        /**
         * The icon_player_ names form a separate set from the ico_player_ names above. For
         * example, icon_player_back and ico_player_back are distinct ids, so a lookup must use the
         * exact prefix.
         */
        public static final int icon_player_back = 2130838076;
        public static final int icon_player_central_play = 2130838077;
        public static final int icon_player_central_play_pressed = 2130838078;
        public static final int icon_player_expand_screen = 2130838079;
        public static final int icon_player_playpoint = 2130838080;
        public static final int icon_player_progress_loading = 2130838081;
        public static final int icon_player_start_pause = 2130838082;
        public static final int view_central_player_btn_selector = 2130838560;
    }

    /**
     * View ids. findViewById with one of these returns a view only if the inflated layout declares
     * that id, and returns null otherwise.
     */
    public static final class id {
        public static final int player_controller_back_btn = 2131624872;
        public static final int player_controller_back_holder = 2131624871;
        public static final int player_controller_bar_bottom = 2131624874;
        public static final int player_controller_bar_top = 2131624870;
        public static final int player_controller_central_play_view = 2131624869;
        public static final int player_controller_curr_time_tv = 2131624877;
        public static final int player_controller_play_btn = 2131624876;
        public static final int player_controller_playpause_holer = 2131624875;
        public static final int player_controller_seekbar = 2131624878;
        public static final int player_controller_title_tv = 2131624873;
        public static final int player_controller_total_time_tv = 2131624879;
        public static final int player_controller_zoom_btn = 2131624881;
        public static final int player_controller_zoom_holer = 2131624880;
        public static final int player_error_holder = 2131624884;
        public static final int player_error_icon = 2131624885;
        public static final int player_progress_holder = 2131624882;
        public static final int player_progressbar = 2131624883;
        public static final int video_player = 2131623976;
        public static final int video_player_controller = 2131623977;
        public static final int video_player_view = 2131624175;
    }

    /**
     * Layout ids, passed to setContentView or a LayoutInflater to build a view tree from the named
     * layout.
     */
    public static final class layout {
        public static final int activity_video_player = 2130968615;
        public static final int video_player_controller_layout = 2130968829;
        public static final int video_player_layout = 2130968830;
    }

    /**
     * String ids. The text is fetched through getString or a view's setText(int), which picks the
     * translation for the current locale.
     */
    public static final class string {
        public static final int videoplayer_back_text = 2131296793;
        public static final int videoplayer_loading = 2131296794;
        public static final int videoplayer_loading_failed = 2131296795;
    }
}
