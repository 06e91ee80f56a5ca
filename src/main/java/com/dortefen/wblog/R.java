package com.dortefen.wblog;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int font = 2130968896;
        public static final int fontProviderAuthority = 2130968898;
        public static final int fontProviderCerts = 2130968899;
        public static final int fontProviderFetchStrategy = 2130968900;
        public static final int fontProviderFetchTimeout = 2130968901;
        public static final int fontProviderPackage = 2130968902;
        public static final int fontProviderQuery = 2130968903;
        public static final int fontStyle = 2130968905;
        public static final int fontWeight = 2130968907;
    }

    public static final class bool {
        private bool() {}

        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class color {
        private color() {}

        public static final int notification_action_color_filter = 2131099936;
        public static final int notification_icon_bg_color = 2131099937;
        public static final int ripple_material_light = 2131099964;
        public static final int secondary_text_default_material_light = 2131099967;
    }

    public static final class dimen {
        private dimen() {}

        public static final int compat_button_inset_horizontal_material = 2131165272;
        public static final int compat_button_inset_vertical_material = 2131165273;
        public static final int compat_button_padding_horizontal_material = 2131165274;
        public static final int compat_button_padding_vertical_material = 2131165275;
        public static final int compat_control_corner_material = 2131165276;
        public static final int notification_action_icon_size = 2131165548;
        public static final int notification_action_text_size = 2131165549;
        public static final int notification_big_circle_margin = 2131165550;
        public static final int notification_content_margin_start = 2131165551;
        public static final int notification_large_icon_height = 2131165552;
        public static final int notification_large_icon_width = 2131165553;
        public static final int notification_main_column_padding_top = 2131165554;
        public static final int notification_media_narrow_margin = 2131165555;
        public static final int notification_right_icon_size = 2131165556;
        public static final int notification_right_side_padding_top = 2131165557;
        public static final int notification_small_icon_background_padding = 2131165558;
        public static final int notification_small_icon_size_as_large = 2131165559;
        public static final int notification_subtext_size = 2131165560;
        public static final int notification_top_pad = 2131165561;
        public static final int notification_top_pad_large_text = 2131165562;
    }

    public static final class drawable {
        private drawable() {}

        public static final int notification_action_background = 2131231663;
        public static final int notification_bg = 2131231664;
        public static final int notification_bg_low = 2131231665;
        public static final int notification_bg_low_normal = 2131231666;
        public static final int notification_bg_low_pressed = 2131231667;
        public static final int notification_bg_normal = 2131231668;
        public static final int notification_bg_normal_pressed = 2131231669;
        public static final int notification_icon_background = 2131231670;
        public static final int notification_template_icon_bg = 2131231671;
        public static final int notification_template_icon_low_bg = 2131231672;
        public static final int notification_tile_bg = 2131231673;
        public static final int notify_panel_notification_icon_bg = 2131231674;
    }

    public static final class id {
        private id() {}

        public static final int action_container = 2131361863;
        public static final int action_divider = 2131361865;
        public static final int action_image = 2131361866;
        public static final int action_text = 2131361872;
        public static final int actions = 2131361873;
        public static final int async = 2131361902;
        public static final int blocking = 2131361947;
        public static final int chronometer = 2131362153;
        public static final int forever = 2131362376;
        public static final int icon = 2131362423;
        public static final int icon_group = 2131362424;
        public static final int info = 2131362446;
        public static final int italic = 2131362472;
        public static final int line1 = 2131362529;
        public static final int line3 = 2131362530;
        public static final int normal = 2131362676;
        public static final int notification_background = 2131362682;
        public static final int notification_main_column = 2131362683;
        public static final int notification_main_column_container = 2131362684;
        public static final int right_icon = 2131362885;
        public static final int right_side = 2131362886;
        public static final int text = 2131363040;
        public static final int text2 = 2131363041;
        public static final int time = 2131363057;
        public static final int title = 2131363064;
    }

    public static final class integer {
        private integer() {}

        public static final int status_bar_notification_info_maxnum = 2131427353;
    }

    public static final class layout {
        private layout() {}

        public static final int notification_action = 2131558704;
        public static final int notification_action_tombstone = 2131558705;
        public static final int notification_template_custom_big = 2131558712;
        public static final int notification_template_icon_group = 2131558713;
        public static final int notification_template_part_chronometer = 2131558717;
        public static final int notification_template_part_time = 2131558718;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 2131886114;
        public static final int status_bar_notification_info_overflow = 2131886465;
    }

    public static final class style {
        private style() {}

        public static final int TextAppearance_Compat_Notification = 2131951999;
        public static final int TextAppearance_Compat_Notification_Info = 2131952000;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131952002;
        public static final int TextAppearance_Compat_Notification_Time = 2131952005;
        public static final int TextAppearance_Compat_Notification_Title = 2131952007;
        public static final int Widget_Compat_NotificationActionContainer = 2131952247;
        public static final int Widget_Compat_NotificationActionText = 2131952248;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] FontFamily = { 2130968898, 2130968899, 2130968900, 2130968901, 2130968902, 2130968903, 2130968904 };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int FontFamily_fontProviderSystemFontFamily = 6;
        public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130968896, 2130968905, 2130968906, 2130968907, 2130969389 };
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
    }
}
